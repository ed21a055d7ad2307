/*
 * Caches monthly assistant summaries through the DAO, keyed by month string. get returns null when
 * that month has no row, and put stores the summary together with its generatedAt value.
 */
package com.obvevio.bajeti.data.repository

import com.obvevio.bajeti.data.local.dao.MonthlySummaryCacheDao
import com.obvevio.bajeti.data.mapper.toDomain
import com.obvevio.bajeti.data.mapper.toEntity
import com.obvevio.bajeti.domain.model.AssistantMonthlySummary
import com.obvevio.bajeti.domain.repository.SummaryCacheRepository
import javax.inject.Inject

class SummaryCacheRepositoryImpl @Inject constructor(
    private val dao: MonthlySummaryCacheDao
) : SummaryCacheRepository {
    override suspend fun get(month: String): AssistantMonthlySummary? = dao.get(month)?.toDomain()
    /**
     * generatedAt comes from the caller and is not read from the clock here.
     */
    override suspend fun put(summary: AssistantMonthlySummary, generatedAt: Long) {
        dao.upsert(summary.toEntity(generatedAt))
    }
    override suspend fun clear() {
        dao.clear()
    }
}
