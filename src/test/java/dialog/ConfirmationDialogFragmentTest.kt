/*
 * Robolectric tests that show ConfirmationDialogFragment in a bare AppCompatActivity and press one
 * of its buttons. Each test subscribes to the activity's ConfirmationDialogViewModel before
 * showing the dialog. It then idles the main looper so the dialog exists, clicks, and idles again.
 * The order matters: subscribing after the click would miss the result.
 */
package dialog

import android.app.Application
import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.async
import kotlinx.coroutines.CoroutineStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The confirmation dialog hands its code and parameters back on OK only; both buttons close it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConfirmationDialogFragmentTest {
    /**
     * The theme is set before setup(), so it is already in place when the activity is created and
     * the dialog inflates its material views.
     */
    private fun start(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        return controller.setup().get()
    }

    /**
     * Idling runs the pending show transaction; single() fails unless exactly one fragment, the
     * dialog, is attached.
     */
    private fun shownDialog(activity: AppCompatActivity): AlertDialog {
        ShadowLooper.idleMainLooper()
        val fragment = activity.supportFragmentManager.fragments.single() as androidx.fragment.app.DialogFragment
        return fragment.dialog as AlertDialog
    }

    @Test
    fun okSendsTheCodeAndParametersThenCloses() {
        val activity = start()
        val viewModel = ViewModelProvider(activity)[ConfirmationDialogViewModel::class.java]
        // UNDISPATCHED runs the collector up to its first suspension right away, so it is
        // subscribed before the dialog exists; a dispatched start could begin after the click.
        val result = activity.lifecycleScope.async(start = CoroutineStart.UNDISPATCHED) { viewModel.resultEvents.first() }
        // A framework string is used as the message, so the test needs no app resource; code 7 and
        // the bundle are what OK must hand back.
        ConfirmationDialogFragment.show(activity.supportFragmentManager, 7, bundleOf("providerData" to "x"), message = android.R.string.dialog_alert_title)
        val dialog = shownDialog(activity)
        assertEquals(activity.getString(android.R.string.dialog_alert_title), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        // getCompleted() throws unless the event already arrived, so this also checks that the
        // click's emission happened while the looper idled.
        val (code, params) = result.getCompleted()
        assertEquals(7, code)
        assertEquals("x", params.getString("providerData"))
        assertTrue(activity.supportFragmentManager.fragments.isEmpty())
    }

    @Test
    fun cancelClosesWithoutResult() {
        val activity = start()
        val viewModel = ViewModelProvider(activity)[ConfirmationDialogViewModel::class.java]
        val result = activity.lifecycleScope.async(start = CoroutineStart.UNDISPATCHED) { viewModel.resultEvents.first() }
        ConfirmationDialogFragment.show(activity.supportFragmentManager, message = android.R.string.dialog_alert_title)

        shownDialog(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()

        // Still pending after the negative click and an idle: cancel emitted nothing.
        assertFalse(result.isCompleted)
        assertTrue(activity.supportFragmentManager.fragments.isEmpty())
    }
}
