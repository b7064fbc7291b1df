package app.auth

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Picks the activity's or the parent fragment's store, depending on whether b1.n_2.e accepts the
 * fragment.
 */
class FragmentViewModelStore(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // The activity is used when the check passes, the parent fragment when it throws
        return if (try {
                b1.n_2.e(fragment)
                true
            } catch (_: IllegalStateException) {
                false
            }) {
            fragment.requireActivity().viewModelStore
        } else {
            fragment.requireParentFragment().viewModelStore
        }
    }
}
