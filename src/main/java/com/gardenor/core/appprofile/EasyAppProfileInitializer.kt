/*
 * Returns the process-wide AppProfileManager, creating it on the first request, and declares no
 * dependencies.
 */
package com.gardenor.core.appprofile

import android.content.Context
import j5.b_2
import app.profile2.AppProfileManager

class EasyAppProfileInitializer : b_2<AppProfileManager> {
    override fun b(context: Context): AppProfileManager {
        // Lazily creates the shared instance with double-checked locking
        return AppProfileManager.instance ?: synchronized(AppProfileManager::class.java) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            AppProfileManager.instance ?: AppProfileManager(context).also {
                AppProfileManager.instance = it
            }
        }
    }

    override fun a(): List<Class<out b_2<*>>> = emptyList()
}
