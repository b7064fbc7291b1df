package com.gardenor.core.list.common

/**
 * A list view model whose rows of some view types take the whole width of a grid.
 */
interface FullSpanListViewModel<T> {
    fun getFullSpanViewTypes(): IntArray

    fun getExtraFullSpanViewTypes(): IntArray
}
