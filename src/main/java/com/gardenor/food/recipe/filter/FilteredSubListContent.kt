/*
 * Wires the filtered sub-list screen to this activity: the window size class, the snackbar host
 * state, and the back, open and favorite callbacks.
 */
package com.gardenor.food.recipe.filter

import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.recipe.filter.FilteredSubListScreen

/**
 * Opt-in is required because calculateWindowSizeClass is an experimental API.
 */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun FilteredSubListContent(activity: FilteredSubListActivity, snackbarHostState: SnackbarHostState) {
    // Each callback is remembered per activity, so recompositions pass the same instances and only
    // a new activity creates new ones.
    FilteredSubListScreen(
        windowSizeClass = calculateWindowSizeClass(activity),
        listState = snackbarHostState,
        onBack = remember(activity) { FinishActivityAction(activity) },
        onOpen = remember(activity) { ItemClickAction(activity) },
        onToggleFavorite = remember(activity) { FavoriteAction(activity) },
    )
}
