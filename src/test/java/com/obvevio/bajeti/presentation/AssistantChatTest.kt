/*
 * Drives the assistant screen of the real activity through Compose: entering a key, loading and
 * filtering models, asking questions, attaching gallery and camera images and writing the monthly
 * PDF report. Replies echo the model, the message count, the image flag and the last question, so
 * each check waits for that exact text. Nothing moves the main looper's clock on its own here, so
 * every wait calls settle on each poll. Activity results and permission answers are fed in by hand
 * through the activity's shadow.
 */
package com.obvevio.bajeti.presentation

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.obvevio.bajeti.AppRule
import com.obvevio.bajeti.MainActivity
import com.obvevio.bajeti.R
import com.obvevio.bajeti.data.util.SystemDateProvider
import com.obvevio.bajeti.domain.model.AssistantMonthlySummary
import com.obvevio.bajeti.presentation.assistant.writeSmartReportPdf
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AssistantChatTest {
    private val appRule = AppRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(appRule).around(compose)

    private fun text(id: Int) = appRule.app.getString(id)

    /**
     * Moves the main looper's clock on. After a class's first test nothing else moves it, and the
     * view model's reveal and the windows' frames wait on it.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /**
     * Polls for up to ten seconds, moving the looper clock before each look so that delayed frames
     * and the reply's reveal can run.
     */
    private fun waitFor(text: String) = compose.waitUntil(10_000) {
        settle()
        compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    private fun openAssistant(): ActivityScenario<MainActivity> {
        appRule.onboarded()
        val scenario = appRule.launch()
        waitFor(text(R.string.tab_assistant))
        compose.onNodeWithText(text(R.string.tab_assistant)).performClick()
        waitFor(text(R.string.assistant_greeting))
        return scenario
    }

    /** Saves the stand-in's key through the setup sheet; the models load and name the default. */
    private fun enterKey() {
        compose.onNodeWithText(text(R.string.assistant_enable)).performClick()
        // The key field is told apart from the chat input by its label text.
        compose.onNode(hasSetTextAction() and hasText(text(R.string.assistant_key_label))).performTextInput(AppRule.OPENROUTER_KEY)
        compose.onNodeWithText(text(R.string.save)).performClick()
        // The default model's name appearing means the key was saved and the model list loaded.
        waitFor("OpenAI: GPT-4o-mini")
    }

    private fun ask(question: String) {
        compose.onNode(hasSetTextAction() and hasText(text(R.string.assistant_input_hint))).performTextInput(question)
        compose.onNodeWithContentDescription(text(R.string.assistant_send)).performClick()
    }

    /** Answers the activity's last started request with [uri] as its result. */
    private fun answer(scenario: ActivityScenario<MainActivity>, action: String, uri: Uri) = scenario.onActivity {
        // nextStartedActivityForResult takes the request out of the shadow's queue, so each call
        // answers a new one.
        val request = shadowOf(it).nextStartedActivityForResult.intent
        assertEquals(action, request.action)
        shadowOf(it).receiveResult(request, Activity.RESULT_OK, Intent().setData(uri))
        settle()
    }

    @Test
    fun keyWithThePrefixIsSavedAndModelsLoadForPicking() {
        openAssistant()
        compose.onNodeWithText(text(R.string.assistant_enable)).performClick()
        val keyField = compose.onNode(hasSetTextAction() and hasText(text(R.string.assistant_key_label)))
        keyField.performTextInput("sk_other_key")
        // A key without the expected prefix keeps Save disabled.
        compose.onNodeWithText(text(R.string.save)).assertIsNotEnabled()
        // Replacing the text rather than typing, which would append to the rejected key.
        keyField.performTextReplacement(AppRule.OPENROUTER_KEY)
        compose.onNodeWithText(text(R.string.save)).assertIsEnabled().performClick()
        waitFor("OpenAI: GPT-4o-mini")

        compose.onNodeWithText("OpenAI: GPT-4o-mini").performClick()
        // Typing into the picker's search filters the list, so the OpenAI id no longer shows.
        compose.onNode(hasSetTextAction() and hasText(text(R.string.assistant_model_placeholder))).performTextInput("gemini")
        compose.onNodeWithText("openai/gpt-4o-mini").assertDoesNotExist()
        compose.onNodeWithText("Google: Gemini Flash 1.5").performClick()
        // Picking a model closes the list, so the Gemini id text disappears.
        compose.waitUntil { compose.onAllNodes(hasText("google/gemini-flash-1.5")).fetchSemanticsNodes().isEmpty() }
        ask("Hi")
        // The first question counts as two messages. Each later turn adds its question and the
        // previous reply, which gives 4 and then 6 in the next test.
        waitFor("google/gemini-flash-1.5: 2 messages, image no; you asked: Hi")
    }

    @Test
    fun questionQuickPromptAndGalleryImageGetReplies() {
        val scenario = openAssistant()
        enterKey()
        ask("How much did I spend?")
        waitFor("openai/gpt-4o-mini: 2 messages, image no; you asked: How much did I spend?")
        compose.onNodeWithText(text(R.string.assistant_prompt_top_category)).performClick()
        waitFor("openai/gpt-4o-mini: 4 messages, image no; you asked: ${text(R.string.assistant_prompt_top_category)}")

        val image = File(appRule.app.cacheDir, "receipt.jpg")
        // A real 40×30 JPEG in the cache folder, so the app can read the picked file.
        image.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        compose.onNodeWithContentDescription(text(R.string.assistant_attach)).performClick()
        compose.onNodeWithText(text(R.string.assistant_attach_gallery)).performClick()
        settle()
        // Answering the photo picker's request with the file's URI attaches the image.
        answer(scenario, "android.provider.action.PICK_IMAGES", Uri.fromFile(image))
        // The remove button shows the image is attached. After sending, the button goes away and
        // the reply reports the image.
        compose.onNodeWithContentDescription(text(R.string.assistant_attach_remove)).assertExists()
        ask("What is on this receipt?")
        waitFor("openai/gpt-4o-mini: 6 messages, image yes; you asked: What is on this receipt?")
        compose.onNodeWithContentDescription(text(R.string.assistant_attach_remove)).assertDoesNotExist()
    }

    @Test
    fun questionSentWhileAReplyIsRevealedStaysInTheChat() {
        openAssistant()
        enterKey()
        ask("First")
        // The reply's first words are shown; the rest still comes word by word.
        compose.waitUntil(10_000) {
            settle()
            // A substring match catches the reply while it is still being revealed.
            compose.onAllNodes(hasText("openai/gpt-4o-mini:", substring = true)).fetchSemanticsNodes().isNotEmpty()
        }
        // Sent before the first reply is fully shown.
        ask("Second")
        waitFor("openai/gpt-4o-mini: 4 messages, image no; you asked: Second")
        // The first reply and the second question both remain in the chat.
        compose.onNodeWithText("openai/gpt-4o-mini: 2 messages, image no; you asked: First").assertExists()
        compose.onNodeWithText("Second").assertExists()
    }

    @Test
    fun cameraTakesThePhotoThroughTheFileProviderAndADeniedPermissionIsShown() {
        val scenario = openAssistant()
        enterKey()
        val takePhoto = {
            compose.onNodeWithContentDescription(text(R.string.assistant_attach)).performClick()
            compose.onNodeWithText(text(R.string.assistant_attach_camera)).performClick()
            settle()
        }
        // With the permission granted, the app starts the capture directly.
        shadowOf(appRule.app).grantPermissions(Manifest.permission.CAMERA)
        takePhoto()
        scenario.onActivity {
            val request = shadowOf(it).nextStartedActivityForResult.intent
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.action)
            // The camera writes to this content URI from the app's FileProvider, under an images
            // path. That is why the result is delivered with no data intent.
            val output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
            assertEquals("com.obvevio.bajeti.fileprovider", output.authority)
            assertTrue(output.path!!.startsWith("/images/"))
            shadowOf(it).receiveResult(request, Activity.RESULT_OK, null)
            settle()
        }
        // The taken photo is attached, and removing it clears the attachment.
        compose.onNodeWithContentDescription(text(R.string.assistant_attach_remove)).performClick()
        compose.onNodeWithContentDescription(text(R.string.assistant_attach_remove)).assertDoesNotExist()

        // With the permission now denied, the app asks for it instead of starting the camera.
        shadowOf(appRule.app).denyPermissions(Manifest.permission.CAMERA)
        takePhoto()
        scenario.onActivity {
            val request = shadowOf(it).lastRequestedPermission
            assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
            // The request is answered as denied, and the screen reports this with its message.
            it.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
            settle()
        }
        waitFor(text(R.string.assistant_camera_permission_denied))
    }

    @Test
    fun reportWritesTheMonthsSummaryAsPdf() {
        val scenario = openAssistant()
        enterKey()
        // The document the user picks, as a documents provider would hand out its stream.
        val document = Uri.parse("content://com.android.externalstorage.documents/document/report.pdf")
        val written = ByteArrayOutputStream()
        // The content resolver hands this buffer to whoever opens the URI for writing.
        shadowOf(appRule.app.contentResolver).registerOutputStream(document, written)
        compose.onNodeWithContentDescription(text(R.string.assistant_report)).performClick()
        settle()
        // The create-document request is answered with the registered URI, so the PDF lands in
        // written.
        answer(scenario, Intent.ACTION_CREATE_DOCUMENT, document)
        waitFor(text(R.string.assistant_report_success))
        // What the report drew on its page, as ShadowPdfDocument writes it out.
        val pdf = written.toString()
        // Built the same way as the month label the app uses in the report title.
        val month = SystemDateProvider(appRule.app).run { monthLabel(currentMonthId()) }
        // No transactions were entered, so every total is zero. The advice is the assistant's
        // reply to the report's own question.
        listOf(
            appRule.app.getString(R.string.report_title, month), "Income: Tsh 0", "Expenses: Tsh 0", "Balance: Tsh 0",
            text(R.string.report_advice_heading), "openai/gpt-4o-mini: 2 messages, image no; you asked: Nipe aya"
        ).forEach { assertTrue(it, pdf.contains(it)) }

        // Advice longer than the page goes on to a next page instead of below the first one's bottom.
        val longReport = ByteArrayOutputStream()
        // A fresh buffer for the same URI receives the second report.
        shadowOf(appRule.app.contentResolver).registerOutputStream(document, longReport)
        val summary = AssistantMonthlySummary(month, 0, 0, emptyMap(), 0, 0, 0, 0, 0, 0, 0)
        // Called directly with 600 words, and its true result is asserted.
        assertTrue(writeSmartReportPdf(appRule.app, document, summary, (1..600).joinToString(" ") { "word$it" }, month))
        // Finding the last word shows the text was written in full rather than cut off at the
        // first page.
        assertTrue(longReport.toString().contains("word600"))
    }
}
