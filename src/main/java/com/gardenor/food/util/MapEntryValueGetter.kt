/*
 * Function object returning a map entry's value, for use where a plain function is expected.
 */
package com.gardenor.food.util

internal object MapEntryValueGetter : (Map.Entry<*, Any?>) -> Any? {
    override fun invoke(entry: Map.Entry<*, Any?>) = entry.value
}
