/*
 * Provides a per-Context DataStore of TimerInfo named "timer", serialised by ProtoSerializer built
 * from TimerInfo.ADAPTER and TimerManager.DEFAULT_INFO. getPrefsDataStore reads the store through
 * the delegate, passing the property reference kept in delegates.
 */
package com.gardenor.food.recipe.timer;

import android.content.Context;

import androidx.datastore.DataStoreDelegateKt;
import androidx.datastore.core.DataStore;

import app.proto.ProtoSerializer;

import com.gardenor.food.wire.recipe.timer.TimerInfo;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class TimerPreferences {
    /**
     * Holds the KProperty that the delegate's getValue expects; index 0 is its only entry.
     */
    public static final KProperty<?>[] delegates = {Reflection.property1(new PropertyReference1Impl(TimerPreferences.class, "prefsDataStore", "getPrefsDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1))};
    /**
     * After the serializer come no corruption handler (null), an empty migration list, and an IO
     * scope whose SupervisorJob keeps one failed child from cancelling the others.
     */
    public static final ReadOnlyProperty<Context, DataStore<TimerInfo>> timerPrefs = DataStoreDelegateKt.dataStore("timer", new ProtoSerializer<>(TimerInfo.ADAPTER, TimerManager.DEFAULT_INFO), null, context -> CollectionsKt.emptyList(),
            CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null))));

    public static DataStore<TimerInfo> getPrefsDataStore(Context receiver) {
        // The androidx delegate creates the store on first access and returns that same instance
        // on later calls.
        return timerPrefs.getValue(receiver, delegates[0]);
    }
}
