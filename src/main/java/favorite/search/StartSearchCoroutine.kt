/*
 * Signals a search start, then clears focus by emitting false.
 */
package favorite.search

import app.adapters.emitUnit

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun FavoriteSearchViewModel.startSearch() {
    searchStartEvents.emitUnit()
    searchFocus.emit(false)
}
