/*
 * Records page start as Progress(0f) and page finish as Finished in the shared ViewStateHolder.
 * The state field must be assigned before the WebView loads anything.
 */
package ui2

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import loading.WebLoadState

internal open class WebPageClient : WebViewClient() {

    lateinit var state: ViewStateHolder

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)

        state.state.value = WebLoadState.Finished
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)

        state.state.value = WebLoadState.Progress(0f)
    }
}
