/*
 * Checks the assistant repository against a local OpenRouter stub. With a saved key it sends a
 * whole conversation and lists models. A rejected key comes back as a readable failure, and with
 * no key it fails before any request is made. JUnit builds a new instance for each test, so each
 * test gets a fresh stub and repository, and @After closes the stub.
 */
package com.obvevio.bajeti.data.repository

import androidx.test.core.app.ApplicationProvider
import com.obvevio.bajeti.data.remote.openrouter.OpenRouterClient
import com.obvevio.bajeti.data.remote.openrouter.OpenRouterConfig
import com.obvevio.bajeti.domain.model.AiModel
import com.obvevio.bajeti.domain.model.ChatMessage
import com.obvevio.bajeti.stubs.AndroidKeyStoreStub
import com.obvevio.bajeti.stubs.OpenRouterStub
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AssistantRepositoryImplTest {

    /**
     * Initializers run in declaration order, so the client's base URL already points at the stub
     * when the repository below is built. The stub accepts only the key given here and lists this
     * one model, with its prices as strings.
     */
    private val stub = OpenRouterStub(
        "sk-or-good",
        listOf(OpenRouterStub.Model("openai/gpt-4o-mini", "OpenAI: GPT-4o-mini", "0.00000015", "0.0000006"))
    ).also { OpenRouterClient.baseUrl = it.url }

    private val repo = run {
        // Installing the key store stub in the same block keeps it ahead of the config's
        // construction.
        AndroidKeyStoreStub.install()
        AssistantRepositoryImpl(OpenRouterConfig(ApplicationProvider.getApplicationContext()), OpenRouterClient())
    }

    @After
    fun stop() = stub.close()

    @Test
    fun savedKeySendsTheConversationAndListsModels() = runBlocking {
        repo.saveApiKey("sk-or-good")
        val reply = repo.ask(
            listOf(
                ChatMessage(ChatMessage.ROLE_SYSTEM, "Wewe ni Ngamia."),
                ChatMessage(ChatMessage.ROLE_USER, "Habari?"),
                ChatMessage(ChatMessage.ROLE_ASSISTANT, "Nzuri."),
                ChatMessage(ChatMessage.ROLE_USER, "Risiti hii ni ya nini?", "data:image/jpeg;base64,/9j/4AA="),
            )
        )
        // The stub's reply names the model and counts all four messages, the system one included.
        // It also notes the data-URL image and echoes the last user text.
        assertEquals(
            "openai/gpt-4o-mini: 4 messages, image yes; you asked: Risiti hii ni ya nini?",
            reply.getOrThrow()
        )
        // The price strings come back as doubles: "0.00000015" becomes 1.5e-7 and "0.0000006"
        // becomes 6e-7. The id's part before the slash fills the second field.
        assertEquals(
            listOf(AiModel("openai/gpt-4o-mini", "openai", "openai/gpt-4o-mini", "OpenAI: GPT-4o-mini", 1.5e-7, 6e-7)),
            repo.getModels().getOrThrow()
        )
    }

    @Test
    fun wrongKeyGivesTheBadKeyMessage() = runBlocking {
        repo.saveApiKey("sk-or-wrong")
        assertEquals(
            "API key si sahihi au imefutwa. Angalia kwenye OpenRouter.",
            repo.ask(listOf(ChatMessage(ChatMessage.ROLE_USER, "Habari?"))).exceptionOrNull()?.message
        )
    }

    @Test
    fun noKeyAsksForOneAndSendsNothing() = runBlocking {
        // Both calls fail with the same message. The stub's request count stays at zero, which
        // shows the key is checked before anything is sent, even for an empty conversation.
        assertEquals("Weka Ngamia API key kwanza.", repo.ask(emptyList()).exceptionOrNull()?.message)
        assertEquals("Weka Ngamia API key kwanza.", repo.getModels().exceptionOrNull()?.message)
        assertEquals(0, stub.requests.get())
    }
}
