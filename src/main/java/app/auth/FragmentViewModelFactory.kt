package app.auth

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.lifecycle.ViewModelProvider

/**
 * Picks the activity's or the parent fragment's default factory, depending on whether the fragment
 * is in a NavHostFragment.
 */
class FragmentViewModelFactory(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // The activity is used inside a navigation graph, the parent fragment when the lookup throws
        return if (try {
                NavHostFragment.findNavController(fragment)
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
