package com.gardenor.food.page

/**
 * Closes the special page, as the tag page's and the article's back arrows close theirs.
 */
internal class FinishActivityAction(private val activity: SpecialPageActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
