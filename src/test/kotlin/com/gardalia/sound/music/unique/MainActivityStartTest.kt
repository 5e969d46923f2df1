/*
 * Starts MainActivity, checks that the three tone titles and both tabs are displayed, prints every
 * text on the screen, and draws the window into a PNG file. Native graphics mode lets the view
 * actually draw into the bitmap.
 */
package com.gardalia.sound.music.unique

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The app's start: MainActivity shows the Home list and the bar; prints the screen and saves a screenshot. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityStartTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startShowsHomeListAndBottomBar() {
        // Waits up to 10 s, because this may be the first launch in the process.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Old Phone").fetchSemanticsNodes().isNotEmpty() }
        listOf("Classic Bell", "Old Phone", "Soft Chime", "Home", "Favorite").forEach {
            rule.onNodeWithText(it).assertIsDisplayed()
        }

        // Collects text depth first, each node before its children, so the printout follows the
        // semantics tree order.
        fun texts(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                node.children.flatMap { texts(it) }
        println("Screen texts: " + texts(rule.onRoot().fetchSemanticsNode()))

        val view = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path comes from the "screenshot" system property, else target/screenshot.png
        // relative to the working directory.
        val file = File(System.getProperty("screenshot", "target/screenshot.png"))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
