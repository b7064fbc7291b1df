package app.recipe;

import com.gardenor.food.wire.recipe.RecipeWatchInfo;

import kotlin.reflect.KProperty;

import app.proto.ProtoSerializer;

public final class RecipeWatchTimeStore {
    /**
     * Metadata for the dataStore property, identified by its getter signature.
     */
    public static final KProperty<?>[] delegatedProperties = {androidx.fragment.app.a_2.d(RecipeWatchTimeStore.class, "dataStore",
            "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)};
    /**
     * Store named recipe_watch_time. Its serializer gets a RecipeWatchInfo built from false, 0 and
     * nulls as the default.
     */
    public static final w3.c_2 dataStore = bh.t_2.c("recipe_watch_time",
            new ProtoSerializer<>(RecipeWatchInfo.ADAPTER,
            new RecipeWatchInfo(false, 0L, null, null, null, null, null, 127, null)), null, 28);
}
