package onboarding

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Whether the articles tab shows its reminder badge: from an install or update until the tab is
 * first opened.
 */
class CanShowFlow(private val data: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        data.collect { collector.emit(it[ArticlesOnboardingManager.needsArticleTabReminderKey] == true) }
    }
}
