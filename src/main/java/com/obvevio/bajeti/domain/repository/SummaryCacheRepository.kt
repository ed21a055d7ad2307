/*
 * Declares a cache of monthly assistant summaries looked up by month string; get returns null on a
 * miss.
 */
package com.obvevio.bajeti.domain.repository

import com.obvevio.bajeti.domain.model.AssistantMonthlySummary

/** Caches computed monthly summaries. */
interface SummaryCacheRepository {
    suspend fun get(month: String): AssistantMonthlySummary?
    suspend fun put(summary: AssistantMonthlySummary, generatedAt: Long)
    suspend fun clear()
}
