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
import navigation.close
import app.auth.authViewModels
import image.type.ImageTypeDialogFragment
import image.type.ImageTypeViewModel
import androidx.browser.customtabs.CustomTabsIntent
import kotlinx.coroutines.launch

/**
 * Connects the register view model's event streams to UI actions: showing dialogs, launching image
 * capture, opening links, scrolling to invalid fields and closing the screen.
 */
class RegisterFragment : BaseHiltFragment() {

    private val binding by FragmentViewBindingProperty(FragmentRegisterBinding::class.java)
    override val baseViewModel: RegisterViewModel by viewModels()
    override val authViewModel: AuthViewModel by authViewModels()
    private val imageTypeViewModel by viewModels<ImageTypeViewModel>()

    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the fragment is created; each result is passed to ActivityResultDispatcher
     * with request code 0.
     */
    val imageCaptureLauncher = registerForActivityResult(ImageCaptureContract()) { result ->
        ActivityResultDispatcher(this, 0).onActivityResult(result)
    }

    /**
     * As an expression, this `when` must cover every ConnectionProvider value, so adding a
     * provider will not compile until it gets a message here.
     */
    override fun getErrorResId(provider: ConnectionProvider) = when (provider) {
        ConnectionProvider.FACEBOOK -> R.string.sign_up_facebook_fail
        ConnectionProvider.GOOGLE -> R.string.sign_up_google_fail
        ConnectionProvider.EMAIL -> R.string.sign_up_account_fail
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setting the view lifecycle owner lets LiveData bound in the layout update only while the
        // view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = baseViewModel

        // Collectors are scoped to the view lifecycle and are cancelled when the view is
        // destroyed; `collect` suspends until its flow ends, so each one runs in its own child
        // coroutine.
        viewLifecycleOwner.lifecycleScope.launch {
            with(baseViewModel) {
                launch {
                    messageEvents.collect {
                        // requireNotNull throws IllegalArgumentException if a null message is
                        // emitted.
                        processRecaptcha(requireActivity().application, requireNotNull(it), baseViewModel)
                    }
                }
                launch {
                    accountCreatedEvents.collect {
                        authViewModel.loginWith(AuthMode.REGISTRATION)
                    }
                }
                launch {
                    permissionRequests.collect {
                        // Creating the dialog through reflection requires a public no-argument
                        // constructor; it receives an empty arguments bundle.
                        ImageTypeDialogFragment::class.java.newInstance().apply { arguments = Bundle() }
                            .show(childFragmentManager, null)
                    }
                }
                launch {
                    imageTypeViewModel.selectionFlow.collect {
                        // The image type chosen in the dialog starts the capture.
                        doCapturePicture(it)
                    }
                }
                launch {
                    imageCaptureRequests.collect {
                        imageCaptureLauncher.launch(it)
                    }
                }
                launch {
                    imageUriEvents.collect {
                        // Opens the link in a custom tab
                        if (it != null) CustomTabsIntent.Builder().build().launchUrl(requireContext(), it)
                    }
                }
                launch {
                    navigationEvents.collect {
                        this@RegisterFragment.close()
                    }
                }
            }
        }
        // launchWhenStarted suspends this collector while the fragment is below STARTED, so
        // scrolling happens only while the fragment is visible.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            launch {
                baseViewModel.errorCodeEvents.collect {
                    with(binding) {
                        // Codes other than these three field ids cause no scroll.
                        when (it) {
                            R.id.email_field -> scrollView.scrollToInputLayout(emailLayout)
                            R.id.password_field -> scrollView.scrollToInputLayout(passwordLayout)
                            R.id.password_confirmation_field -> scrollView.scrollToInputLayout(confirmPasswordLayout)
                        }
                    }
                }
            }
        }
    }

    companion object
}
