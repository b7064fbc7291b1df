/*
 * Picks which account sub-list screen to show from the launching intent and wires its back, open
 * and favorite callbacks to the hosting activity. The window width class sets the column value
 * passed to every screen, and each callback object is remembered per activity, so recompositions
 * reuse the same instance. When no branch matches, the activity is finished.
 */
package com.gardenor.food.account.sub_lists

import app.account.UserContentTab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import account.lists.CommentsListScreen
import account.lists.NotesListScreen
import account.lists.PhotosListScreen
import account.lists.PublishedRecipesScreen

@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun AccountSubListContent(activity: AccountSubListActivity) {
	// Null when the extra is absent; a non-null name that matches no UserContentTab constant makes
	// valueOf throw IllegalArgumentException rather than reaching the else branch.
	val tab = activity.intent
		.getStringExtra("sub_list_type")
		?.let(UserContentTab::valueOf)
	// A compact window shows one column (0), any wider one two.
	val columns = if (calculateWindowSizeClass(activity).widthSizeClass == WindowWidthSizeClass.Compact) 0 else 1
	when (tab) {
		UserContentTab.NOTES -> NotesListScreen(
			columnCount = columns,
			onBack = remember(activity) { FinishActivityAction(activity) },
			onOpen = remember(activity) { OpenItemAction(activity) },
			onToggleFavorite = remember(activity) { FavoriteRecipeAction(activity) },
		)
		UserContentTab.COMMENTS -> CommentsListScreen(
			columns = columns,
			onBack = remember(activity) { FinishActivityAction2(activity) },
		)
		UserContentTab.PHOTOS -> PhotosListScreen(
			columns = columns,
			onBack = remember(activity) { FinishActivityActionAlt(activity) },
		)
		UserContentTab.PUBLISHED_RECIPES -> PublishedRecipesScreen(
			columns = columns,
			onBack = remember(activity) { FinishActivityActionSecond(activity) },
			onOpen = remember(activity) { ShowItemInfoAction(activity) },
			onToggleFavorite = remember(activity) { FavoriteRecipeActionAlt(activity) },
		)
		// Missing or unsupported list type: close the screen
		else -> activity.finish()
	}
}
