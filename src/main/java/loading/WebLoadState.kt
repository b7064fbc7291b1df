package loading

/**
 * Load state of a page shown in a WebView: not started yet, loading (progress from 0 to 1), or
 * finished.
 */
sealed interface WebLoadState {
    data object Initial : WebLoadState

    data class Progress(val progress: Float) : WebLoadState

    data object Finished : WebLoadState
}
