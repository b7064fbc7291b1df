package app.article

import com.gardenor.food.article.full.ArticleViewModel
import kotlinx.coroutines.flow.firstOrNull

/** When set active, re-emits the first value of the flow unless the embed mode is hidden */
internal class SetActiveVisibleCoroutine(private val model: ArticleViewModel) {

        suspend fun run() {
                // Waits for the first ad value; a flow that completes empty emits nothing.
                model.adFlow.firstOrNull()?.apply {
                        if (model.embedMode != "hidden") model.adEvents.emit(this)
                }
        }
}
