package ui2

import android.content.Context
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.compose.runtime.State
import androidx.webkit.WebViewAssetLoader
import com.gardenor.food.deeplink.DeeplinkResolver
import com.gardenor.food.util.AssetWebResourceLoader
import app.deeplink.DeeplinkRoute
import app.deeplink.DeeplinkType

internal abstract class ArticleWebClient(
    context: Context,
    pathManager: DeeplinkResolver,
    host: String?,
    internalDataHandler: AssetWebResourceLoader,
) : WebPageClient() {

    /**
     * The WebView calls back with this client long after creation, so it is read as State to get
     * the current callback.
     */
    protected abstract val openLinkState: State<(DeeplinkRoute) -> Unit>

    private val pathManager: DeeplinkResolver = pathManager

    // Serves the app resources, assets and internal data under the given host
    private val resourceLoader = arrayListOf<Pair<String, WebViewAssetLoader.PathHandler>>(
        Pair("/androidResources/", WebViewAssetLoader.ResourcesPathHandler(context)),
        Pair("/androidAssets/", WebViewAssetLoader.AssetsPathHandler(context)),
        Pair("/androidInternal/", internalDataHandler)
    ).fold(WebViewAssetLoader.Builder().apply { if (host != null) setDomain(host) }) { builder, it ->
        builder.addPathHandler(it.first, it.second)
    }.build()

    private fun openLink(url: Uri) {

        // Get the deeplink route if it matches one of the article url
        val route: DeeplinkRoute? = DeeplinkRoute.create(
            pathManager,
            url,
            DeeplinkType.ARTICLE
        )

        // If we have the deeplinkRoute - then execute it
        route?.let {
            // Reading the value at click time invokes the latest callback, not the one captured at
            // creation.
            openLinkState.value.invoke(route)
        }
    }

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        // Returning null lets the WebView fetch the request itself.
        return resourceLoader.shouldInterceptRequest(request.url)
    }

    /**
     * This is the string overload, and both overloads go through the same loader.
     */
    override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
        // Convert to url
        val url: Uri = Uri.parse(url);

        // Return the resource intercepted
        return resourceLoader.shouldInterceptRequest(url)
    }

    /**
     * A null request is also consumed, with no navigation.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {

        // Resolve deep link and open page
        openLink(request?.url ?: return true)
        // Returning true always stops the WebView from navigating. Links open as a deeplink route
        // or are dropped.
        return true
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

        // Convert to url
        val url: Uri = Uri.parse(url);


        // Resolve deep link and open page
        openLink(url)
        return true
    }
}
