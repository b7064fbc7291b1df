/*
 * Receives the Google sign-in task returned by an activity result and passes it, with the host
 * fragment's view model, to a coroutine for processing.
 */
package auth.privacy

import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.Task
import com.gardenor.food.auth.register.provider.ProviderPrivacyViewModel
import kotlinx.coroutines.launch

class ProviderResultCallback(private val host: ProviderPrivacyFragment) : ActivityResultCallback<Task<GoogleSignInAccount>> {

    override fun onActivityResult(result: Task<GoogleSignInAccount>) {
        val viewModel: ProviderPrivacyViewModel = host.viewModel
        // Launching in viewModelScope ties the sign-in work to the view model's lifetime, so the
        // coroutine is cancelled once that view model is cleared.
        viewModel.viewModelScope.launch {
            DoGoogleLoginCoroutine(viewModel, result).run()
        }
    }
}
