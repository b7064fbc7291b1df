/*
 * Drops focus, then emits start and clear signals, selects tab 0, then emits reset.
 */
package app.search

import app.adapters.emitUnit

suspend fun cancelSearch(model: SearchViewModel) {
    model.focusRequests.emit(false)
    model.searchStarts.emitUnit()
    model.clearSignals.emitUnit()
    model.selectedTab.value = 0
    model.resetSignals.emitUnit()
}
