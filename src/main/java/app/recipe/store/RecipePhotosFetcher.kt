/*
 * Fetches one page of recipe photos from the rating API. It returns a page that holds only the
 * entries carrying a photo.
 */
package app.recipe.store

import com.gardenor.food.model.NullablePhoto
import com.gardenor.food.model.Photo
import com.gardenor.food.model.ResultPage
import com.gardenor.food.store.RecipePhotosKey
import api.RatingApi

class RecipePhotosFetcher(private val service: RatingApi) {

    /**
     * Total and filters are copied from the server page. So a page of 10 entries with 2 lacking
     * photos yields 8 items with the same total.
     */
    suspend operator fun invoke(key: RecipePhotosKey): ResultPage<Photo> =
        service.getRecipePhotos(key.recipeId, key.pageNumber).let { page ->
            // Entries without a photo are dropped.
            ResultPage(page.items.mapNotNull(NullablePhoto::photo), total = page.total, filters = page.filters)
        }
}
