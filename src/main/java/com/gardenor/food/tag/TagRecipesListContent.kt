package com.gardenor.food.tag

import ads.list.ObserveSnackbarCoroutine
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import food.recipes.grid.TagRecipesScreen

@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun TagRecipesListContent(activity: TagRecipesListActivity) {
    // Remembered so the snackbars survive recomposition.
    val snackbarHostState = remember { SnackbarHostState() }

    // Callbacks are remembered per activity, so the screen receives the same instances across
    // recompositions.
    TagRecipesScreen(
        windowSizeClass = calculateWindowSizeClass(activity),
        snackbarHostState = snackbarHostState,
        onBack = remember(activity) { FinishActivityAction(activity) },
        onOpenRecipe = remember(activity) { OpenRecipeInfoAction(activity) },
        onToggleFavorite = remember(activity) { FavoriteRecipeAction(activity) }
    )

    // Keyed on the remembered host state, so snackbar observation starts once and is cancelled
    // when this content leaves composition.
    LaunchedEffect(snackbarHostState) {
        ObserveSnackbarCoroutine(this, activity, snackbarHostState).observe()
    }
}
