/*
 * Finishes the held licenses activity when called as a plain callback.
 */
package com.gardenor.food.settings.licenses

class CloseActivityAction(
    private val activity: OpenSourceLibActivity,
) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
