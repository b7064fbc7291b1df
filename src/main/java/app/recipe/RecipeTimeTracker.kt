/*
 * Records when a recipe screen was opened and starts a performance trace for it. onRecipeStarted
 * stores the recipe id with a start time taken from the last tap, or the current uptime if there
 * was none. It then starts the RECIPE trace with id and source attributes and launches a coroutine
 * that adds premium and login attributes later.
 */
package app.recipe

import android.os.SystemClock
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.auth.AuthManager
import app.datastore.getOrDefault
import app.perf.ScreenTrace
import app.perf.TouchTracker
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import premium.PremiumManager
import premium.PremiumPreferencesKt

class RecipeTimeTracker @Inject constructor(
    private val premiumManager: PremiumManager,
    private val authManager: AuthManager
) {

    internal var trackedInfo: TrackedRecipeInfo? = null
    internal var launchJob: Job? = null

    data class TrackedRecipeInfo(val recipeId: Long, val startUptimeMillis: Long)

    fun onRecipeStarted(info: ItemInfo<*>) {
        val launchTime: Long = TouchTracker.lastTap?.startTime ?: SystemClock.uptimeMillis()
        val recipeId = info.id

        this.trackedInfo = TrackedRecipeInfo(
            recipeId = info.id,
            startUptimeMillis = launchTime
        )

        val screenTrace = ScreenTrace.RECIPE.startTrace {
            putAttribute("Recipe_Id", recipeId.toString())
            putAttribute("Recipe_Source", info.source.tag)
        }

        /**
         * Any job left from an earlier recipe is cancelled, so only the latest call's job keeps
         * running.
         */
        this.launchJob?.cancel()
        /**
         * Uses the process lifecycle scope, so the job is not tied to the screen's lifetime.
         */
        this.launchJob = ProcessLifecycleOwner.get().lifecycleScope.launch {
            val isPremium = PremiumPreferencesKt.getPrefs(premiumManager.context).getOrDefault(PremiumManager.IS_PREMIUM_KEY, false)
            screenTrace.putAttribute("Premium", if (isPremium) "Yes" else "No")
            val isLogged = authManager.isLoggedIn()

            screenTrace.putAttribute("Logged", if (isLogged) "Yes" else "No")
        }
    }
}
