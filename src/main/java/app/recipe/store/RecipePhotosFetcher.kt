package app.recipe.store

import com.gardenor.food.model.ResultPage
import com.gardenor.food.store.RecipePhotosKey
import api.RatingApi

class RecipePhotosFetcher(private val service: RatingApi) {

    /**
     * Fetches one page of a recipe's photos straight from the API.
     */
    suspend operator fun invoke(key: RecipePhotosKey): ResultPage<RecipePhoto> =
        service.getRecipePhotos(key.recipeId, key.pageNumber)
}
