/*
 * Stores at most one cached summary per month, keyed by the month string. get returns null for a
 * month that was never cached, and clear empties the whole cache.
 */
package com.obvevio.bajeti.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obvevio.bajeti.data.local.entity.MonthlySummaryCacheEntity

@Dao
interface MonthlySummaryCacheDao {

    @Query("SELECT * FROM monthly_summary_cache WHERE month = :month")
    suspend fun get(month: String): MonthlySummaryCacheEntity?

    /** Replaces the month's earlier summary. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(e: MonthlySummaryCacheEntity)

    @Query("DELETE FROM monthly_summary_cache")
    suspend fun clear()
}
