package app.forgottenpassword

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.gardenor.food.auth.AuthViewModel
import com.gardenor.food.auth.GoBackCoroutine
import com.gardenor.food.auth.forgottenPassword.ForgottenPasswordViewModel
import com.gardenor.food.databinding.FragmentForgottenPasswordBinding
import com.gardenor.util.databinding.FragmentViewBindingProperty
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ForgottenPasswordFragment : Fragment() {
    companion object

    private val databinding: FragmentForgottenPasswordBinding by FragmentViewBindingProperty(FragmentForgottenPasswordBinding::class.java)

    private val activityViewModel: AuthViewModel by activityViewModels()
    /**
     * Scoped to this fragment's own store, unlike the activity-shared AuthViewModel, so its state
     * is cleared with the fragment.
     */
    private val viewModel: ForgottenPasswordViewModel by createViewModelLazy(
        viewModelClass = ForgottenPasswordViewModel::class,
        storeProducer = { viewModelStore },
        extrasProducer = { defaultViewModelCreationExtras },
        factoryProducer = { defaultViewModelProviderFactory }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        databinding.lifecycleOwner = viewLifecycleOwner
        databinding.viewModel = viewModel
        // Collection is tied to the view lifecycle and stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collect in a child coroutine of the view lifecycle scope
            launch {
                viewModel.fromDeeplink.collect {
                    // Launched in the activity view model's scope so going back is not cancelled
                    // when this fragment's view goes away.
                    activityViewModel.viewModelScope.launch(block = GoBackCoroutine(activityViewModel, null))
                }
            }
        }
    }
}
