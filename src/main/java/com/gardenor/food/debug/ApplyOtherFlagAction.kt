/*
 * Passes a checked state to inAppUpdateManager's setSkipDelay through the hub.
 */
package com.gardenor.food.debug

import app.debug.DebugManagerHub

private suspend fun DebugManagerHub.ApplyOtherFlagAction(itemIsChecked: Boolean) {
            inAppUpdateManager.setSkipDelay(itemIsChecked)
        }
