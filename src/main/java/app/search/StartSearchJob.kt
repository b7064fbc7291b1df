/*
 * Fires the search-start signal, then requests that focus be dropped.
 */
package app.search

import app.adapters.emitUnit

suspend fun startSearch(model: SearchViewModel) {
    model.searchStarts.emitUnit()
    model.focusRequests.emit(false)
}
