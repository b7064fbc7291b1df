/*
 * Maintains the default analytics parameters given to Firebase Analytics and
 * Analytics.commonParams: where the app was opened from, and whether it was online.
 * initDefaultTaggingParameters must run first, because it sets the lateinit source that
 * logOpenEvent reads before it registers the process lifecycle observer. After each pause, the
 * next resume sets source to BACKGROUND, rewrites the defaults and sends an Open event. The online
 * flag is read only at init and reused on later resumes.
 */
package com.gardenor.food.tagging

import android.content.Context
import androidx.core.os.bundleOf
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import analytics.Analytics
import app.auth.AuthManager
import app.network.connectivityFlow
import app.deeplink.DeeplinkType
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import dagger.Lazy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import notification.Notifier
import premium.PremiumManager
import java.util.concurrent.atomic.AtomicBoolean

class TaggingManager(
    context: Context,
    val authManager: Lazy<AuthManager>,
    val premiumManager: Lazy<PremiumManager>,
) {
    internal val notifier = Notifier(context)
    private val connectivity = connectivityFlow(context)
    private lateinit var source: Analytics.Constant.Source
    private var online = false

    private val backgroundListener = object : DefaultLifecycleObserver {
        // This starts false, so the onResume the observer receives when it is added to an already
        // resumed process does nothing.
        private val paused = AtomicBoolean()
        override fun onCreate(owner: LifecycleOwner) = Unit
        override fun onStart(owner: LifecycleOwner) = Unit
        override fun onResume(owner: LifecycleOwner) {
            // Only fires when coming back after a pause
            if (paused.compareAndSet(true, false)) {
                source = Analytics.Constant.Source.BACKGROUND
                logOpenEvent()
                Analytics.event("Open").send()
            }
        }

        override fun onPause(owner: LifecycleOwner) {
            paused.set(true)
        }

        override fun onStop(owner: LifecycleOwner) = Unit

        override fun onDestroy(owner: LifecycleOwner) {
            owner.lifecycle.removeObserver(this)
        }
    }

    suspend fun initDefaultTaggingParameters(deeplinkType: DeeplinkType?) {
        withContext(Dispatchers.Main) {
            // Only the first emitted value counts; an empty flow or a false value means offline.
            online = connectivity.firstOrNull() == true
            // A RECIPE deeplink marks the open as RECIPE; any other type, or null, counts as
            // DIRECT.
            source = when (deeplinkType) {
                DeeplinkType.RECIPE -> Analytics.Constant.Source.RECIPE
                else -> Analytics.Constant.Source.DIRECT
            }
            logOpenEvent()
            // Registration happens on Main, after source is set, because the process lifecycle
            // accepts observers only on the main thread and its callbacks read source.
            ProcessLifecycleOwner.get().lifecycle.addObserver(backgroundListener)
        }
    }

    private fun logOpenEvent() {
        // Each call replaces the previous defaults. For example, an online open from a recipe link
        // gives Open = RECIPE's toString() and Open_Network = "open_online".
        val bundle = bundleOf(
            "Open" to source.toString(),
            "Open_Network" to if (online) "open_online" else "open_offline",
        )
        Firebase.analytics.setDefaultEventParameters(bundle)
        Analytics.commonParams = bundle
    }
}
