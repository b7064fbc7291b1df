/*
 * Wraps a Kotlin function as a serializable Eclipse Collections Function whose valueOf just calls
 * it.
 */
package com.gardenor.food.util

import org.eclipse.collections.api.block.function.Function
import java.io.Serializable

internal class FunctionAdapter<T, R>(private val function: (T) -> R)
    : Function<T, R>,
    Serializable
{
    override fun valueOf(t: T): R = function(t)
}
