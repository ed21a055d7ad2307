/*
 * Validates a new category's name and inserts it through the repository, returning the result as a
 * Result.
 */
package com.obvevio.bajeti.domain.usecase.category

import android.content.Context
import com.obvevio.bajeti.R
import com.obvevio.bajeti.domain.model.Category
import com.obvevio.bajeti.domain.repository.CategoryRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class AddCategoryUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val categoryRepository: CategoryRepository
) {
    suspend operator fun invoke(category: Category): Result<Long> {
        // A name of only whitespace counts as blank, so "  " fails.
        if (category.name.isBlank()) return Result.failure(IllegalArgumentException(context.getString(R.string.error_enter_category_name)))
        // On success the Result carries the Long that add returns; any exception becomes a
        // failure.
        return runCatching {
            categoryRepository.add(category)
        }
    }
}
