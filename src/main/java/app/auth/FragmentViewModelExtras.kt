package app.auth

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Picks the activity's or the parent fragment's creation extras, depending on whether the fragment
 * is in a NavHostFragment.
 */
class FragmentViewModelExtras(private val fragment: Fragment) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // The activity is used inside a navigation graph, the parent fragment when the lookup throws
        return if (try {
                NavHostFragment.findNavController(fragment)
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
