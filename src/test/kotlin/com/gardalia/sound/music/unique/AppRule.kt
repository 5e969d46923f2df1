package com.gardalia.sound.music.unique

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.rules.ActivityScenarioRule
import com.gardalia.sound.music.unique.model.GardaLiaViewModel
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

// What the UI tests share: MainActivity's view model, a row's buttons, waiting for the screen
typealias AppRule = AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>

/**
 * The provider is scoped to the activity, so this is the same instance the screens use.
 */
val AppRule.viewModel: GardaLiaViewModel
    get() = ViewModelProvider(activity)[GardaLiaViewModel::class.java]

fun AppRule.waitForText(text: String) =
    waitUntil(5_000) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

fun AppRule.rowButton(title: String, description: String): SemanticsNodeInteraction =
    onNode(hasContentDescription(description) and hasAnyAncestor(hasText(title)))

/**
 * Finds the button by its description inside the row that holds the title.
 */
fun AppRule.waitForRowButton(title: String, description: String) = waitUntil(5_000) {
    onAllNodes(hasContentDescription(description) and hasAnyAncestor(hasText(title)))
        .fetchSemanticsNodes().isNotEmpty()
}

fun AppRule.pressBack() = runOnUiThread { (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed() }

fun idleMainLooper(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

// for work that hops between background threads, Compose's effects and the main thread
fun AppRule.waitFor(condition: () -> Boolean) {
    // Gives up after 5 s with a failed check, not a hang.
    val end = System.currentTimeMillis() + 5_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "condition not met in 5 s" }
        waitForIdle()
        // Advances the main looper 10 ms so delayed posts, such as a tone ending, can run.
        idleMainLooper(10)
        // Sleeping lets background threads make progress between checks.
        Thread.sleep(10)
    }
}

// tones play for a second, and are prepared at once
fun knowMediaInfo() = ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1_000, 0) }

// plays the tone from its row, goes back, and waits for Home with playback stopped
fun AppRule.playThenBackStopsPlayback(title: String) {
    rowButton(title, "Play").performClick()
    waitForRowButton(title, "Stop")
    pressBack()
    waitForText("Classic Bell")
    // Waits until the view model no longer holds a player.
    waitFor { viewModel.currentMediaPlayer == null }
}
