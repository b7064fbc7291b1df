/*
 * Ends a search: drops focus, signals start, cancel and reset, and zeroes searchState.
 */
package favorite.search

import app.adapters.emitUnit

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun FavoriteSearchViewModel.cancelSearch() {
    searchFocus.emit(false)
    searchStartEvents.emitUnit()
    cancelEvents.emitUnit()
    // Setting 0 turns isEmptyState true before reset collectors run.
    searchState.value = 0
    searchResetEvents.emitUnit()
}
