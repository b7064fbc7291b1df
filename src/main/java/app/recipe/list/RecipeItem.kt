/*
 * Holds one recipe for display in a list, reading photo, rating, title, sponsorship and author
 * avatar from it once at construction; favorite is a StateFlow so its state can change afterwards.
 */
package app.recipe.list

import app.article2.PhotoMapper
import app.factory.ImageSource
import com.gardenor.food.model.AbstractRecipe
import kotlinx.coroutines.flow.StateFlow

open class RecipeItem (
    val item: AbstractRecipe,
    val favorite: StateFlow<Boolean>,
    val listener: RecipeItemListener,
    val showRemove: Boolean,
) {

    interface RecipeItemListener {
        fun onClick(item: AbstractRecipe)
        fun onRemove(item: AbstractRecipe)
    }

    val photo = item.imageSource()

    val rating = item.likeRatio
    /**
     * Only a ratio above zero counts as a rating, so a ratio of 0 gives false.
     */
    val hasRating: Boolean = rating > 0

    val title = item.title
    val isPremium = item.isSponsored

    /**
     * With no user, a null avatar is passed to PhotoMapper.
     */
    val avatar: ImageSource<*> = PhotoMapper.toImageRequest(item.user?.avatar)
    // A recipe signed by a member, not by a brand.
    val isUserRecipe = item.user?.isBrand == false

}
