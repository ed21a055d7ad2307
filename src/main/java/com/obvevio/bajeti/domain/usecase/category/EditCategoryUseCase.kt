package com.obvevio.bajeti.domain.usecase.category

import android.content.Context
import com.obvevio.bajeti.R
import com.obvevio.bajeti.domain.model.Category
import com.obvevio.bajeti.domain.repository.CategoryRepository
import com.obvevio.bajeti.presentation.common.util.displayName
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Renames, re-icons or re-colours a category.
 *
 * Editing touches [Category.name], [Category.icon] and [Category.colorHex], and may drop
 * the default key; the type and id are preserved, since the row is updated in place.
 */
class EditCategoryUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val categoryRepository: CategoryRepository
) {
    suspend operator fun invoke(category: Category, name: String, icon: String, colorHex: String?): Result<Unit> {
        // The name is stored trimmed, so "  Food " is saved as "Food" and compared to the
        // localized default name without surrounding spaces.
        val trimmed = name.trim()
        // A name that is empty after trimming fails here, before the repository is touched.
        if (trimmed.isBlank()) return Result.failure(IllegalArgumentException(context.getString(R.string.error_enter_category_name)))
        // A default category keeps its default key only while its name still matches the
        // localized default name; renaming it to a custom name drops the key.
        val stillMatchesLocalizedName = category.defaultKey != null &&
            trimmed == category.displayName(context)
        // Repository exceptions are returned as Result.failure rather than thrown.
        return runCatching {
            // copy keeps every field except name, icon, colour and default key, so the update
            // targets the existing row.
            categoryRepository.update(
                category.copy(
                    name = trimmed,
                    icon = icon,
                    colorHex = colorHex,
                    defaultKey = if (stillMatchesLocalizedName) category.defaultKey else null
                )
            )
        }
    }
}
