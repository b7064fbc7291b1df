/*
 * Wraps a photo with its stripped legend and whether that legend has text.
 */
package app.recipe.images

import com.gardenor.food.model.Photo

class RecipePhotoItem(item: Photo) {
    val photo = item
    val description = item.legend?.stripped
    val hasDescription = !description.isNullOrBlank()
}
