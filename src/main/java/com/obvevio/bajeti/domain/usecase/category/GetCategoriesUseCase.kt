/*
 * Exposes category lists as flows from the repository, either all categories or only those of one
 * transaction type.
 */
package com.obvevio.bajeti.domain.usecase.category

import com.obvevio.bajeti.domain.model.Category
import com.obvevio.bajeti.domain.model.TransactionType
import com.obvevio.bajeti.domain.repository.CategoryRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetCategoriesUseCase @Inject constructor(private val categoryRepository: CategoryRepository) {
    operator fun invoke(): Flow<List<Category>> = categoryRepository.getAll()
    /**
     * Filtering by type is left to the repository's getByType query.
     */
    fun byType(type: TransactionType): Flow<List<Category>> = categoryRepository.getByType(type)
}
