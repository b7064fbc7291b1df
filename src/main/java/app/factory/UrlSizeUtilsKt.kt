/*
 * Fills a path placeholder segment with a width-height pair, returning null when the URL cannot be
 * resized.
 */
package app.factory

import android.net.Uri
import coil.size.Dimension
import coil.size.Size

internal val SUPPORTED_SCHEMES = arrayOf("http", "https")

public fun Uri.resizeUrl(
    size: Size
): Uri? {
    if (scheme !in SUPPORTED_SCHEMES) return null

    val pathSegments = pathSegments.toMutableList()
    // Only the first matching segment is replaced.
    val placeholderSegmentIndex = pathSegments.indexOf("[SIZE]")
    if (placeholderSegmentIndex < 0) return null

    val width = size.width.run {
        when(this) {
            is Dimension.Pixels -> px.toString()
            is Dimension.Undefined -> "auto"
        }
    }
    val height = size.height.run {
        when(this) {
            is Dimension.Pixels -> px.toString()
            is Dimension.Undefined -> "auto"
        }
    }
    // E.g. width Pixels(200) and undefined height turn /img/[SIZE]/a.png into /img/200-auto/a.png.
    pathSegments[placeholderSegmentIndex] = "$width"+"-$height"

    return buildUpon().apply {
        // Wipes out existing path segments (we restore them)
        path("")

        // Re-appends every segment, including the replaced one, in its original order.
        pathSegments.forEach {
            appendPath(it)
        }
    }.build()
}
