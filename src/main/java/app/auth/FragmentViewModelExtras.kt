package app.auth

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Picks the activity's or the parent fragment's creation extras, depending on whether b1.n_2.e
 * accepts the fragment.
 */
class FragmentViewModelExtras(private val fragment: Fragment) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // The activity is used when the check passes, the parent fragment when it throws
        return if (try {
                b1.n_2.e(fragment)
                true
            } catch (_: IllegalStateException) {
                false
            }) {
            fragment.requireActivity().defaultViewModelCreationExtras
        } else {
            // requireParentFragment throws when the fragment has no parent.
            fragment.requireParentFragment().defaultViewModelCreationExtras
        }
    }
}
