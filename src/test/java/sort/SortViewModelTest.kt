/*
 * Binds SortViewModel to the sort dialog layout in a Robolectric activity. It follows a choice
 * from the saved-state sort id, through the checked radio button, to the SortOption sent on
 * sortEvents.
 */
package sort

import android.app.Application
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.lifecycleScope
import app.binding.DialogSearchSortBinding
import app.search.SortOption
import com.enki.Enki750g.R
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The sort choice starts on the current sort, follows the checked button and is sent on validation. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SortViewModelTest {
    @Test
    fun checkedSortIsSentOnValidation() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup so the activity is created under a MaterialComponents
        // theme for the inflated dialog.
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val activity = controller.setup().get()
        val viewModel = SortViewModel(SavedStateHandle(mapOf("sort" to R.id.best_rated)))
        val binding = DialogSearchSortBinding.inflate(activity.layoutInflater, null, false)
        // Without a lifecycle owner the binding does not observe the view model's observable
        // values.
        binding.lifecycleOwner = activity
        binding.setSearchSort(viewModel)
        binding.executePendingBindings()
        val group = binding.container.getChildAt(0) as RadioGroup
        assertEquals(R.id.best_rated, group.checkedRadioButtonId)

        group.check(R.id.most_commented)
        assertEquals(R.id.most_commented, viewModel.selectedSortId.value)

        // UNDISPATCHED runs the collector up to its first suspension at once, so it is already
        // waiting on sortEvents when the click below sends the choice.
        val sent = activity.lifecycleScope.async(start = CoroutineStart.UNDISPATCHED) { viewModel.sortEvents.first() }
        binding.container.getChildAt(1).performClick()
        // Idling lets the queued main-thread work finish. getCompleted throws if the collector has
        // not yet received a value.
        ShadowLooper.idleMainLooper()
        assertEquals(SortOption.MOST_COMMENTED, sent.getCompleted())
    }
}
