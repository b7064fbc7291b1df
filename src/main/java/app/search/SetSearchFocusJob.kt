/*
 * Waits 100 ms, then emits a focus request of true.
 */
package app.search

import kotlinx.coroutines.delay

suspend fun setSearchFocus(model: SearchViewModel) {
    delay(100)
    model.focusRequests.emit(true)
}
