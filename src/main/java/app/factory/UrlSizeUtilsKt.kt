package app.factory

import android.net.Uri

internal val SUPPORTED_SCHEMES = arrayOf("http", "https")

/**
 * Example: path /img/[SIZE]/a.jpg with width 300 and height auto becomes /img/300-auto/a.jpg.
 * Returns null for non-http(s) schemes or when no placeholder exists.
 */
public fun Uri.resizeUrl(
    size: x6.e_2
): Uri? {
    if (scheme !in SUPPORTED_SCHEMES) return null

    val pathSegments = pathSegments.toMutableList()
    // Only the first [SIZE] segment is replaced.
    val placeholderSegmentIndex = pathSegments.indexOf("[SIZE]")
    if (placeholderSegmentIndex < 0) return null

    val width = size.a.run {
        when(this) {
            is x6.a_2.a_3 -> a.toString()
            is x6.a_2.b_2 -> "auto"
        }
    }
    val height = size.b.run {
        when(this) {
            is x6.a_2.a_3 -> a.toString()
            is x6.a_2.b_2 -> "auto"
        }
    }
    pathSegments[placeholderSegmentIndex] = "$width"+"-$height"

    return buildUpon().apply {
        // Wipes out existing path segments (we restore them)
        path("")

        pathSegments.forEach {
            appendPath(it)
        }
    }.build()
}
