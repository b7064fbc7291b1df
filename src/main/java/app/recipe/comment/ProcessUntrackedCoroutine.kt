package app.recipe.comment

class ProcessUntrackedCoroutine(private val ratingManager: RatingManager) {
    suspend fun invoke() {
        // Every stored entry goes through processUntracked; an empty table tracks nothing.
        ratingManager.processUntracked()
    }
}
