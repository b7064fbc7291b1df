/*
 * Asks the model to start an image capture for the chosen picture type.
 */
package app.recipe

import com.gardenor.food.recipe.full.RecipeViewModel

class PictureTypeSelectedFlow(
    private val model: RecipeViewModel,
    private val pictureType: Int
) {
    suspend operator fun invoke() {
        model.emitImageCapture(pictureType)
    }
}
