package com.gardenor.food.recipe.timer;

import app.util2.t_2;

import com.gardenor.food.wire.recipe.timer.TimerInfo;

import jw.k_2;

public final class TimerPreferences {
    /**
     * The descriptor must match getPrefsDataStore, taking a Context and returning a DataStore.
     */
    public static final k_2<Object>[] delegates = {androidx.fragment.app.a_2.d(TimerPreferences.class, "prefsDataStore", "getPrefsDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)};
    public static final w3.c_2 timerPrefs = t_2.c("timer", new ft.a_2<>(TimerInfo.ADAPTER, TimerManager.DEFAULT_INFO), null, 28);
}
