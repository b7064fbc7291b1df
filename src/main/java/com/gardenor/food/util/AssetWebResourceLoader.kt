/*
 * Serves WebView asset requests from the in-memory `resources` map, keyed by path without its
 * leading slash. The MIME type comes from the entry, then from the file name, then falls back to
 * plain text.
 */
package com.gardenor.food.util

import android.webkit.WebResourceResponse
import androidx.collection.ArrayMap
import androidx.webkit.WebViewAssetLoader
import java.net.URLConnection

internal class AssetWebResourceLoader : WebViewAssetLoader.PathHandler {
    val resources = ArrayMap<String, InMemoryResource>()

    override fun handle(path: String): WebResourceResponse {
        // A lone "/" keeps its slash, so "/app.js" looks up "app.js" but "/" looks up "/".
        val key = if (path.length > 1 && path[0] == '/') path.substring(1) else path
        val entry = resources[key]
        return if (entry != null) {
            var mimetype = entry.mimeType
            if (mimetype == null) {
                mimetype = URLConnection.guessContentTypeFromName(key)
                if (mimetype == null) mimetype = "text/plain"
            }
            WebResourceResponse(
                mimetype,
                null,
                entry.source.inputStream()
            )
        } else {
            // With no matching entry, the response carries no MIME type, encoding or stream.
            WebResourceResponse(null, null, null)
        }
    }

    companion object
}
