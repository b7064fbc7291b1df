/*
 * Publishes the current search parameters, then fires a refresh event, in that order.
 */
package app.filter

import app.adapters.emitUnit
import com.gardenor.food.search.advanced.filter.FilterSelectionViewModel

suspend fun validateFilterCoroutine(model: FilterSelectionViewModel) {
	model.searchParamEvents.emit(model.searchParams)
	model.refreshEvents.emitUnit()
}
