package com.gardenor.food.recipe.filter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.recipe.filter.FilteredSubListScreen
import theming.articleTheme

@Composable
fun FilteredSubListContent(activity: FilteredSubListActivity) {
    val theme = articleTheme(activity)

    // remember(activity) keeps the same callback objects across recompositions and recreates them
    // only for a new activity.
    FilteredSubListScreen(
        theme = theme,
        onFinishActivity = remember(activity) { FinishActivityAction(activity) },
        onItemClick = remember(activity) { ItemClickAction(activity) },
        onFavorite = remember(activity) { FavoriteAction(activity) },
    )
}
