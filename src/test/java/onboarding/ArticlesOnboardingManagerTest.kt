/*
 * Simulates successive app starts to check when ArticlesOnboardingManager offers the articles tab
 * onboarding. Every start gets a new manager, but both preference stores keep their contents
 * across starts within one test, and they are cleared before each test. On each start a test calls
 * handleArticleTabReminder before asking canShowArticleTabOnboarding. CanShowFlow over the
 * manager's stored data is checked to agree with that answer.
 */
package onboarding

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.appstart.AppStartManager
import app.appstart.StartupKeys
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The articles tab onboarding is offered once after an install, then never again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ArticlesOnboardingManagerTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    /** Each start of the app builds its own AppStartManager, as the app component does. */
    private fun start() = ArticlesOnboardingManager(context, AppStartManager(context))

    /** The version that the last start ran: the current one, or an older one before an update. */
    private suspend fun recordVersion(updatesSince: Int = 0) {
        // With versionCode 5 and updatesSince 1, the value 4 is stored, so the next start sees a
        // last run older than the installed version. The default 0 stores 5, which the next start
        // sees as a repeat start of the same version.
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        StartupKeys.getAppStartKey(context).edit { it[AppStartManager.lastVersionKey] = version - updatesSince }
    }

    @Before
    fun freshInstall() = runBlocking<Unit> {
        OnboardingPrefs.getPrefs(context).edit { it.clear() }
        StartupKeys.getAppStartKey(context).edit { it.clear() }
    }

    @Test
    fun shownOnceThenNotAgain() = runBlocking {
        val first = start()
        first.handleArticleTabReminder(hasDeeplink = false)
        assertTrue(first.canShowArticleTabOnboarding())
        assertTrue(CanShowFlow(first.dataStore.data).first())

        // Recording both the showing and the tab's opening closes the offer, both in memory and in
        // the stored flow.
        first.onArticleTabOnboardingShown()
        first.onArticleTabOpened()
        assertFalse(first.canShowArticleTabOnboarding())
        assertFalse(CanShowFlow(first.dataStore.data).first())

        // A later start after an update still does not offer it.
        recordVersion(updatesSince = 1)
        val later = start()
        later.handleArticleTabReminder(hasDeeplink = false)
        assertFalse(later.canShowArticleTabOnboarding())
    }

    @Test
    fun aStartFromADeeplinkPutsItOffToTheNextStart() = runBlocking {
        val first = start()
        first.handleArticleTabReminder(hasDeeplink = true)
        assertFalse(first.canShowArticleTabOnboarding())

        recordVersion()
        val fromDeeplinkAgain = start()
        fromDeeplinkAgain.handleArticleTabReminder(hasDeeplink = true)
        assertFalse(fromDeeplinkAgain.canShowArticleTabOnboarding())

        // A plain start then offers it, so two deeplink starts in a row did not use up the offer.
        val plain = start()
        plain.handleArticleTabReminder(hasDeeplink = false)
        assertTrue(plain.canShowArticleTabOnboarding())
    }
}
