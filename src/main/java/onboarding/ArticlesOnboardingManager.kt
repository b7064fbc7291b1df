package onboarding

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import app.appstart.AppStartManager
import app.appstart.LaunchState
import kotlinx.coroutines.flow.first

/**
 * The articles tab onboarding of the home screen: offered once after an install or an update,
 * then never again; the tab keeps a badge until it is opened.
 */
class ArticlesOnboardingManager(private val context: Context, private val appStartManager: AppStartManager) {

    val dataStore: DataStore<Preferences>
        get() = OnboardingPrefs.getPrefs(context)

    /** Runs at the end of each start; a start from a deeplink puts the onboarding off to a later start. */
    suspend fun handleArticleTabReminder(hasDeeplink: Boolean) = init(hasDeeplink)

    suspend fun init(hasDeeplink: Boolean) {
        val preferences = dataStore.data.first()
        if (preferences[didDisplayArticleTabOnboardingKey] == true) return
        if (appStartManager.getAppStart() !is LaunchState.Normal) {
            dataStore.edit(update(OnboardingFlagsUpdate(null, hasDeeplink)))
        } else if (!hasDeeplink && preferences[needsArticleTabOnboardingKey] == true) {
            dataStore.edit(update(OnboardingResetUpdate(null)))
        }
    }

    suspend fun canShowArticleTabOnboarding(): Boolean =
        dataStore.data.first()[canShowArticleTabOnboardingKey] == true

    suspend fun onArticleTabOnboardingShown() {
        dataStore.edit(update(ArticleTabShownUpdate(null)))
    }

    suspend fun onArticleTabOpened() {
        dataStore.edit(update(ArticleTabOpenedUpdate(null)))
    }

    companion object {
        @JvmField
        val needsArticleTabOnboardingKey = booleanPreferencesKey("needsArticleTabOnboarding")
        @JvmField
        val canShowArticleTabOnboardingKey = booleanPreferencesKey("canShowArticleTabOnboarding")
        @JvmField
        val didDisplayArticleTabOnboardingKey = booleanPreferencesKey("didDisplayArticleTabOnboarding")
        @JvmField
        val needsArticleTabReminderKey = booleanPreferencesKey("needsArticleTabReminder")
        @JvmField
        val didOpenArticleTabKey = booleanPreferencesKey("didOpenArticleTab")

        /** The edits are compiled suspend lambdas taking the preferences being edited. */
        @Suppress("UNCHECKED_CAST")
        private fun update(edit: Any) = edit as suspend (MutablePreferences) -> Unit
    }
}
