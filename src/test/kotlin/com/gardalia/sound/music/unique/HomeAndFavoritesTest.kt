/*
 * Robolectric tests of the Home list, playback, favourites and the bottom bar. The rows follow the
 * ringtone asset files in order, with the colours cycling. Play turns into Stop until the tone is
 * stopped, ends, is replaced by another tone, or the activity pauses. The heart writes to a
 * favourites store shared by the whole process, so each test removes every favourite afterwards.
 */
package com.gardalia.sound.music.unique

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import com.gardalia.sound.music.unique.model.GardaLiaViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer.State

@RunWith(RobolectricTestRunner::class)
class HomeAndFavoritesTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before
    fun start() {
        knowMediaInfo()
        rule.waitForText("Old Phone")
    }

    // the one store of the process outlives each test's app here: leave it with no favourites
    @After
    fun clearFavorites() = runBlocking { favorites().forEach { rule.viewModel.toggleFavorite(it) } }

    /**
     * Blocks for the first value the favourites flow emits, which is the current stored set.
     */
    private fun favorites() = runBlocking { rule.viewModel.favorites.first() }

    @Test
    fun homeListsOneRowPerToneInOrderWithTheColoursInTurn() {
        // A row is a node with a Play child; at the start nothing plays, so every tone has one.
        val rows = rule.onAllNodes(hasAnyChild(hasContentDescription("Play"))).fetchSemanticsNodes()
        // Each such row's merged text is the title alone, hence single().
        val titles = rows.map { it.config[SemanticsProperties.Text].single().text }
        // Titles come from these file names in this order; for example, old_phone.ogg is shown as
        // Old Phone.
        assertEquals(listOf("classic_bell.ogg", "old_phone.ogg", "soft_chime.ogg"), rule.activity.assets.list("ringtone")!!.toList())
        assertEquals(listOf("Classic Bell", "Old Phone", "Soft Chime"), titles)
        val colors = rule.activity.resources.getStringArray(R.array.colors)
        // Colours repeat in turn: with two colours, the third tone gets colors[2 % 2], which is
        // colors[0].
        rule.viewModel.getHomeList.value.forEachIndexed { i, tone -> assertEquals(colors[i % colors.size], tone.colors) }
    }

    @Test
    fun playShowsStopUntilStoppedEndedReplacedOrPaused() {
        val model: GardaLiaViewModel = rule.viewModel
        rule.rowButton("Old Phone", "Play").performClick()
        rule.waitForRowButton("Old Phone", "Stop")
        val first = model.currentMediaPlayer!!
        assertTrue(first.isPlaying)

        rule.rowButton("Old Phone", "Stop").performClick()
        rule.waitForRowButton("Old Phone", "Play")
        assertNull(model.currentMediaPlayer)

        rule.rowButton("Old Phone", "Play").performClick()
        rule.waitForRowButton("Old Phone", "Stop")
        val replaced = model.currentMediaPlayer!!
        rule.rowButton("Classic Bell", "Play").performClick()
        rule.waitForRowButton("Classic Bell", "Stop")
        rule.rowButton("Old Phone", "Play").assertExists()
        // Starting another tone releases the replaced player, so its state is END.
        assertEquals(State.END, shadowOf(replaced).state)

        // Each tone lasts 1000 ms, so moving the clock 1500 ms lets it finish and its row go back
        // to Play.
        idleMainLooper(1_500) // the tone ends
        rule.waitForRowButton("Classic Bell", "Play")
        assertNull(model.currentMediaPlayer)

        rule.rowButton("Soft Chime", "Play").performClick()
        rule.waitForRowButton("Soft Chime", "Stop")
        // Moving from RESUMED to STARTED sends ON_PAUSE, which stops playback and resets the
        // selection to -1.
        rule.activityRule.scenario.moveToState(Lifecycle.State.STARTED)
        rule.waitFor { model.currentMediaPlayer == null && model.getSelectPosition.value == -1 }
    }

    @Test
    fun heartTogglesTheToneInTheStoredFavorites() {
        rule.rowButton("Old Phone", "Add to favorites").performClick()
        rule.waitForRowButton("Old Phone", "Remove from favorites")
        assertEquals(setOf("old_phone.ogg"), favorites())

        rule.rowButton("Old Phone", "Remove from favorites").performClick()
        rule.waitForRowButton("Old Phone", "Add to favorites")
        assertEquals(emptySet<String>(), favorites())
        // A new activity's view model reads the same store, so the removal was saved and not just
        // held in memory.
        ActivityScenario.launch(MainActivity::class.java).use { again -> // a second view model reads the same store
            again.onActivity { assertEquals(emptySet<String>(), runBlocking { ViewModelProvider(it)[GardaLiaViewModel::class.java].favorites.first() }) }
        }
    }

    @Test
    fun favoriteTabShowsOnlyFavoritesAndBackStopsPlayback() {
        rule.onNodeWithText("Favorite").performClick()
        rule.waitForText("Not Found Any favorite Ringtones!")
        rule.pressBack()
        rule.waitForText("Old Phone")

        rule.rowButton("Old Phone", "Add to favorites").performClick()
        rule.rowButton("Soft Chime", "Add to favorites").performClick()
        // Waiting on the second heart is enough, because both clicks have already run.
        rule.waitForRowButton("Soft Chime", "Remove from favorites")
        rule.onNodeWithText("Favorite").performClick()
        rule.waitForText("Soft Chime")
        rule.onNodeWithText("Old Phone").assertExists()
        rule.onNodeWithText("Classic Bell").assertDoesNotExist()

        rule.playThenBackStopsPlayback("Soft Chime")
    }

    @Test
    fun bottomBarSwitchesTabsAndIsHiddenOnDetails() {
        rule.onNodeWithText("Home").assertIsSelected()
        rule.onNodeWithText("Favorite").performClick()
        rule.waitForText("Not Found Any favorite Ringtones!")
        rule.onNodeWithText("Favorite").assertIsSelected()
        rule.onNodeWithText("Home").assertIsNotSelected().performClick()
        rule.waitForText("Old Phone")
        rule.onNodeWithText("Home").assertIsSelected()

        rule.onNodeWithText("Old Phone").performClick()
        rule.waitForText("Download")
        // The bottom bar is gone while the details screen is shown.
        rule.onNodeWithText("Home").assertDoesNotExist()
        rule.onNodeWithText("Favorite").assertDoesNotExist()
    }
}
