/*
 * Holds the fifteen built-in categories and inserts them into an empty category table. seed reads
 * the current row count and, only when it is zero, writes the whole DEFAULTS list in one insertAll
 * call. Any existing row, whether default or user-made, turns the call into a no-op, so running it
 * again never duplicates entries.
 */
package com.obvevio.bajeti.data.local

import com.obvevio.bajeti.data.local.dao.CategoryDao
import com.obvevio.bajeti.data.local.entity.CategoryEntity

object DefaultCategorySeeder {

    /**
     * Twelve EXPENSE and three INCOME entries, all with isDefault = true. Display names are in
     * Swahili and defaultKey carries an English identifier; type must be exactly "EXPENSE" or "INCOME".
     */
    val DEFAULTS = listOf(
        // Expense
        CategoryEntity(name = "Chakula", icon = "🍚", type = "EXPENSE", isDefault = true, defaultKey = "food"),
        CategoryEntity(name = "Usafiri", icon = "🚌", type = "EXPENSE", isDefault = true, defaultKey = "transport"),
        CategoryEntity(name = "Vifurushi vya Data", icon = "📱", type = "EXPENSE", isDefault = true, defaultKey = "data_bundles"),
        CategoryEntity(name = "Umeme (LUKU)", icon = "⚡", type = "EXPENSE", isDefault = true, defaultKey = "electricity"),
        CategoryEntity(name = "Maji", icon = "💧", type = "EXPENSE", isDefault = true, defaultKey = "water"),
        CategoryEntity(name = "Kodi ya Nyumba", icon = "🏠", type = "EXPENSE", isDefault = true, defaultKey = "rent"),
        CategoryEntity(name = "Afya", icon = "💊", type = "EXPENSE", isDefault = true, defaultKey = "health"),
        CategoryEntity(name = "Elimu", icon = "📚", type = "EXPENSE", isDefault = true, defaultKey = "education"),
        CategoryEntity(name = "Ada za M-Pesa/Tigo Pesa", icon = "💸", type = "EXPENSE", isDefault = true, defaultKey = "mobile_money_fees"),
        CategoryEntity(name = "Burudani", icon = "🎉", type = "EXPENSE", isDefault = true, defaultKey = "entertainment"),
        CategoryEntity(name = "Familia", icon = "👨‍👩‍👧", type = "EXPENSE", isDefault = true, defaultKey = "family"),
        CategoryEntity(name = "Mengineyo", icon = "📦", type = "EXPENSE", isDefault = true, defaultKey = "other"),
        // Income
        CategoryEntity(name = "Mshahara", icon = "💰", type = "INCOME", isDefault = true, defaultKey = "salary"),
        CategoryEntity(name = "Biashara", icon = "💼", type = "INCOME", isDefault = true, defaultKey = "business"),
        CategoryEntity(name = "Zawadi", icon = "🎁", type = "INCOME", isDefault = true, defaultKey = "gifts"),
    )

    /**
     * Declared suspend so it can run inside the IO coroutine started by
     * BajetiDatabase.Callback.onCreate, where it runs to completion before wallet seeding begins.
     */
    suspend fun seed(dao: CategoryDao) {
        // The guard is the row count, not defaultKey, so the outcome is all or nothing. A table
        // holding 1 custom category receives none of the 15 defaults, while an empty table
        // receives all 15.
        if (dao.count() == 0) {
            dao.insertAll(DEFAULTS)
        }
    }
}
