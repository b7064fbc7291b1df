/*
 * Shows the forgotten-password screen by binding its layout to a ForgottenPasswordViewModel.
 * Whenever that view model emits a reset event, it sends the user back through the shared
 * AuthViewModel. Collection runs in the view lifecycle scope, so it stops when the view is
 * destroyed.
 */
package app.forgottenpassword

import android.os.Bundle
import android.view.View
import com.enki.Enki750g.R
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.gardenor.food.auth.AuthViewModel
import com.gardenor.food.auth.goBack
import com.gardenor.food.auth.forgottenPassword.ForgottenPasswordViewModel
import app.binding.ForgottenPasswordBinding
import com.gardenor.util.databinding.FragmentViewBindingProperty
import kotlinx.coroutines.launch

class ForgottenPasswordFragment : Fragment(R.layout.fragment_forgotten_password) {
    companion object

    private val databinding by FragmentViewBindingProperty<ForgottenPasswordFragment, ForgottenPasswordBinding>(ForgottenPasswordBinding::class.java)

    private val activityViewModel: AuthViewModel by activityViewModels()
    /**
     * The view model is kept in this fragment's own store, so each fragment gets its own instance,
     * but it is built with the activity's default factory.
     */
    private val viewModel: ForgottenPasswordViewModel by createViewModelLazy(
        viewModelClass = ForgottenPasswordViewModel::class,
        storeProducer = { viewModelStore },
        extrasProducer = { defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        databinding.lifecycleOwner = viewLifecycleOwner
        databinding.setViewModel(viewModel)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collect in a child coroutine of the view lifecycle scope
            launch {
                viewModel.resetEvents.collect {
                    // Each emitted event calls goBack once. The call is launched in the activity
                    // view model's scope, so it is not cancelled along with this view's scope.
                    activityViewModel.viewModelScope.launch { activityViewModel.goBack() }
                }
            }
        }
    }
}
