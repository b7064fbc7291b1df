package settings

import com.gardenor.food.settings.UriSource

/**
 * As a data class, equality and copy() cover all three fields.
 */
internal data class OpenUriInfo(
    val title: String,
    val uri: UriSource,
    val customTabsIntent: q.e_2
)
