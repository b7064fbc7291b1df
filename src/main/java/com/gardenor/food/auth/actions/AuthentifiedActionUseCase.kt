/*
 * Runs actions that need a signed-in user on behalf of an Activity or Fragment lifecycle. onCreate
 * picks a messenger and activity from the owner, gets a view model stored under this instance's
 * random key, and registers an AuthResultContract launcher. It then collects the view model's two
 * flows: login requests start the login screen, and action results go to handleAction. After a
 * successful login, the action stored in the result data is run again, and a connection message
 * may be shown.
 */
package com.gardenor.food.auth.actions

import android.app.Activity
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.auth.AuthMode
import app.auth.AuthRequest
import auth.doActionCoroutine
import com.enki.Enki750g.R
import com.google.android.material.snackbar.Snackbar
import com.gardenor.food.auth.AuthResultContract
import com.gardenor.food.auth.LoginResult
import com.gardenor.food.base.BaseActivity
import com.gardenor.food.util.AppUtils
import android.compat.getParcelableCompat
import java.util.UUID
import kotlinx.coroutines.launch

/**
 * Used to do an action linked to an operation available only when connected
 */
abstract class AuthentifiedActionUseCase : DefaultLifecycleObserver {

    /**
     * Assigned in onCreate; calling execute before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: AuthentifiedActionViewModel
    /**
     * Stays null when the owner offers no result registry; login requests are then never launched.
     */
    private var resultLauncher: ActivityResultLauncher<AuthRequest>? = null
    private var messenger: ActionMessenger? = null

    /**
     * Set in onCreate and cleared in onDestroy; login requests are launched only while it is
     * non-null.
     */
    var activity: Activity? = null
    /**
     * Random for each instance, so several use cases on one owner get separate view model entries
     * and registry keys.
     */
    val key: UUID = UUID.randomUUID()

    /**
     * Shows the login-success text, the connexion_ok_toast string formatted with params.
     */
    interface ActionMessenger {

        fun showMessage(vararg params: Any?)

        class ActivityMessenger(private val activity: BaseActivity) : ActionMessenger {

            override fun showMessage(vararg params: Any?) {
                val connexionMessage = activity.getString(R.string.connexion_ok_toast, *params)
                activity.showStatusMessage(connexionMessage)
            }
        }

        class FragmentMessenger(private val fragment: Fragment) : ActionMessenger {

            override fun showMessage(vararg params: Any?) {
                // requireView throws if the fragment has no view at that moment.
                Snackbar.make(
                    fragment.requireView(),
                    fragment.getString(R.string.connexion_ok_toast, *params),
                    Snackbar.LENGTH_LONG
                ).show()
            }
        }
    }


    /**
     * Passes true as requestAuthOnFail, so a failure for lack of auth can emit a login request
     * into actionResults.
     */
    fun execute(action: AuthentifiedAction) {
        viewModel.viewModelScope.launch {
            viewModel.doActionCoroutine(true, action)
        }
    }

    /**
     * Called for each item of actionEvents, on the owner's lifecycleScope.
     */
    protected abstract fun handleAction(action: AuthentifiedAction, result: Result<Any?>)

    override fun onCreate(owner: LifecycleOwner) {
        // A plain Activity gets no messenger, so no success message is shown for it. A Fragment in
        // a BaseActivity uses the activity's status message rather than a Snackbar.
        when (owner) {
            is BaseActivity -> {
                messenger = ActionMessenger.ActivityMessenger(owner)
                activity = owner
            }
            is Activity -> activity = owner
            is Fragment -> owner.requireActivity().let { activity ->
                messenger = when (activity) {
                    is BaseActivity -> ActionMessenger.ActivityMessenger(activity)
                    else -> ActionMessenger.FragmentMessenger(owner)
                }
                this.activity = activity
            }
        }
        // The cast throws ClassCastException for an owner that is not a ViewModelStoreOwner.
        viewModel = ViewModelProvider(owner as ViewModelStoreOwner).get(
            key.toString(),
            AuthentifiedActionViewModel::class.java
        )
        // A Fragment registers on its host when the host is a registry owner, otherwise on its
        // activity.
        val resultRegistryOwner = when (owner) {
            is ActivityResultRegistryOwner -> owner
            is Fragment -> owner.host as? ActivityResultRegistryOwner ?: owner.requireActivity()
            else -> null
        }
        // Registering with owner as the LifecycleOwner ties the launcher to its lifecycle. Such
        // registration must happen before the owner reaches STARTED, which running in onCreate
        // satisfies.
        resultLauncher =
            resultRegistryOwner?.activityResultRegistry?.register("authentifiedAction_$key", owner, AuthResultContract(),
                object : ActivityResultCallback<LoginResult> {
                    override fun onActivityResult(loginResult: LoginResult) {
                        if (loginResult is LoginResult.Success) {
                            // resultData must carry the action under "action". The class loader is
                            // set so the parcelable can be read back, and a missing action throws.
                            val action = loginResult.data
                                .apply { classLoader = AuthentifiedAction::class.java.classLoader }
                                .getParcelableCompat("action", AuthentifiedAction::class.java)
                                ?: throw IllegalArgumentException("Required value was null.")
                            // Runs the action again with requestAuthOnFail false, so a failure
                            // after login does not reopen the login screen.
                            viewModel.viewModelScope.launch {
                                viewModel.doActionCoroutine(requestAuthOnFail = false, action = action)
                            }
                            // getSynchronousResult also reports CONNECTION, so an already-open
                            // session shows the nickname message too.
                            if (loginResult.connectionType == AuthMode.CONNECTION) {
                                messenger?.showMessage(loginResult.user.nickname)
                            }
                        }
                    }
                })
        // Both collectors run on the owner's lifecycleScope and stop when it is destroyed.
        owner.lifecycleScope.launch {
            launch {
                viewModel.actionResults.collect {
                    // Requests arriving while the launcher or the activity is null are dropped.
                    resultLauncher?.let { resultLauncher -> activity?.let { activity -> with(AppUtils) { resultLauncher.launchWithOptions(activity, it) } } }
                }
            }
            launch {
                viewModel.actionEvents.collect { handleAction(it.action, it.result) }
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) = Unit

    override fun onResume(owner: LifecycleOwner) = Unit

    override fun onPause(owner: LifecycleOwner) = Unit

    override fun onStop(owner: LifecycleOwner) = Unit

    /**
     * Removes the observer and drops the activity and messenger references; the launcher and view
     * model follow the owner's own lifecycle.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        activity = null
        messenger = null
    }

    companion object
}

/**
 * A use case that hands the successful results of its actions, of type [A], to [onResult];
 * failed actions are dropped.
 */
@Suppress("UNCHECKED_CAST")
inline fun <A : AuthentifiedAction, R> authentifiedActionUseCase(crossinline onResult: (A, R) -> Unit) =
    object : AuthentifiedActionUseCase() {
        // Casts to A and R are unchecked because the type parameters are not reified.
        override fun handleAction(action: AuthentifiedAction, result: Result<Any?>) {
            result.onSuccess { onResult(action as A, it as R) }
        }
    }
