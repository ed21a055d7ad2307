/*
 * Produces a one-paragraph money-saving tip for a month by building that month's summary and
 * passing it, with a fixed instruction prompt, to the assistant use case. It returns null when no
 * API key is stored or when the assistant call fails, so callers can treat null as no tip.
 */
package com.obvevio.bajeti.domain.usecase.ai

import android.content.Context
import com.obvevio.bajeti.domain.repository.AssistantRepository
import com.obvevio.bajeti.domain.util.isAppLocaleEnglish
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class GetSmartTipUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val buildSummary: BuildMonthlySummaryUseCase,
    private val assistantRepository: AssistantRepository,
    private val askAssistant: AskBajetiAssistantUseCase
) {
    suspend operator fun invoke(month: String): String? {
        // Checked first so no summary is built when the assistant cannot be called.
        if (!assistantRepository.hasApiKey()) return null
        val summary = buildSummary(month)
        // The prompt language follows the app locale: English when it reports English, otherwise
        // Swahili.
        val prompt = if (context.isAppLocaleEnglish()) {
            """
            As the Bajeti Assistant, analyze these figures and give the user one short,
            engaging tip or piece of smart money-saving advice for today.
            Reply in English only. Don't say "Hi", go straight into the advice.
            """.trimIndent()
        } else {
            """
            Kama Msaidizi wa Bajeti, chambua takwimu hizi na upe mtumiaji kidokezo kimoja (aya moja fupi)
            cha kuvutia au ushauri wa akili wa kuokoa fedha leo.
            Jibu kwa Kiswahili pekee. Usiseme "Hujambo", nenda moja kwa moja kwenye ushauri.
            """.trimIndent()
        }
        // The summary is the third argument and the second is an empty list; getOrNull turns a
        // failed result into null instead of throwing.
        return askAssistant(
            prompt,
            emptyList(),
            summary
        ).getOrNull()
    }
}
