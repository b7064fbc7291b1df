/*
 * A shared zero-argument callback whose invocation does nothing.
 */
package com.gardenor.food.page

internal object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
