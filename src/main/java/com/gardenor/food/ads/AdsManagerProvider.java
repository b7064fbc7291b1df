/*
 * Returns the one EasyPulseManager kept in its static instance field and creates it on first use.
 */
package com.gardenor.food.ads;

import android.content.Context;

import pulse.EasyPulseManager;

public final class AdsManagerProvider {
    // Lazily creates the shared instance with double-checked locking
    public static EasyPulseManager provide(Context context) {
        AdsCompanionHolder.Companion.getClass();
        EasyPulseManager instance = EasyPulseManager.instance;
        if (instance == null) {
            synchronized (EasyPulseManager.class) {
                // Read again under the lock, since another thread may have set it after the first
                // check.
                instance = EasyPulseManager.instance;
                if (instance == null) {
                    // Only the first caller's context is used; contexts passed in later calls are
                    // ignored.
                    instance = new EasyPulseManager(context);
                    EasyPulseManager.instance = instance;
                }
            }
        }
        return instance;
    }
}
