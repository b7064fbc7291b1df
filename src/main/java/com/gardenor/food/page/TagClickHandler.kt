/*
 * Opens the tag's recipe list screen, passing the tag id and title under the same "id" and "title"
 * keys this page's own intent uses.
 */
package com.gardenor.food.page

import androidx.core.os.bundleOf
import com.gardenor.food.tag.TagRecipesListActivity
import navigation.IntentFactory

internal class TagClickHandler(private val activity: SpecialPageActivity) : (Long, String) -> Unit {
    override fun invoke(tagId: Long, title: String) {
        activity.startActivity(
            IntentFactory.newIntent(
                activity,
                TagRecipesListActivity::class,
                bundleOf(
                    "id" to tagId,
                    "title" to title,
                )
            )
        )
    }
}
