/*
 * Adapts a function with an untyped result to a serializable LongFunction. The result must be a
 * non-null Number or the cast throws, and toLong drops any fraction, so 2.9 becomes 2.
 */
package com.gardenor.food.util

import org.eclipse.collections.api.block.function.primitive.LongFunction
import java.io.Serializable

internal class ToLongFunctionAdapter<T>(private val function: (T) -> Any?)
    : LongFunction<T>,
    Serializable
{
    override fun longValueOf(t: T): Long = (function(t) as Number).toLong()
}
