/*
 * A suspending callable; each invocation awaits forceRefresh on the held comments view model.
 */
package app.comments

import com.gardenor.food.recipe.full.comments.CommentsViewModel

internal class ReloadCommentsJob(
    private val viewModel: CommentsViewModel,
) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.forceRefresh()
    }
}
