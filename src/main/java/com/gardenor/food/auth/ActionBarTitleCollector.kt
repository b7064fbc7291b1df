/*
 * Sets each emitted text as the action bar title, and does nothing when there is no action bar.
 */
package com.gardenor.food.auth

import kotlinx.coroutines.flow.FlowCollector

class ActionBarTitleCollector(private val activity: AuthActivity) : FlowCollector<CharSequence> {
    override suspend fun emit(value: CharSequence) { activity.supportActionBar?.setTitle(value) }
}
