/*
 * Drives the login screen through two sign-in paths: email and password sent to AuthManager, and a
 * Facebook login whose result arrives through a callback registered on the LoginManager instance
 * at construction. The email and password flows are combined into canConnect for the UI.
 * Successful attempts pass through onLoginSuccess, which records analytics, clears loading and
 * emits successEvents. Facebook failures go through onLoginError, where an auth rejection carrying
 * provider data is emitted on providerDataFlow instead of being reported as an error. The Facebook
 * callback is unregistered on success and again when the view model is cleared.
 */
package com.gardenor.food.auth.login

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Patterns
import android.view.autofill.AutofillManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.auth.AuthManager
import app.auth.AuthResponseException
import app.auth.ConnectionProvider
import app.auth.base.BaseAuthViewModel
import com.enki.Enki750g.R
import com.facebook.AccessToken
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.gardenor.food.auth.register.provider.ProviderData
import com.gardenor.food.tagging.source.LoginSource
import com.gardenor.food.util.AppUtils.getRequired
import app.adapters.emitUnit
import flowutil.getMutableStateFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

class LoginViewModel(
    context: Context,
    authManager: AuthManager,
    savedStateHandle: SavedStateHandle
) : BaseAuthViewModel(authManager) {

  /**
   * AutofillManager exists only from API 26, so on older devices this is null and signIn skips the
   * autofill commit.
   */
  private val autofillManager = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
    ContextCompat.getSystemService(context, AutofillManager::class.java)
  } else null

  val loginManager: LoginManager = LoginManager.getInstance()

  /**
   * The same instance is passed to registerCallback and unregisterCallback, and Facebook results
   * reach facebookCallback only through it.
   */
  val callbackManager = CallbackManagerImpl()

  private val connectEvents = MutableSharedFlow<Unit>()
  private val disconnectEvents = MutableSharedFlow<Unit>()
  val title = savedStateHandle.get<String>(TITLE_KEY)
  val hasTitle = !title.isNullOrBlank()

  val emailFlow = savedStateHandle.getMutableStateFlow(viewModelScope, EMAIL_KEY, null as String?)
  val passwordFlow = savedStateHandle.getMutableStateFlow(viewModelScope, PWD_KEY, null as String?)
  val canConnect =
      combine(emailFlow, passwordFlow) { email, pwd -> isValidCredentials(email, pwd) }
          .stateIn(
              viewModelScope,
              SharingStarted.Eagerly,
              false)


  /**
   * SOURCE_KEY must hold the exact name of a LoginSource constant, because valueOf throws
   * IllegalArgumentException for any other string.
   */
  val loginSource = LoginSource.valueOf(savedStateHandle.getRequired<String>(SOURCE_KEY))
  val isAccountIconLogin = loginSource == LoginSource.ACCOUNT_ICON
  /**
   * True only for an account-icon login when the isTdg resource flag is also set.
   */
  val isTdgLogin = loginSource == LoginSource.ACCOUNT_ICON && context.resources.getBoolean(R.bool.isTdg)
  val loginEvents = MutableSharedFlow<Unit>()
  val errorEvents = MutableSharedFlow<Unit>()
  val providerDataFlow = MutableSharedFlow<ProviderData>()
  val providerEvents = MutableSharedFlow<ProviderData>()
  val successEvents = MutableSharedFlow<Unit>()
  val cancelEvents = MutableSharedFlow<Unit>()
  val settingsClicked = MutableSharedFlow<Unit>()
  val iconClicked = MutableSharedFlow<Unit>()

  val permissionsFlow = MutableSharedFlow<List<String>>()
  val intentFlow = MutableSharedFlow<Intent>()

  init {
    val facebookCallback = object : FacebookCallback<LoginResult> {
      override fun onSuccess(result: LoginResult) {
        viewModelScope.launch {
          login(result.accessToken)
        }
      }

      override fun onCancel() {
        // A cancelled Facebook login only clears loading and emits no event.
        loading.value = false
      }

      override fun onError(error: FacebookException) {
        viewModelScope.launch {
          handleError(ConnectionProvider.FACEBOOK, error)
        }
      }
    }
    loginManager.registerCallback(callbackManager, facebookCallback)
  }

  /**
   * On any failure, the access token is wrapped as ProviderData.Facebook so that onLoginError can
   * emit it on providerDataFlow.
   */
  internal suspend fun login(accessToken: AccessToken) {
    try {
      authManager.loginWithFacebook(accessToken)
      onLoginSuccess(ConnectionProvider.FACEBOOK)
    } catch (e: Exception) {
      onLoginError(ConnectionProvider.FACEBOOK, ProviderData.Facebook(accessToken.token), e)
    }
  }

  /**
   * Provider data is emitted only for an AuthResponseException from a non-email provider with
   * non-null data. In that case loading is cleared and handleError is skipped.
   */
  internal suspend fun onLoginError(provider: ConnectionProvider, data: ProviderData?, error: Exception) {
    if (error is AuthResponseException &&
        provider != ConnectionProvider.EMAIL &&
        data != null
    ) {
      loading.value = false
      providerDataFlow.emit(data)
    } else {
      if (provider == ConnectionProvider.GOOGLE) {
        // Before the error is handled, the coroutine suspends until the Google client has finished
        // signing out.
        authManager.googleSignInClient.signOut().await()
      }
      handleError(provider, error)
    }
  }

  internal suspend fun onLoginSuccess(provider: ConnectionProvider) {
    // Once login succeeds, this view model no longer receives Facebook results.
    loginManager.unregisterCallback(callbackManager)
    Analytics().event("Connected").apply {
      addString("from_create_account", loginSource.tag)
      addString("Account_from", provider.connectionKey)
      send()
    }
    loading.value = false
    successEvents.emitUnit()
  }

  fun signIn() {
    // Calls made while loading are ignored. A blank email or password returns with no feedback,
    // and unlike canConnect, this check does not test the email pattern.
    if (!loading.value) {
      val validEmail = emailFlow.value.takeIf { !it.isNullOrBlank() }
      if (validEmail != null) {
        val nonEmptyPwd = passwordFlow.value.takeIf { !it.isNullOrBlank() }
        if (nonEmptyPwd != null) {
          viewModelScope.launch {
            loading.value = true
            try {
              authManager.loginWithEmail(validEmail, nonEmptyPwd)
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Tells autofill that the form was submitted, so it can offer to save the
                // credentials.
                autofillManager?.commit()
              }
              onLoginSuccess(ConnectionProvider.EMAIL)
            } catch (e: Exception) {
              // Email failures go straight to handleError and never reach the provider-data route
              // in onLoginError.
              handleError(ConnectionProvider.EMAIL, e)
            }
          }
        }
      }
    }
  }

  override fun onCleared() {
    super.onCleared()
    // Unregistering here also covers a screen that is left without a successful login.
    loginManager.unregisterCallback(callbackManager)
  }

  companion object {
    private const val TITLE_KEY = "title"
    private const val EMAIL_KEY = "email"
    private const val PWD_KEY = "password"
    private const val SOURCE_KEY = "source"

    fun isValidCredentials(email: String?, pwd: String?) =
        email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches() && !pwd.isNullOrBlank()
  }
}
