package com.obvevio.bajeti.data.repository

import com.obvevio.bajeti.data.local.dao.CategoryDao
import com.obvevio.bajeti.data.mapper.toDomain
import com.obvevio.bajeti.data.mapper.toEntity
import com.obvevio.bajeti.domain.model.Category
import com.obvevio.bajeti.domain.model.TransactionType
import com.obvevio.bajeti.domain.repository.CategoryRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class CategoryRepositoryImpl @Inject constructor(
    private val dao: CategoryDao
) : CategoryRepository {

    /**
     * The whole list is converted on every emission. An empty table emits an empty list.
     */
    override fun getAll(): Flow<List<Category>> =
        dao.getAll().map { list -> list.map { it.toDomain() } }

    /**
     * The type is matched by its enum name, the form it is stored in.
     */
    override fun getByType(type: TransactionType): Flow<List<Category>> =
        dao.getByType(type.name).map { list -> list.map { it.toDomain() } }

    /**
     * Null when no row has that id. getByName and getByDefaultKey below behave the same way for
     * their lookups.
     */
    override suspend fun getById(id: Long): Category? = dao.getById(id)?.toDomain()

    override suspend fun getByName(name: String): Category? = dao.getByName(name)?.toDomain()

    override suspend fun getByDefaultKey(key: String): Category? = dao.getByDefaultKey(key)?.toDomain()

    /**
     * Returns the Long that the DAO's insert returns.
     */
    override suspend fun add(category: Category): Long = dao.insert(category.toEntity())

    override suspend fun update(category: Category) {
        dao.update(category.toEntity())
    }

    /**
     * A category still used by transactions is not deleted; the SQLiteConstraintException from the
     * foreign key reaches the caller.
     */
    override suspend fun delete(category: Category) {
        dao.delete(category.toEntity())
    }

    /**
     * A one-shot read of every category, for callers that need no updates.
     */
    override suspend fun getAllOnce(): List<Category> = dao.getAllOnce().map { it.toDomain() }

    override suspend fun insertAll(categories: List<Category>) {
        dao.insertAll(categories.map { it.toEntity() })
    }

    /**
     * Clears every category through dao.clear, whereas deleteCustom goes through the DAO's own
     * deleteCustom query.
     */
    override suspend fun deleteAll() {
        dao.clear()
    }

    override suspend fun deleteCustom() {
        dao.deleteCustom()
    }
}
