package ui2

import android.webkit.WebChromeClient
import android.webkit.WebView
import loading.WebLoadState

internal class WebProgressClient : WebChromeClient() {

    /**
     * This must be assigned before the WebView reports any progress, or the lateinit access
     * throws.
     */
    lateinit var state: ViewStateHolder

    /**
     * newProgress runs from 0 to 100 and is stored as a fraction, so 45 becomes 0.45.
     */
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)

        // Do nothing if the loading has finished
        if (state.state.value is WebLoadState.Finished) {
            // Late progress callbacks must not move the state back from Finished.
            return
        }

        // Otherwise set the progress
        state.state.value = WebLoadState.Progress(newProgress / 100f)
    }
}
