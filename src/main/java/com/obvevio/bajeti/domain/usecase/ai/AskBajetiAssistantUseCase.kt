/*
 * Turns one user question into a full chat request and sends it through AssistantRepository. The
 * request starts with a system prompt built from the monthly summary and the app locale. The
 * caller's history follows, then the new question as the last user message, which may carry an
 * image. The repository's Result is returned unchanged, so callers handle both success and
 * failure.
 */
package com.obvevio.bajeti.domain.usecase.ai

import android.content.Context

import com.obvevio.bajeti.domain.model.AssistantMonthlySummary
import com.obvevio.bajeti.domain.model.ChatMessage
import com.obvevio.bajeti.domain.repository.AssistantRepository
import com.obvevio.bajeti.domain.util.isAppLocaleEnglish

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class AskBajetiAssistantUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val assistantRepository: AssistantRepository,
) {

    /**
     * Only the new question can carry imageDataUri; history messages are added exactly as given,
     * including any images they already hold.
     */
    suspend operator fun invoke(
        question: String,
        history: List<ChatMessage>,
        summary: AssistantMonthlySummary,
        imageDataUri: String? = null,
    ): Result<String> {
        // System prompt first, then the prior conversation, then the new question.
        val messages = buildList {
            // The system prompt is rebuilt on every call, so a change of locale or summary takes
            // effect on the next question without other state.
            add(ChatMessage(role = ChatMessage.ROLE_SYSTEM, content = systemPrompt(summary)))
            addAll(history)
            add(ChatMessage(role = ChatMessage.ROLE_USER, content = question, imageDataUri = imageDataUri))
        }
        // No retry or mapping happens here; errors reach the caller inside the Result.
        return assistantRepository.ask(messages)
    }

    /**
     * The instruction body stays in Swahili whatever the locale. Only rule 3 switches, and that
     * line alone sets the reply language. For example, with the English locale the model reads
     * Swahili rules but is told to reply in English.
     */
    private fun systemPrompt(summary: AssistantMonthlySummary): String {
        val english = context.isAppLocaleEnglish()
        val replyLanguageLine = if (english) {
            "3. Reply in clear, natural English only, politely and encouragingly."
        } else {
            "3. Jibu kwa KISWAHILI sanifu pekee, kwa heshima, na uwe mwenye kutia moyo."
        }
        // The summary is embedded as JSON under rule 4, so the model sees the current month's
        // figures on every request.
        return """
        Wewe ni Msaidizi wa Kifedha wa Akili wa app ya "Bajeti" nchini Tanzania. Wewe ni mtaalamu wa
        kupanga bajeti, kuokoa fedha, na ushauri wa kiuchumi.

        MAJUKUMU YAKO:
        1. Chambua matumizi ya mtumiaji kwa kutumia takwimu za mwezi na miamala ya hivi karibuni.
        2. Toa ushauri wa akili, wa vitendo, na unaotekelezeka.
        $replyLanguageLine
        4. Tumia SANA takwimu hizi (PII-free, hakuna majina wala maelezo binafsi):
           ${summary.toPromptJson()}

        KANUNI:
        - Ikiwa matumizi yamezidi bajeti, toa njia 3 za kupunguza gharama.
        - Pongeza mtumiaji ikiwa anafikia malengo yake ya akiba.
        - Usitoe ushauri wa uwekezaji wa hatari (crypto, kamari).
        - Kuwa mfupi na makini.
        """.trimIndent()
    }
}
