package recipe.video

import androidx.lifecycle.viewModelScope
import com.gardenor.food.recipe.full.header.HeaderViewModel
import app.article2.PhotoMapper
import app.factory.ImageSource
import app.recipe.capturePicture
import kotlinx.coroutines.launch

/**
 * Contrôleur pour la vidéo de recette.
 */
class RecipeVideoController(val header: HeaderViewModel) {

    // Requête construite à partir de la photo de l'en-tête
    val videoStateFlow: ImageSource<*> = PhotoMapper.toImageRequest(header.photo)

    /**
     * Charge la vidéo de la recette dans le scope du ViewModel de la recette.
     */
    fun loadVideo() {
        // Launched in the header's ViewModel scope, so the fetch is cancelled when that ViewModel
        // is cleared, not with this controller.
        val viewModel = header.viewModel
        viewModel.viewModelScope.launch {
            viewModel.capturePicture()
        }
    }
}
