/*
 * Saves a fetched photo page to the local store under its key. It wraps each photo back into
 * NullablePhoto and keeps count, total and filters, which reverses the fetcher's unwrapping.
 */
package app.recipe.store

import com.gardenor.food.model.NullablePhoto
import com.gardenor.food.model.Photo
import com.gardenor.food.model.ResultPage
import com.gardenor.food.store.RecipePhotosKey
import app.db.dao.RecipeStore

class RecipePhotosPageHandler(private val repository: RecipeStore) {
    suspend operator fun invoke(key: RecipePhotosKey, page: ResultPage<Photo>) {
        repository.savePhotos(key, ResultPage(page.items.map(::NullablePhoto), page.count, page.total, page.filters))
    }
}
