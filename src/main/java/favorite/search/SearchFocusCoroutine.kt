/*
 * Requests search focus by emitting true after a 100 ms delay.
 */
package favorite.search

import kotlinx.coroutines.delay

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun FavoriteSearchViewModel.setSearchFocus() {
    delay(100L)
    searchFocus.emit(true)
}
