package app.auth.login

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.auth.ConnectionProvider
import auth.ConnectionType
import app.auth.GoogleSignInContract
import com.enki.Enki750g.R
import com.facebook.AccessToken
import com.facebook.FacebookActivity
import com.facebook.login.LoginClient
import com.gardenor.food.auth.AuthViewModel
import com.gardenor.food.auth.login.LoginViewModel
import com.gardenor.food.auth.register.provider.ProviderData
import com.gardenor.food.home.HomeViewModel
import com.gardenor.food.settings.SettingsActivity
import com.gardenor.food.tagging.source.LoginSource
import com.gardenor.util.databinding.FragmentViewBindingProperty
import android.compat.getParcelableCompat
import databinding.FragmentLoginBinding
import dialog.ConfirmationDialogFragment
import dialog.ConfirmationDialogViewModel
import app.adapters.emitInViewModel
import app.auth.authViewModels
import extensions.createIntent
import extensions.putSourceArgument
import navigation.close
import org.json.JSONException
import org.json.JSONObject
import java.security.SecureRandom
import java.util.Collections
import java.util.UUID
import kotlin.random.Random
import kotlin.random.asKotlinRandom
import kotlin.random.nextInt
import kotlinx.coroutines.launch

class LoginFragment : LoginFragmentBase() {

    companion object {

        fun newInstance(source: LoginSource, title: String?): LoginFragment {
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putSourceArgument("source", source)
            val fragment = LoginFragment::class.java.newInstance()
            fragment.arguments = bundle
            return fragment
        }
    }

    private val databinding by FragmentViewBindingProperty<FragmentLoginBinding>(FragmentLoginBinding::class.java)

    override val authViewModel: AuthViewModel by authViewModels()

    override val loginViewModel: LoginViewModel by viewModels()

    private val homeViewModel: HomeViewModel by activityViewModels()

    private val providerViewModel: ConfirmationDialogViewModel by viewModels()

    /**
     * Registered as a property initializer because activity-result launchers must be registered
     * before the fragment reaches STARTED; registering later throws.
     */
    private val googleSignInLauncher =
        registerForActivityResult(GoogleSignInContract()) { task ->
            loginViewModel.doGoogleLogin(task)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        databinding.lifecycleOwner = viewLifecycleOwner
        databinding.viewModel = loginViewModel
        // Let autofill services fill in the password field
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            databinding.passwordInput.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
        }

        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                loginViewModel.loginEvents.collect {
                    // Every login event navigates to the forgotten password screen; the event
                    // payload is not read.
                    emitInViewModel(authViewModel.navigationEvents, authViewModel, "forgottenPassword")
                }
            }
            launch {
                loginViewModel.successEvents.collect {
                    authViewModel.loginWith(ConnectionType.CONNECTION)
                }
            }
            launch {
                loginViewModel.errorEvents.collect {
                    emitInViewModel(
                        authViewModel.navigationEvents,
                        authViewModel,
                        "register/" + loginViewModel.source.name,
                    )
                }
            }
            launch {
                loginViewModel.providerDataFlow.collect { data ->
                    ConfirmationDialogFragment.show(
                        childFragmentManager,
                        0,
                        bundleOf("providerData" to data),
                        null,
                        R.string.account_provider_unknown_message,
                    )
                }
            }
            launch {
                providerViewModel.resultEvents.collect { (requestCode, extras) ->
                    if (requestCode == 0) {
                        val providerData = extras.getParcelableCompat("providerData", ProviderData::class.java)
                        if (providerData != null) {
                            // Runs in the view model's scope so the registration keeps going after
                            // this fragment's view is destroyed.
                            loginViewModel.viewModelScope.launch {
                                loginViewModel.doProviderRegistration(providerData)
                            }
                        }
                    }
                }
            }
            launch {
                loginViewModel.providerEvents.collect { data ->
                    emitInViewModel(
                        authViewModel.navigationEvents,
                        authViewModel,
                        "providerPrivacy/" + loginViewModel.source.name + "/" + data.providerKey,
                    )
                }
            }
            launch {
                loginViewModel.settingsEvents.collect {
                    val extras = Bundle()
                    startActivity(requireContext().createIntent(SettingsActivity::class, extras), null)
                }
            }
            launch {
                loginViewModel.homeEvents.collect {
                    homeViewModel.selectTab(R.id.home)
                }
            }
            launch {
                loginViewModel.cancelEvents.collect {
                    close()
                }
            }
            launch {
                loginViewModel.permissionsFlow.collect { permissions ->
                    launchFacebookLogin(permissions)
                }
            }
            launch {
                loginViewModel.intentFlow.collect { intent ->
                    googleSignInLauncher.launch(intent)
                }
            }
        }
    }

    override fun getErrorResId(provider: ConnectionProvider): Int {
        // Maps by ordinal, so it depends on the declaration order of ConnectionProvider; any
        // ordinal beyond 2 throws.
        return when (provider.ordinal) {
            0 -> R.string.connexion_facebook_fail
            1 -> R.string.connexion_google_fail
            2 -> R.string.connexion_account_fail
            else -> throw NoWhenBranchMatchedException()
        }
    }

    // Starts a Facebook login for read permissions (with PKCE) from this fragment
    private fun launchFacebookLogin(permissions: List<String>) {
        val loginManager = loginViewModel.loginManager
        val callbackManager = loginViewModel.callbackManager
        val fragmentActivity = activity
            ?: throw z9.m_2("Cannot obtain activity context on the fragment $this")
        // The first permission that fails this check throws, before anything is logged, registered
        // or started.
        for (permission in permissions) {
            if (ya.v_2.b_2.b(permission)) {
                throw z9.m_2(
                    "Cannot pass a publish or manage permission ($permission) to a request for read authorization"
                )
            }
        }

        val nonce = UUID.randomUUID().toString()
        // PKCE verifiers must be 43 to 128 characters drawn from the unreserved set below. The
        // length comes from the default Random, and each character comes from SecureRandom.
        val codeVerifierLength = Random.nextInt(43..128)
        val allowedChars = ('a'..'z') + ('A'..'Z') + ('0'..'9') + '-' + '.' + '_' + '~'
        val secureRandom = SecureRandom().asKotlinRandom()
        val codeVerifier = List(codeVerifierLength) { allowedChars.random(secureRandom) }.joinToString("")
        // A UUID string is 36 characters with no spaces, so the nonce part holds; a failed check
        // throws IllegalArgumentException.
        require(nonce.isNotEmpty() && nonce.indexOf(' ') < 0 && ya.z_2.b(codeVerifier))

        // The HashSet drops duplicate permissions, and "openid" appears once even if the caller
        // already passed it.
        val requestedPermissions = HashSet(permissions)
        requestedPermissions.add("openid")
        val permissionSet = Collections.unmodifiableSet(requestedPermissions)
        var codeChallengeMethod = ya.a_2.S256
        // If computing the challenge throws z9.m_2, the method falls back to PLAIN and sends the
        // verifier itself, so method and challenge always agree.
        val codeChallenge = try {
            ya.z_2.a(codeVerifier)
        } catch (e: z9.m_2) {
            codeChallengeMethod = ya.a_2.PLAIN
            codeVerifier
        }
        val request = LoginClient.Request(
            loginManager.a,
            permissionSet.toSet(),
            loginManager.b,
            loginManager.d,
            z9.u_2.b(),
            UUID.randomUUID().toString(),
            loginManager.e,
            nonce,
            codeVerifier,
            codeChallenge,
            codeChallengeMethod,
        )
        request.g = AccessToken.b_2.c()
        request.k = null
        request.l = false
        request.n = false
        request.o = false
        val delegate = ya.v_2.a_2(fragmentActivity, callbackManager)

        val logger = ya.v_2.c_2.a.a(fragmentActivity)
        if (logger != null) {
            // request.n is set to false just above, so this always picks "fb_mobile_login_start".
            val eventName = if (request.n) "foa_mobile_login_start" else "fb_mobile_login_start"
            if (!ta.a_2.b(logger)) {
                try {
                    val bundle = ya.o_2.a_2.a(request.f)
                    try {
                        val extras = JSONObject()
                        extras.put("login_behavior", request.a.toString())
                        extras.put("request_code", oa.d_2.c_2.Login.h())
                        extras.put("permissions", TextUtils.join(",", request.c))
                        extras.put("default_audience", request.d.toString())
                        extras.put("isReauthorize", request.g)
                        val facebookVersion = logger.c
                        if (facebookVersion != null) {
                            extras.put("facebookVersion", facebookVersion)
                        }
                        val targetApp = request.m
                        if (targetApp != null) {
                            extras.put("target_app", targetApp.a)
                        }
                        // A JSONException skips "6_extras", but the start event is still logged
                        // with the rest of the bundle.
                        bundle.putString("6_extras", extras.toString())
                    } catch (e: JSONException) {
                    }
                    logger.b.a(bundle, eventName)
                } catch (e: Throwable) {
                    ta.a_2.a(logger, e)
                }
            }
        }

        val requestCodeOffset = oa.d_2.c_2.Login
        val requestCode = requestCodeOffset.h()
        val callback = ya.p_2(loginManager)
        // Registers the callback under the login request code only when none is present; an
        // existing callback for that code is kept.
        synchronized(oa.d_2.b) {
            val callbacks = oa.d_2.c
            if (!callbacks.containsKey(requestCode)) {
                callbacks.put(requestCode, callback)
            }
        }

        val intent = Intent()
        intent.setClass(z9.u_2.a(), FacebookActivity::class.java)
        intent.action = request.a.toString()
        val requestBundle = Bundle()
        requestBundle.putParcelable("request", request)
        intent.putExtra("com.facebook.LoginFragment:Request", requestBundle)
        var started = false
        // If no activity resolves for the intent, started stays false and the failure path below
        // runs.
        if (z9.u_2.a().packageManager.resolveActivity(intent, 0) != null) {
            try {
                requestCodeOffset.h()
                delegate.a(intent)
                started = true
            } catch (e: ActivityNotFoundException) {
                started = false
            }
        }
        // The error result is reported for the request before the exception is thrown out of this
        // function.
        if (!started) {
            val exception = z9.m_2(
                "Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest."
            )
            val owner = delegate.a
            ya.v_2.a(owner as? Activity, LoginClient.Result.a_2.ERROR, null, exception, false, request)
            throw exception
        }
    }
}
