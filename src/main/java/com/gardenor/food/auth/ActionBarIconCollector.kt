/*
 * Switches the toolbar's up icon to ic_back when the emitted flag is true, and to ic_close when
 * false.
 */
package com.gardenor.food.auth

import com.enki.Enki750g.R
import kotlinx.coroutines.flow.FlowCollector

class ActionBarIconCollector(private val activity: AuthActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.supportActionBar?.setHomeAsUpIndicator(if (value) R.drawable.ic_back else R.drawable.ic_close)
    }
}
