/*
 * Adapts mapItem to a two-argument function, adding the captured items' size as the middle
 * argument.
 */
package com.gardenor.core.list.common

class PageLoadLambda(val viewModel: ListViewModel<Any?>, val items: List<Any?>) :
    Function2<Int, Any?, Any?> {
    override fun invoke(newSize: Int, position: Any?): Any? {
        return viewModel.mapItem(newSize, items.size, position)
    }
}
