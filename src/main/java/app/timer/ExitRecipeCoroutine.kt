/*
 * Under the same mutex, reads the first stored timer state and, only if it is running, enqueues
 * background timer work for the stored end instant with the recipe id and title. Other modes are
 * left untouched.
 */
package app.timer

import com.gardenor.food.recipe.timer.TimerManager
import com.gardenor.food.wire.recipe.timer.TimerInfo
import java.time.Instant
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.sync.withLock

internal suspend inline fun TimerManager.exitRecipe() {
    mutex.withLock {
        dataStore.data.firstOrNull()?.let {
            when (it.mode) {
                TimerInfo.Mode.RUNNING -> {
                    enqueueTimerWork(
                        time = Instant.ofEpochMilli(it.timeValue),
                        recipeId = it.recipeId,
                        recipeTitle = it.recipeTitle
                    )
                }

                else -> {
                }
            }
        }
    }
}
