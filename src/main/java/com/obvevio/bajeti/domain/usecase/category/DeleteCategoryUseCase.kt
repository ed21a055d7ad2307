/*
 * Deletes a category through the repository and turns database constraint errors into a localized
 * message the caller can show.
 */
package com.obvevio.bajeti.domain.usecase.category

import android.content.Context
import android.database.sqlite.SQLiteConstraintException
import com.obvevio.bajeti.R
import com.obvevio.bajeti.domain.model.Category
import com.obvevio.bajeti.domain.repository.CategoryRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class DeleteCategoryUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val categoryRepository: CategoryRepository
) {
    /**
     * A SQLiteConstraintException becomes an IllegalStateException with the
     * error_category_has_transactions text. Any other exception is rethrown unchanged, so it stays
     * as the failure, and success passes through as Unit.
     */
    suspend operator fun invoke(category: Category): Result<Unit> =
        runCatching { categoryRepository.delete(category) }
            .recoverCatching { throwable ->
                when (throwable) {
                    is SQLiteConstraintException -> throw IllegalStateException(
                        context.getString(R.string.error_category_has_transactions)
                    )
                    else -> throw throwable
                }
            }
}
