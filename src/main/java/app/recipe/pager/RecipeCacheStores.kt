package app.recipe.pager

import app.paging.PageDataSource
import com.google.common.collect.c2_2
import com.gardenor.food.model.AbstractRecipe

/**
 * Supplies PageDataSource with one Int-keyed and one String-keyed store.
 */
internal class RecipeCacheStores(
    keyedStores: c2_2<Int, AbstractRecipe>,
    stringKeyedStores: c2_2<String, AbstractRecipe>
) : PageDataSource<AbstractRecipe>(keyedStores, stringKeyedStores)
