/*
 * Runs the account settings screen under Robolectric against a local backend server whose
 * BackendData the tests read directly. Before each test the manifest services and Firebase
 * provider are set up, the server starts and the session store logs in, so every screen opens
 * signed in. The server stops after each test. waitFor lets the main looper and background work
 * move on until a condition holds. confirm presses a button, accepts its confirmation dialog and
 * waits until the activity finishes.
 */
package com.gardenor.food.settings.account

import android.os.Looper
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import android.content.DialogInterface
import app.binding.AccountSettingsBinding
import app.binding.SettingsAccountBinding
import androidx.test.core.app.ApplicationProvider
import app.food.ui.AppDependencies
import app.service.ServiceLookup
import backend.BackendData
import backend.BackendServer
import com.enki.Enki750g.R
import com.google.firebase.provider.FirebaseInitProvider
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The account settings of a signed-in user: the newsletter switch shows the account's choice and a
 * change is sent to the backend and kept on the account; log out and the account's deletion, each
 * once confirmed, end the session and close the screen.
 */
@RunWith(RobolectricTestRunner::class)
class AccountSettingsTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * Shared with the server, so the tests can check data.users after the app's requests.
     */
    private val data = BackendData()
    private val backend = BackendServer(data)

    @Before
    fun signIn() {
        launcher.bindManifestServices(androidx.test.core.app.ApplicationProvider.getApplicationContext())
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.enki.Enki750g.firebaseinitprovider")
        // The port comes from R.integer.backend_port in the app's resources.
        backend.start(app.resources.getInteger(R.integer.backend_port))
        val session = ServiceLookup.getService(app, AppDependencies::class.java).getSessionStore()
        launcher.offMain { session.loginWithEmail("camille@example.com", "tarte123") }
    }

    @After
    fun stopBackend() = backend.stop()

    /**
     * Polls up to 200 times. Each round moves the main looper's clock 50 ms, checks the condition,
     * then sleeps 20 ms of real time, so a condition gets about 10 s of looper time before the
     * AssertionError.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not met")
    }

    @Test
    fun newsletterChoiceIsShownChangedAndKept() {
        val activity = Robolectric.buildActivity(AccountSettingsActivity::class.java).setup().get()
        val authManager = ServiceLookup.getService(app, AppDependencies::class.java).getSessionStore()
        val root = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        val switch = DataBindingUtil.getBinding<SettingsAccountBinding>(root)!!.notificationSwitch
        // Waits for the current user first, so the unchecked switch is read after the account has
        // reached the session store.
        waitFor { authManager.currentUser.value != null }
        assertFalse(switch.isChecked)

        switch.performClick()
        // Waits on the session's user, not only on the switch, so the new choice is seen on the
        // account.
        waitFor { authManager.currentUser.value?.hasNewsletter == true }
        assertTrue(switch.isChecked)
    }

    /** Opens the screen, clicks [button] of its binding and confirms the dialog that it asks. */
    private fun confirm(button: (AccountSettingsBinding) -> android.view.View): AccountSettingsActivity {
        val activity = Robolectric.buildActivity(AccountSettingsActivity::class.java).setup().get()
        val root = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        button(DataBindingUtil.getBinding(root)!!).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The screen closes after the confirmation, so the returned activity has already been
        // asked to finish.
        waitFor { activity.isFinishing }
        return activity
    }

    @Test
    fun logOutEndsTheSession() {
        confirm { it.saveButton }
        waitFor { !ServiceLookup.getService(app, AppDependencies::class.java).getSessionStore().isLoggedIn.value }
        // Logging out leaves the account on the backend.
        assertTrue(data.users.any { it.email == "camille@example.com" })
    }

    @Test
    fun deletingTheAccountRemovesItOnTheBackend() {
        confirm { it.underlinedText }
        waitFor { !ServiceLookup.getService(app, AppDependencies::class.java).getSessionStore().isLoggedIn.value }
        // Unlike logging out, this removes the user from the backend's data.
        assertFalse(data.users.any { it.email == "camille@example.com" })
    }
}
