package recipe.video

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * État de chargement vidéo, exposé en lecture seule.
 */
class VideoLoadedState(
    videoLoaded: MutableStateFlow<Boolean>
) {
    /**
     * The same flow is exposed read-only; only holders of the mutable reference can write.
     */
    val videoLoaded: StateFlow<Boolean> = videoLoaded
}
