package app.auth

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Picks the activity's or the parent fragment's default factory, depending on whether b1.n_2.e
 * accepts the fragment.
 */
class FragmentViewModelFactory(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // The activity is used when the check passes, the parent fragment when it throws
        return if (try {
                b1.n_2.e(fragment)
                true
            } catch (_: IllegalStateException) {
                false
            }) {
            fragment.requireActivity().defaultViewModelProviderFactory
        } else {
            // requireParentFragment throws when this fragment has no parent fragment.
            fragment.requireParentFragment().defaultViewModelProviderFactory
        }
    }
}
