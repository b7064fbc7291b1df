/*
 * Checks that ImageTypeDialogFragment emits the chosen image type once per pick and then closes.
 * The pick helper builds a new activity and host fragment for each call. It then collects the
 * host's ImageTypeViewModel, shows the dialog in the host's child manager, and clicks an item.
 * Finally it returns what was emitted.
 */
package image.type

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImageTypeDialogFragmentTest {

    private fun pick(position: Int): List<Int> {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The appcompat AlertDialog needs an AppCompat theme, set before the activity is created.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        val activity = controller.setup().get()
        // The screen shows the dialog in its child fragment manager and reads the choice from its
        // own view model.
        val screen = Fragment()
        activity.supportFragmentManager.beginTransaction().add(screen, null).commitNow()
        // Scoped to the host fragment, so the test sees a pick only if the dialog emits through
        // the instance owned by its parent.
        val viewModel = ViewModelProvider(screen)[ImageTypeViewModel::class.java]
        val picked = mutableListOf<Int>()
        // Main.immediate starts the collector inside launch, so it is subscribed before the click.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        scope.launch { viewModel.selectionFlow.collect { picked += it } }
        val fragment = ImageTypeDialogFragment()
        fragment.show(screen.childFragmentManager, null)
        // Runs the show transaction now, so fragment.dialog exists on the next line.
        screen.childFragmentManager.executePendingTransactions()
        val dialog = fragment.dialog as AlertDialog
        assertEquals(2, dialog.listView.adapter.count)
        // A null view is enough for the list's item-click listener; the position chooses the type.
        dialog.listView.performItemClick(null, position, position.toLong())
        shadowOf(Looper.getMainLooper()).idle()
        // A pick closes the dialog on its own, and the looper idle lets that dismissal finish.
        assertFalse(fragment.isAdded)
        scope.cancel()
        return picked
    }

    @Test
    fun firstItemTakesAPictureAndSecondPicksOne() {
        // Type 1 is the camera, 0 the gallery (AppUtils.canHandleIntent's kinds).
        assertEquals(listOf(1), pick(0))
        assertEquals(listOf(0), pick(1))
    }
}
