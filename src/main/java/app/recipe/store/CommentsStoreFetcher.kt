/*
 * Loads one page of a recipe's comments from the rating API, using the key's recipe id and page
 * number.
 */
package app.recipe.store

import com.gardenor.food.model.Comment
import com.gardenor.food.model.ResultPage
import com.gardenor.food.store.CommentsKey
import api.RatingApi

class CommentsStoreFetcher(private val service: RatingApi) {

    suspend operator fun invoke(key: CommentsKey): ResultPage<Comment> =
        service.getComments(key.recipeId, key.pageNumber)
}
