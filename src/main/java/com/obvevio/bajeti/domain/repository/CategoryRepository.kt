/*
 * Declares the category store contract, pairing Flow streams for watching categories with suspend
 * calls for single reads and writes, plus bulk read, insert and delete calls.
 */
package com.obvevio.bajeti.domain.repository

import com.obvevio.bajeti.domain.model.Category
import com.obvevio.bajeti.domain.model.TransactionType
import kotlinx.coroutines.flow.Flow

interface CategoryRepository {

    fun getAll(): Flow<List<Category>>

    /**
     * Narrows the Flow to one TransactionType, so categories can be listed per kind.
     */
    fun getByType(type: TransactionType): Flow<List<Category>>

    /**
     * The nullable return lets callers handle an unknown id.
     */
    suspend fun getById(id: Long): Category?

    suspend fun getByName(name: String): Category?

    // One-shot lookup by the category's default key.
    suspend fun getByDefaultKey(key: String): Category?

    suspend fun add(category: Category): Long

    suspend fun update(category: Category)

    suspend fun delete(category: Category)

    suspend fun getAllOnce(): List<Category>

    suspend fun insertAll(categories: List<Category>)

    suspend fun deleteAll()

    // Remove only user-added ("Custom") categories.
    suspend fun deleteCustom()
}
