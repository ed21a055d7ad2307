/*
 * Produces a short piece of budget advice or praise about a single transaction, or null. It
 * returns null at once when no API key is configured. Otherwise it builds the month's summary and
 * writes a one-off prompt in English or Swahili, chosen by the app locale. It then passes the
 * prompt to AskBajetiAssistantUseCase with no chat history, and any failed request also becomes
 * null.
 */
package com.obvevio.bajeti.domain.usecase.ai

import android.content.Context

import com.obvevio.bajeti.domain.model.AssistantMonthlySummary
import com.obvevio.bajeti.domain.model.ParsedSmsTransaction
import com.obvevio.bajeti.domain.repository.AssistantRepository
import com.obvevio.bajeti.domain.util.isAppLocaleEnglish

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class AnalyzeTransactionUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val buildSummary: BuildMonthlySummaryUseCase,
    private val assistantRepository: AssistantRepository,
    private val askAssistant: AskBajetiAssistantUseCase,
) {

    /**
     * A null result covers both a missing key and a failed request, because getOrNull drops the
     * error, so callers cannot tell the two apart.
     */
    suspend operator fun invoke(month: String, transaction: ParsedSmsTransaction): String? {
        // No assistant can be asked without a configured API key.
        if (!assistantRepository.hasApiKey()) return null

        // The summary is not put in the prompt text; it travels separately into the assistant's
        // system prompt.
        val summary = buildSummary(month)
        // A null counterparty is written as the word for unknown in the chosen language, so the
        // sentence always reads whole.
        val prompt = if (context.isAppLocaleEnglish()) """
            The user just made this transaction: ${transaction.provider} ${transaction.amount} to ${transaction.counterparty ?: "unknown"}.
            Give a quick reply (one short paragraph) of advice or praise based on their budget status this month.
            Reply in English only. Go straight into the message.
            """.trimIndent() else """
            Mtumiaji amefanya muamala huu: ${transaction.provider} ${transaction.amount} kwa ${transaction.counterparty ?: "haijulikani"}.
            Nipe jibu la haraka (aya moja fupi) la ushauri au pongezi kutokana na hali ya bajeti yake mwezi huu.
            Jibu kwa Kiswahili pekee. Nenda moja kwa moja kwenye ujumbe.
            """.trimIndent()
        // The empty history makes each analysis a standalone exchange, not part of an ongoing
        // chat.
        return askAssistant(prompt, emptyList(), summary).getOrNull()
    }
}
