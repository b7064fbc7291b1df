/*
 * Collects an image-processing result as a flow of upload states and turns each state into a
 * view-model event. An uploaded picture becomes an authenticated SendPicture action carrying the
 * recipe id, the current title and the picture login source. A failure becomes a photo hint event,
 * marked as moderated when its errors contain 2. Other states are ignored.
 */
package app.recipe

import app.adapters.emitInViewModel
import com.gardenor.food.auth.actions.AuthentifiedAction
import com.gardenor.food.recipe.full.RecipeViewModel
import com.gardenor.food.tagging.source.LoginSource
import app.imageprocessing.ImageProcessingResult
import app.imageprocessing.PictureUploadState
import kotlinx.coroutines.flow.FlowCollector

class PictureCapturedFlow(private val source: ImageProcessingResult, private val model: RecipeViewModel) {

    suspend operator fun invoke() {
        // Suspends until the source flow completes.
        source.toFlow(model.context).collect(PictureActionCollector(model))
    }

    class PictureActionCollector(private val model: RecipeViewModel) : FlowCollector<PictureUploadState> {

        override suspend fun emit(value: PictureUploadState) {
            when (value) {

                is PictureUploadState.Uploaded -> {
                    // The title is read when the event is emitted and is null while recipeFlow
                    // holds no recipe.
                    model.sendPictureEvents.emitInViewModel(
                        model,
                        AuthentifiedAction.SendPicture(
                            value,
                            model.recipeId,
                            model.recipeFlow.value?.title,
                            LoginSource.PICTURE
                        )
                    )
                }

                is PictureUploadState.Failed -> {
                    val moderated = value.errors.contains(2)
                    model.photoHintEvents.emitInViewModel(model, moderated)
                }

                else -> {
                    // ne rien faire
                }
            }
        }
    }
}
