package com.gardenor.food.account.sub_lists

import app.account.UserContentTab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import display.CursorUtil
import account.lists.CommentsListScreen
import account.lists.NotesListScreen
import account.lists.PhotosListScreen
import account.lists.PublishedRecipesScreen

@Composable
fun AccountSubListContent(activity: AccountSubListActivity) {
	// The extra must hold an exact UserContentTab name: valueOf throws on any other string, while
	// a missing extra reaches the else branch.
	val tab = activity.intent
		.getStringExtra("sub_list_type")
		?.let(UserContentTab::valueOf)
	// Callbacks are remembered per activity, so recompositions hand each screen the same
	// instances.
	when (tab) {
		UserContentTab.NOTES -> NotesListScreen(
			titleResId = CursorUtil.forActivity(activity).value,
			onDismiss = remember(activity) { DismissAction(activity) },
			onOpenItem = remember(activity) { OpenItemAction(activity) },
			onFavoriteToggle = remember(activity) { FavoriteRecipeAction(activity) },
		)
		UserContentTab.COMMENTS -> CommentsListScreen(
			titleResId = CursorUtil.forActivity(activity).value,
			onDismiss = remember(activity) { FinishActivityAction2(activity) },
		)
		UserContentTab.PHOTOS -> PhotosListScreen(
			titleResId = CursorUtil.forActivity(activity).value,
			onDismiss = remember(activity) { FinishActivityActionAlt(activity) },
		)
		UserContentTab.PUBLISHED_RECIPES -> PublishedRecipesScreen(
			titleResId = CursorUtil.forActivity(activity).value,
			onDismiss = remember(activity) { FinishActivityActionSecond(activity) },
			onOpenItem = remember(activity) { ShowItemInfoAction(activity) },
			onFavoriteToggle = remember(activity) { FavoriteRecipeActionAlt(activity) },
		)
		// Missing or unsupported list type: close the screen
		else -> activity.finish()
	}
}
