package app.auth

import android.content.Context
import android.content.Intent
import api.UserService
import api.toFormPart
import app.config.RemoteConfig
import app.favorite.FavoriteManager
import app.recipe.comment.RatingManager
import com.enki.Enki750g.R
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.gardenor.food.auth.UserCredentials
import com.gardenor.food.model.AuthResponse
import com.gardenor.food.model.CurrentUser
import com.gardenor.food.wire.auth.User
import com.gardenor.food.wire.auth.UserInfo
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import dagger.Lazy
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.tasks.await
import kotlinx.serialization.json.Json
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import retrofit2.Response

/**
 * Holds the session (the stored [UserInfo]), signs in and out through the backend and the
 * Facebook and Google SDKs, and tells the others who is signed in.
 */
class AuthManager(
    private val context: Context,
    private val repository: AuthRepository,
    private val api: UserService,
    private val json: Json,
    private val favoriteManager: Lazy<FavoriteManager>,
    private val ratingManager: Lazy<RatingManager>,
    scope: CoroutineScope,
    @Suppress("UNUSED_PARAMETER") remoteConfig: RemoteConfig,
) {
    companion object {
        /** Facebook read permissions asked for when no usable token is there yet. */
        val permissions = listOf("email", "public_profile")
    }

    /** The stored session; null until the store has been read once. */
    private val userInfo: StateFlow<UserInfo?> =
        repository.observeUserInfo().stateIn(scope, SharingStarted.Eagerly, null)

    /** The user as the backend last answered it; the stored session alone lacks avatar and counts. */
    private val answeredUser = MutableStateFlow<CurrentUser?>(null)

    /** Waits for the store, then gives the signed-in user's id and token, or null. */
    val credentials: Flow<UserCredentials?> = repository.observeUserInfo().map { it.toCredentials() }

    val userCredentials: StateFlow<UserCredentials?> =
        userInfo.map { it?.toCredentials() }.stateIn(scope, SharingStarted.Eagerly, null)

    val isLoggedIn: StateFlow<Boolean> =
        userInfo.map { it?.toCredentials() != null }.stateIn(scope, SharingStarted.Eagerly, false)

    val currentUser: StateFlow<CurrentUser?> = combine(userInfo, answeredUser) { info, answered ->
        val user = info?.user?.takeIf { info.connected } ?: return@combine null
        answered?.takeIf { it.id == user.id } ?: CurrentUser(
            id = user.id,
            provider = user.method.toProvider(),
            firstName = user.firstName,
            lastName = user.lastName,
            nickname = user.nickname,
            hasNewsletter = user.newsletter,
        )
    }.stateIn(scope, SharingStarted.Eagerly, null)

    val googleSignInClient: GoogleSignInClient by lazy {
        GoogleSignIn.getClient(
            context,
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestServerAuthCode(context.getString(R.string.default_web_client_id))
                .build()
        )
    }

    suspend fun isLoggedIn(): Boolean = credentials.first() != null

    fun getSignInIntent(): Intent = googleSignInClient.signInIntent

    /** A Google auth code is good for one call only: registering after a refused login needs a new one. */
    fun reloginIntent(): Intent = googleSignInClient.signInIntent

    /** The current Facebook token, when it is still valid and carries the permissions asked for. */
    fun getFacebookToken(): AccessToken? =
        AccessToken.getCurrentAccessToken()?.takeIf { !it.isExpired && it.permissions.containsAll(permissions) }

    suspend fun loginWithEmail(email: String, password: String) =
        authenticate(ConnectionProvider.EMAIL) { api.login(email, password) }

    suspend fun loginWithFacebook(accessToken: AccessToken) =
        authenticate(ConnectionProvider.FACEBOOK) { api.loginWithFacebook(accessToken.token) }

    suspend fun signInWithGoogle(account: GoogleSignInAccount) =
        authenticate(ConnectionProvider.GOOGLE) { api.loginWithGoogle(requireNotNull(account.serverAuthCode)) }

    suspend fun register(
        email: String,
        password: String,
        nickname: String,
        recaptchaToken: String,
        avatar: File?,
        newsletter: Boolean,
    ) = authenticate(ConnectionProvider.EMAIL) {
        api.createAccount(email, password, nickname, recaptchaToken, avatar?.toFormPart("avatar"), newsletter)
    }

    /** Creates the account of a Facebook user that the backend did not know. */
    suspend fun createAccount(accessToken: String, newsletter: Boolean) =
        authenticate(ConnectionProvider.FACEBOOK) { api.createAccountWithFacebook(accessToken, newsletter) }

    /** Creates the account of a Google user that the backend did not know. */
    suspend fun loginAccount(authCode: String, newsletter: Boolean) =
        authenticate(ConnectionProvider.GOOGLE) { api.createAccountWithGoogle(authCode, newsletter) }

    suspend fun sendPasswordReset(email: String) = api.resetPassword(email)

    /**
     * Signs in again after the backend refused the stored token: silently with Facebook or
     * Google, which an e-mail session cannot do. On failure the session is closed, so that the
     * login screen asks for the user again. True when signed in again.
     */
    suspend fun refresh(): Boolean {
        // The store itself, not the state kept from it, which may not have the last sign-in yet.
        val user = repository.observeUserInfo().first().user ?: return false
        return try {
            when (user.method) {
                User.ConnectionMethod.FACEBOOK -> loginWithFacebook(requireNotNull(getFacebookToken()))
                User.ConnectionMethod.GOOGLE -> signInWithGoogle(googleSignInClient.silentSignIn().await())
                else -> throw AuthException("An e-mail session cannot be renewed", null)
            }
            true
        } catch (e: Exception) {
            logcat(LogPriority.WARN) { "Unable to renew the session : ${e.asLog()}" }
            logout()
            false
        }
    }

    /** Reads the user again from the backend; keeps the stored one when that fails. */
    suspend fun refreshUser() {
        val credentials = credentials.first() ?: return
        try {
            val user = api.getUser(credentials.id, credentials.token)
            val newsletter = api.getNewsletterStatus(credentials.id, credentials.token).status
            val current = currentUser.first { it != null } ?: return
            saveSession(
                current.copy(
                    avatar = user.avatar,
                    firstName = user.firstName,
                    lastName = user.lastName,
                    nickname = user.nickname,
                    hasNewsletter = newsletter,
                ),
                credentials.token,
            )
        } catch (e: Exception) {
            logcat(LogPriority.WARN) { "Unable to refresh the user : ${e.asLog()}" }
        }
    }

    /** True when the backend took the change; the stored flag follows it. */
    suspend fun updateNewsletter(subscribed: Boolean): Boolean {
        val credentials = credentials.first() ?: return false
        return try {
            if (subscribed) api.subscribeNewsletter(credentials.id, credentials.token)
            else api.unsubscribeNewsletter(credentials.id, credentials.token)
            repository.changeNewsletterStatus(subscribed)
            answeredUser.value = answeredUser.value?.copy(hasNewsletter = subscribed)
            true
        } catch (e: Exception) {
            logcat(LogPriority.WARN) { "Unable to change the newsletter status : ${e.asLog()}" }
            false
        }
    }

    /** Forgets the session, the providers' sign-ins and the user's favourites and ratings. */
    suspend fun logout() {
        repository.updateUserInfo(UserInfoStorage.defaultUserInfo)
        answeredUser.value = null
        // Each provider is signed out on its own: one that can't be reached doesn't keep the other.
        runCatching { LoginManager.getInstance().logOut() }
            .onFailure { logcat(LogPriority.WARN) { "Unable to sign out of Facebook : ${it.asLog()}" } }
        runCatching { googleSignInClient.signOut().await() }
            .onFailure { logcat(LogPriority.WARN) { "Unable to sign out of Google : ${it.asLog()}" } }
        favoriteManager.get().clear()
        ratingManager.get().clear()
    }

    /** Deletes the account on the backend, then signs out; throws when the backend refuses. */
    suspend fun deleteAccount() {
        val credentials = credentials.first() ?: throw AuthRetryException(false)
        api.deleteUser(credentials.id, credentials.token)
        logout()
    }

    /**
     * Runs one sign-in or sign-up call and keeps the session it answers. A refusal (in the body, or
     * in the error body of a failed call) throws [AuthResponseException] with the backend's message.
     */
    private suspend fun authenticate(provider: ConnectionProvider, call: suspend () -> Response<AuthResponse>) {
        val response = call()
        val answer = response.body() ?: response.errorBody()?.string()?.let { body ->
            runCatching { json.decodeFromString(AuthResponse.serializer(), body) }.getOrNull()
        }
        when (answer) {
            is AuthResponse.Success -> saveSession(answer.user.copy(provider = provider), answer.token)
            is AuthResponse.Error -> throw AuthResponseException(answer)
            null -> throw AuthException("HTTP ${response.code()} ${response.message()}", null)
        }
    }

    private suspend fun saveSession(user: CurrentUser, token: String) {
        answeredUser.value = user
        repository.updateUserInfo(
            UserInfo(
                connected = true,
                user = User(
                    id = user.id,
                    firstName = user.firstName.orEmpty(),
                    lastName = user.lastName.orEmpty(),
                    nickname = user.nickname.orEmpty(),
                    newsletter = user.hasNewsletter,
                    method = when (user.provider) {
                        ConnectionProvider.FACEBOOK -> User.ConnectionMethod.FACEBOOK
                        ConnectionProvider.GOOGLE -> User.ConnectionMethod.GOOGLE
                        ConnectionProvider.EMAIL -> User.ConnectionMethod.EMAIL
                    },
                ),
                token = token,
            )
        )
    }

    private fun UserInfo.toCredentials(): UserCredentials? =
        user?.takeIf { connected && token.isNotEmpty() }?.let { UserCredentials(it.id, token) }

    private fun User.ConnectionMethod.toProvider() = when (this) {
        User.ConnectionMethod.FACEBOOK -> ConnectionProvider.FACEBOOK
        User.ConnectionMethod.GOOGLE -> ConnectionProvider.GOOGLE
        else -> ConnectionProvider.EMAIL
    }
}
