package com.gardenor.food.settings

import android.net.Uri

/**
 * A resolved URI for a [Settings] entry.
 */
sealed interface UriSource {
    val primaryUri: Uri
    val fallbackUri: Uri

    /**
     * Both URIs are the same remote URI, so the fallback never differs from the primary.
     */
    data class Distant(val uri: Uri) : UriSource {
        override val fallbackUri: Uri = uri
        override val primaryUri: Uri = uri
    }
}
