package app.recipe.comment

class ProcessUntrackedCoroutine(private val ratingManager: RatingManager) {
    suspend fun invoke() {
        // Every stored entry is passed as varargs; an empty table gives a call with no arguments.
        ratingManager.trackRatedEvents(
            *ratingManager.dao
                .loadAllEntries()
        )
    }
}
