/*
 * Specializes the generic page data source for recipes, forwarding both store maps, keyed by class
 * and by string, unchanged.
 */
package app.recipe.pager

import app.paging.PageDataSource
import com.dropbox.android.external.store4.Store
import com.google.common.collect.ImmutableMap
import com.gardenor.food.model.AbstractRecipe

internal class RecipeCacheStores(
    keyedStores: ImmutableMap<Class<out Any>, Store<*, *>>,
    stringKeyedStores: ImmutableMap<String, Store<*, *>>
) : PageDataSource<AbstractRecipe>(keyedStores, stringKeyedStores)
