package app.register

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.enki.Enki750g.R
import com.gardenor.food.auth.AuthViewModel
import com.gardenor.food.auth.register.RegisterViewModel
import app.binding.FragmentRegisterBinding
import com.gardenor.food.util.scrollToInputLayout
import com.gardenor.util.databinding.FragmentViewBindingProperty
import app.auth.AuthMode
import app.auth.ConnectionProvider
import app.imageprocessing.ImageCaptureContract
import app.navigation.closeScreen
import app.auth.authViewModels
import image.type.ImageTypeDialogFragment
import image.type.ImageTypeViewModel
import kotlinx.coroutines.launch
import q.e_2

class RegisterFragment : BaseHiltFragment() {

    private val binding by FragmentViewBindingProperty(FragmentRegisterBinding::class.java)
    override val baseViewModel: RegisterViewModel by viewModels()
    override val authViewModel: AuthViewModel by authViewModels()
    private val imageTypeViewModel by viewModels<ImageTypeViewModel>()

    /**
     * Registered as a property so it exists before the fragment reaches CREATED, because AndroidX
     * rejects launchers registered later. The capture result goes straight to the view model.
     */
    val imageCaptureLauncher = registerForActivityResult(ImageCaptureContract()) { result ->
        baseViewModel.onPictureCaptured(result)
    }

    /**
     * Exhaustive over ConnectionProvider, so a new provider needs its own sign-up error string
     * here.
     */
    override fun getErrorResId(provider: ConnectionProvider) = when (provider) {
        ConnectionProvider.FACEBOOK -> R.string.sign_up_facebook_fail
        ConnectionProvider.GOOGLE -> R.string.sign_up_google_fail
        ConnectionProvider.ACCOUNT -> R.string.sign_up_account_fail
    }

    companion object

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a lifecycle owner, observable values bound in the layout would not update the
        // views.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = baseViewModel

        // Tied to the view lifecycle, so every collector is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            with(baseViewModel) {
                // Each collector gets its own launch because collect suspends until its flow ends,
                // so collecting in sequence would leave the later flows unobserved.
                launch {
                    idStream.collect {
                        processId(requireActivity().application, it)
                    }
                }
                launch {
                    loginEvents.collect {
                        authViewModel.loginWith(AuthMode.REGISTRATION)
                    }
                }
                launch {
                    selectImageTypeStream.collect {
                        ImageTypeDialogFragment::class.java.newInstance().apply { arguments = Bundle() }
                            .show(childFragmentManager, null)
                    }
                }
                launch {
                    imageTypeViewModel.selectionFlow.collect {
                        launchCapture(it)
                    }
                }
                launch {
                    imageCaptureStream.collect {
                        imageCaptureLauncher.launch(it)
                    }
                }
                launch {
                    openUriStream.collect {
                        // Opens the link in a custom tab
                        e_2.b_2().a().a(requireContext(), it)
                    }
                }
                launch {
                    closeStream.collect {
                        closeScreen(this@RegisterFragment)
                    }
                }
            }
        }
        // Errors are handled only while started. Ids other than the three fields below are
        // ignored.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            launch {
                baseViewModel.errorStream.collect {
                    with(binding) {
                        when (it) {
                            R.id.email_field -> scrollView.scrollToInputLayout(emailField)
                            R.id.password_field -> scrollView.scrollToInputLayout(passwordField)
                            R.id.password_confirmation_field -> scrollView.scrollToInputLayout(passwordConfirmationField)
                        }
                    }
                }
            }
        }
    }
}
