/*
 * Passes a checked state to cappingManager's setSkipDelay through the hub.
 */
package com.gardenor.food.debug

import app.debug.DebugManagerHub

private suspend fun DebugManagerHub.ApplyEnabledFlagAction(itemIsChecked: Boolean) {
            cappingManager.setSkipDelay(itemIsChecked)
        }
