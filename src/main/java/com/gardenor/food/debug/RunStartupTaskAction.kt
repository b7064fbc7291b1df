/*
 * Runs storeCacheManager's startup task through the debug manager hub.
 */
package com.gardenor.food.debug

import app.debug.DebugManagerHub

private suspend fun DebugManagerHub.RunStartupTaskAction() {
            storeCacheManager.runStartupTask()
        }
