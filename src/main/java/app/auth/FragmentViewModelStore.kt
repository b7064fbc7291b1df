package app.auth

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.lifecycle.ViewModelStore

/**
 * Picks the activity's or the parent fragment's store, depending on whether the fragment is
 * in a NavHostFragment.
 */
class FragmentViewModelStore(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // The activity is used inside a navigation graph, the parent fragment when the lookup throws
        return if (try {
                NavHostFragment.findNavController(fragment)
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
