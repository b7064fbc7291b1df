package com.gardenor.food.page

import androidx.core.os.bundleOf
import app.navigation.intentFor
import app.navigation.launchIntent
import com.gardenor.food.tag.TagRecipesListActivity

/**
 * Opens the tag's recipe list, passing "id" and "title" under the same keys as this page's own
 * intent.
 */
internal class TagClickHandler(private val activity: SpecialPageActivity) : (Long, String) -> Unit {
    override fun invoke(tagId: Long, title: String) {
        activity.launchIntent(
            activity.intentFor(
                TagRecipesListActivity::class,
                bundleOf(
                    "id" to tagId,
                    "title" to title,
                )
            ),
            false,
        )
    }
}
