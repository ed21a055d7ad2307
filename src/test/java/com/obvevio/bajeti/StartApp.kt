/*
 * Runs the app once under Robolectric as a JUnit test and reports what its first screen shows.
 * RuleChain makes appRule the outer rule, so the stubs and WorkManager are ready before the
 * compose rule starts and are closed only after it has finished. start() launches MainActivity,
 * waits for text, prints the texts that lie inside the window's bounds and saves the decor view as
 * a PNG.
 */
package com.obvevio.bajeti

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start (not a test): launches the app under Robolectric through BajetiApp and MainActivity,
 * with the stubs/ servers and stand-ins running, prints the texts the first screen shows and writes
 * target/screenshots/start.png. `-Dbajeti.onboarded=true` starts as after onboarding.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private val appRule = AppRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(appRule).around(compose)

    @Test
    fun start() {
        if (System.getProperty("bajeti.onboarded") == "true") appRule.onboarded()
        val scenario = appRule.launch()
        // Waits up to 10 seconds for composed text; waitUntil throws ComposeTimeoutException when
        // none appears in time.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        // Only what lies on the window: the closed drawer's items are composed off to its left.
        val window = compose.onRoot().fetchSemanticsNode().boundsInRoot
        // The unmerged tree lists each text node on its own, so a row's texts print one per line
        // rather than joined.
        val texts = compose.onAllNodes(hasText("", substring = true), useUnmergedTree = true).fetchSemanticsNodes()
            .filter { it.boundsInRoot.overlaps(window) }
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        println("---- Bajeti: the screen shows ----")
        texts.forEach { println(it) }
        scenario.onActivity { activity ->
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/screenshots/start.png").apply { parentFile?.mkdirs() }
            // The path is relative to the working directory; PNG is lossless, so the quality of
            // 100 has no effect.
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("---- screenshot: ${file.absolutePath} ----")
        }
    }
}
