/*
 * Drives HomeActivity under Robolectric against a local BackendServer that serves the shared
 * BackendData. Before each test, the manifest's services and content providers are created as at
 * process start, the server starts, user 1's rating is seeded, and the session is logged out;
 * after each test, the session is logged out again and the server stops. Each test opens the
 * account tab, then polls the main looper with waitFor until the tab's child fragment, read
 * through shown(), is the expected screen, and checks its content against BackendData.
 */
package account

import android.app.Application
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.os.Looper
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import account.auth.AccountAuthFragment
import app.account.UserContentTab
import app.auth.login.LoginFragment
import app.binding.LoginFragmentBinding
import app.favorite.FavoriteFragment
import app.food.ui.AppDependencies
import app.service.ServiceLookup
import backend.BackendData
import backend.BackendServer
import com.enki.Enki750g.R
import com.gardenor.food.account.sub_lists.AccountSubListActivity
import com.gardenor.food.auth.AuthActivity
import com.gardenor.food.account.sub_lists.CommentsListViewModel
import com.gardenor.food.home.HomeActivity
import com.gardenor.food.tagging.source.LoginSource
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * HomeActivity's account tab (AccountAuthFragment): signed out it shows the sign-in form, whose links open
 * the auth screens on their route; signed in, the user's page with their notes, comments and photos from
 * the backend stand-in, whose sections open their whole list (AccountSubListActivity); signed out again,
 * the form.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w393dp-h851dp-xhdpi")
class AccountScreenTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * The server reads this same object, so tests seed it directly and compare the screens with
     * its lists.
     */
    private val data = BackendData()
    private val backend = BackendServer(data)
    /**
     * A getter, so each use looks the session store up again through ServiceLookup instead of
     * keeping one fetched before setup ran.
     */
    private val session get() = ServiceLookup.getService(app, AppDependencies::class.java).getSessionStore()

    @Before
    fun start() {
        launcher.bindManifestServices(app)
        // Android creates the manifest's providers (App Startup, Firebase) at process start.
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        // Providers with a higher initOrder are created first, as Android orders them; orEmpty
        // covers package info that lists no providers.
        info.providers.orEmpty().sortedByDescending(ProviderInfo::initOrder).forEach { provider ->
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(provider.name) as Class<android.content.ContentProvider>).create(provider)
        }
        backend.start(app.resources.getInteger(R.integer.backend_port))
        // Gives user 1 a rating of 4 for recipe 103, which is why the signed-in page's notes are
        // expected to be exactly [103].
        data.users.first { it.id == 1L }.rates[103L] = 4
        // Every test starts signed out; the second test signs in by itself.
        launcher.offMain { session.logout() }
    }

    @After
    fun stop() {
        // Logs out again so the session does not carry over into the next test.
        launcher.offMain { session.logout() }
        backend.stop()
    }

    private fun waitFor(condition: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        // Each of up to 300 rounds advances the paused main looper by 50 ms and runs what is due,
        // then checks the condition. The 20 ms sleep lets the server and off-main work progress,
        // so the wait gives up after 15 s of looper time, about 6 s of real sleep.
        repeat(300) {
            looper.idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not met")
    }

    /** The account tab, opened as the bottom bar opens it, and the screen it shows in its container. */
    private fun openTab(): HomeActivity {
        // setup() takes the activity through create, start and resume before the tab is chosen.
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        activity.homeViewModel.selectTab(R.id.account)
        return activity
    }

    /**
     * Yields the child only once its view exists, so waiting on it waits for the screen to be
     * built, not just added; it is null while the container holds another fragment.
     */
    private fun HomeActivity.shown(): Fragment? =
        (supportFragmentManager.findFragmentById(R.id.fragment_container) as? AccountAuthFragment)
            ?.childFragmentManager?.findFragmentById(R.id.account_container)?.takeIf { it.view != null }

    @Test
    fun signingInOnTheTabShowsTheUsersPageAndSigningOutTheFormAgain() {
        val activity = openTab()
        waitFor { activity.shown() is LoginFragment }
        val form = DataBindingUtil.getBinding<LoginFragmentBinding>(activity.shown()!!.requireView())!!
        // The form's sign-up link opens the sign-up screen of the auth activity, on its route.
        form.registerButton.performClick()
        // peek leaves the start in place; nextStartedActivity on the next line consumes it, so
        // later checks see only newer starts.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val signUp = shadowOf(activity).nextStartedActivity
        assertEquals(AuthActivity::class.java.name, signUp.component?.className)
        assertEquals("register/{source}", signUp.getStringExtra("startRoute"))
        assertEquals(LoginSource.ACCOUNT_ICON.name, signUp.getStringExtra("source"))

        form.emailField.setText("camille@example.com")
        form.passwordField.setText("tarte123")
        // The typed credentials must match user 1 in BackendData for the page checks below to
        // hold.
        form.signInButton.performClick()

        waitFor { activity.shown() is AccountFragment }
        val page = (activity.shown() as AccountFragment).accountViewModel.value
        // The user, photos and notes load separately, so the wait covers all three before
        // asserting.
        waitFor { page.userState.value != null && page.photos.isNotEmpty() && page.notes.isNotEmpty() }
        assertEquals("Camille", page.userState.value?.nickname)
        assertEquals(listOf(103L), page.notes.map { it.recipe.id })
        assertEquals(data.comments.filter { it.authorId == 1L }.map { it.content }, page.comments.map { it.content })
        assertEquals(listOf("http://127.0.0.1/photos/101-2.jpg"), page.photos.map { it.url })

        // Signing out (what the account settings' log out runs) brings the form back.
        launcher.offMain { session.logout() }
        waitFor { activity.shown() is LoginFragment }
    }

    @Test
    fun aSectionOpensItsWholeListAndTheFavouritesTheirTab() {
        // Signing in before opening the tab means the first screen shown is the user's page, with
        // no form step.
        launcher.offMain { session.loginWithEmail("camille@example.com", "tarte123") }
        val activity = openTab()
        waitFor { activity.shown() is AccountFragment }
        val page = activity.shown() as AccountFragment

        // Calls the section's click action directly; the started intent is then reused to build
        // the list activity, so that activity gets the same extras.
        AccountTypeClickAction(page)(UserContentTab.COMMENTS)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(AccountSubListActivity::class.java.name, intent.component?.className)
        val list = Robolectric.buildActivity(AccountSubListActivity::class.java, intent).setup().get()
        // The provider is scoped to the list activity, so it returns the view model that activity
        // already created.
        val comments = ViewModelProvider(list)[CommentsListViewModel::class.java]
        waitFor { comments.items.value.isNotEmpty() }
        assertEquals(data.comments.filter { it.authorId == 1L }.map { it.content }, comments.items.value.map { it.content })

        // Favourites start no activity; they switch the home screen's own container instead.
        AccountTypeClickAction(page)(UserContentTab.FAVORITES)
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is FavoriteFragment }
    }
}
