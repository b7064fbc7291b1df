package app.article

import com.gardenor.food.article.full.ArticleViewModel

/** When set active, re-emits the current embed mode, if any, then ensures the load job */
internal class SetActiveEmitCoroutine(private val model: ArticleViewModel) {

        suspend fun run() {
                model.embedMode?.apply {
                        model.messageEvents.emit(this)
                }
                // Runs after the re-emit, whether or not an embed mode exists.
                ArticleViewModel.ensureLoadJob(model)
        }
}
