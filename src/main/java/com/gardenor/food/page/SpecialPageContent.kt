/*
 * Shows the special page screen at the window's width class. Its tag, recipe, favorite and close
 * callbacks go to handlers bound to the activity, and it observes snackbars alongside.
 */
package com.gardenor.food.page

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import ads.list.ObserveSnackbarCoroutine
import recipepage.SpecialPageScreen

@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
internal fun SpecialPageContent(activity: SpecialPageActivity) {
    val state = remember { SnackbarHostState() }

    // Each handler is remembered per activity, so recomposition passes the same callback instances
    // instead of new ones.
    SpecialPageScreen(
        calculateWindowSizeClass(activity).widthSizeClass,
        Modifier.fillMaxSize(),
        state,
        onOpenTag = remember(activity) { TagClickHandler(activity) },
        onOpenRecipe = remember(activity) { ItemInfoHandler(activity) },
        onToggleFavorite = remember(activity) { FavoriteClickHandler(activity) },
        onClose = remember(activity) { FinishActivityAction(activity) },
    )
    // Keyed on the remembered host state, so observation starts once and restarts only if that
    // state instance changes.
    LaunchedEffect(state) {
        ObserveSnackbarCoroutine(this, activity, state).observe()
    }
}
