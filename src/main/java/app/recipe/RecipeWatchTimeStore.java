/*
 * Provides one proto DataStore of RecipeWatchInfo, named "recipe_watch_time", through a Kotlin
 * property delegate; getDataStore resolves it for a given context.
 */
package app.recipe;

import android.content.Context;

import androidx.datastore.DataStoreDelegateKt;
import androidx.datastore.core.DataStore;

import com.gardenor.food.wire.recipe.RecipeWatchInfo;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import app.proto.ProtoSerializer;

public final class RecipeWatchTimeStore {
    /**
     * KProperty for the dataStore property, passed to getValue as the delegate requires.
     */
    public static final KProperty<?>[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(RecipeWatchTimeStore.class, "dataStore",
            "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1))};
    /**
     * No corruption handler and no migrations are given. The store runs on the IO dispatcher under
     * a SupervisorJob, so one failing child job does not cancel the scope.
     */
    public static final ReadOnlyProperty<Context, DataStore<RecipeWatchInfo>> dataStore = DataStoreDelegateKt.dataStore("recipe_watch_time",
            new ProtoSerializer<>(RecipeWatchInfo.ADAPTER, new RecipeWatchInfo()), null, context -> CollectionsKt.emptyList(),
            CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null))));

    public static DataStore<RecipeWatchInfo> getDataStore(Context receiver) {
        return dataStore.getValue(receiver, delegatedProperties[0]);
    }
}
