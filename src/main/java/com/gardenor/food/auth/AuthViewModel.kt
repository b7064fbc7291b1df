/*
 * Reads the auth flow's arguments from a SavedStateHandle and gives missing ones defaults. It
 * holds the current navigation destination in resultState, and other flows derive from it. A
 * collector started in init maps each destination's route to a page title. For known titles it
 * sends an analytics screen event and a Batch "visited_page" event. The shared flows carry one-off
 * events, and loginWith runs its close step inside viewModelScope.
 */
package com.gardenor.food.auth

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import analytics.Analytics
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthManager
import app.auth.AuthMode
import com.batch.android.Batch
import com.gardenor.food.tagging.source.LoginSource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import androidx.navigation.NavDestination

class AuthViewModel(
    val authManager: AuthManager,
    handle: SavedStateHandle,
) : ViewModel() {
    companion object {
        /**
         * Only routes whose first segment appears here are tracked; any other destination sends no
         * events.
         */
        private val pageTitles = mapOf(
            "login" to "Connection",
            "register" to "Registration",
            "forgottenPassword" to "Recover_password",
        )

        // Keeps only the first path segment of a route, e.g. "login/{source}" -> "login"
        internal fun String.extractRouteName(): String {
            // The route is placed under a dummy scheme and host so Uri treats it as a path.
            // "login/{source}" gives segments starting with "login". An empty route leaves no
            // segments, and first() then throws.
            return Uri.parse("fake://host/$this")
                .pathSegments
                .first()
        }
    }

    /**
     * A present value must equal a LoginSource constant name exactly, or valueOf throws.
     */
    val loginSource = (handle["source"] as String?)?.let(LoginSource::valueOf) ?: LoginSource.FAVORITES_LIST
    val startRoute = handle["startRoute"] as String? ?: "login/{source}"
    /**
     * This is true when the key is absent; only an explicit false turns it off.
     */
    val fromDeeplink = handle.get<Boolean>("fromDeeplink") != false
    val nextIntent = handle["nextIntent"] as Intent?
    val startPage = startRoute.extractRouteName()
    val data = handle["data"] as Bundle? ?: Bundle.EMPTY
    val resultData = handle["resultData"] as Bundle? ?: Bundle.EMPTY
    val authRequestCode = handle["authRequestCode"] as Int? ?: -1
    /**
     * Unlike fromDeeplink, this is false unless the key is explicitly true.
     */
    val force = handle.get<Boolean>("force") == true
    /**
     * This is built once at construction, so it always carries the request code and result bundle
     * read here.
     */
    val resultIntent = Intent()
        .putExtra("authRequestCode", authRequestCode)
        .putExtra("resultData", resultData)
    val resultState = MutableStateFlow<NavDestination?>(null)

    val loginRouteFlow = resultState.map { result ->
        val route = result?.route?.extractRouteName()
        // With the default start route, startPage is "login", so "register" gives true and "login"
        // gives false. A null destination also gives true.
        route != startPage && route != "login"
    }

    val messageFlow = resultState.map {
        it?.label
    }

    val navigationEvents = MutableSharedFlow<Unit>()
    val loginResults = MutableSharedFlow<LoginResult>()
    val messages = MutableSharedFlow<String>()
    val resultCodes = MutableSharedFlow<Int>()

    init {
        viewModelScope.launch {
            launch {
                // This runs for as long as viewModelScope lives and reacts to every resultState
                // value.
                resultState.collect { result ->
                    val routeTitle = result?.route
                        ?.extractRouteName()
                        ?.let { pageTitles[it] }
                    if (routeTitle != null) {
                        Analytics().screen(routeTitle)
                            .addString("from_create_account", loginSource.tag)
                            .send()
                        Batch.User.trackEvent(
                            "visited_page",
                            routeTitle
                        )
                    }
                }
            }
        }
    }

    fun loginWith(method: AuthMode) {
        viewModelScope.launch {
            closeAuth(force = true, source = method)
        }
    }
}
