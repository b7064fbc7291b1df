package com.gardenor.food.tag

import ads.list.ObserveSnackbarCoroutine
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import food.recipes.grid.TagRecipesScreen
import l0.c2_2
import theme.activityTheme

@Composable
fun TagRecipesListContent(activity: TagRecipesListActivity) {
    // Remembered so the scroll position survives recomposition.
    val listState = remember { c2_2() }

    // Callbacks are remembered per activity, so the screen receives the same instances across
    // recompositions.
    TagRecipesScreen(
        theme = activityTheme(activity),
        listState = listState,
        onBack = remember(activity) { FinishActivityAction(activity) },
        onOpenInfo = remember(activity) { OpenRecipeInfoAction(activity) },
        onFavorite = remember(activity) { FavoriteRecipeAction(activity) }
    )

    // Keyed on the remembered listState, so snackbar observation starts once and is cancelled when
    // this content leaves composition.
    LaunchedEffect(listState) {
        ads.list.ObserveSnackbarCoroutine(listState)
    }
}
