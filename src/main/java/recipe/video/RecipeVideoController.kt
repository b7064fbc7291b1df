package recipe.video

import androidx.lifecycle.viewModelScope
import com.gardenor.food.recipe.full.header.HeaderViewModel
import image.ImageRequest
import kotlinx.coroutines.launch
import photo.toImageRequest

/**
 * Contrôleur pour la vidéo de recette.
 */
class RecipeVideoController(val header: HeaderViewModel) {

    // Requête construite à partir de la photo de l'en-tête
    val videoStateFlow: ImageRequest<*> = header.photo.toImageRequest()

    /**
     * Charge la vidéo de la recette dans le scope du ViewModel de la recette.
     */
    fun loadVideo() {
        // Launched in the header's ViewModel scope, so the fetch is cancelled when that ViewModel
        // is cleared, not with this controller.
        val viewModel = header.viewModel
        viewModel.viewModelScope.launch {
            viewModel.fetchVideo()
        }
    }
}
