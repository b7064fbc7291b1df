/*
 * Fills the screen with the articles shortcut, whose click runs an action that switches the host
 * activity to the articles tab.
 */
package com.gardenor.food.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import articles.ArticlesShortcut
import androidx.compose.foundation.layout.fillMaxSize

class HomeContentComposable(private val activity: HomeActivity) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ArticlesShortcut(Modifier.fillMaxSize(), onClick = OpenArticlesAction(activity))
    }
}
