/*
 * Loads and shows interstitial ads for any ad unit type, gating loads on a timestamp shared by
 * every loader through one InterstitialTimestamp instance. Subclasses supply the readiness flow,
 * the ad, the loading step and a per-show event flow, and load() and show() both read readiness
 * from getAdFlow(). load() runs under its own mutex and reports the outcome to the listener.
 * show() runs under a separate mutex, shares the subclass event flow in the activity's lifecycle
 * scope and forwards its events to the listener. An isShowing flag, cleared on a ClosedEvent,
 * blocks overlapping shows and feeds events, while destroy() makes later loads and shows do
 * nothing.
 */
package com.gardenor.core.ads.interstitial.loaders

import android.content.Context
import android.os.SystemClock
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.util.UUID
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import interstitial.InterstitialTimestamp
import tracking.AdViewTracker

/**
 * Base class for easy to use interstitial loader that can be used over
 * any ad unit arguments [A].
 *
 * @param context Used to get the shared [InterstitialTimestamp], which is updated
 * through [InterstitialTimestamp.updateTimestamp] when an ad is loaded. A new ad is
 * only loaded once more than [loadIntervalMillis] elapsed since that timestamp.
 */
abstract class EasyInterstitialLoader<A>(context: Context) {
    // Single shared instance, created from the application context on first use.
    protected val adCache: InterstitialTimestamp = context.applicationContext.let { applicationContext ->
        synchronized(InterstitialTimestamp::class.java) {
            // Checked inside the class-level lock so two loaders created at once on different
            // threads cannot each build their own instance.
            if (InterstitialTimestamp.instance == null) {
                InterstitialTimestamp.instance = InterstitialTimestamp(applicationContext)
            }
            InterstitialTimestamp.instance!!
        }
    }

    /**
     * When false, [load] does nothing.
     */
    var isEnabled: Boolean = true

    /**
     * Minimum time since the last successful load before
     * a new ad is loaded.
     */
    var loadIntervalMillis: Long = 0

    /**
     * Callbacks go through safe calls, so once destroy() clears this, nothing more is reported.
     */
    var listener: Listener? = null

    sealed interface AppEvent {
        object OpenedEvent: AppEvent
        object ClickedEvent: AppEvent
        /**
         * Equality depends only on error, so two closes without an error are equal.
         */
        class ClosedEvent(val error: Throwable? = null): AppEvent {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ClosedEvent) return false

                if (error != other.error) return false

                return true
            }

            override fun hashCode(): Int {
                return error?.hashCode() ?: 0
            }

            override fun toString(): String {
                return "Closed(error=$error)"
            }
        }

        // Custom event sent by the ad, with a name and its info.
        class NamedAppEvent(val name: String, val info: String): AppEvent {
            override fun toString(): String {
                return "AppEvent(name=$name, info=$info)"
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is NamedAppEvent) return false

                if (name != other.name) return false
                if (info != other.info) return false

                return true
            }

            override fun hashCode(): Int {
                var result = name.hashCode()
                result = 31 * result + info.hashCode()
                return result
            }
        }
    }

    interface Listener {
        fun onLoaded(elapsedMillis: Long)
        fun onLoadFailed()
        fun onError(error: Exception)

        fun onInterstitialShown(elapsedMillis: Long)
        fun onClosed()
        fun onClicked()

        fun onAppEvent(name: String, info: String)
    }

    /**
     * Emits whether an ad is ready to show; load() and show() suspend on first() until it emits.
     */
    abstract fun getAdFlow(): Flow<Boolean>

    protected abstract fun getAd(): A?
    protected abstract suspend fun loadAd()
    /**
     * When this returns null, show() returns null without setting isShowing.
     */
    protected abstract fun createEvents(activity: ComponentActivity): Flow<AppEvent>?
    private var loadStartTime: Long = 0

    protected var destroyed: Boolean = false

    private val isShowing = MutableStateFlow(false)
    /**
     * Emits true only while an ad is ready and none is showing; lazy so that getAdFlow() is not
     * called while the base class is still being constructed.
     */
    val events by lazy {
        combine(getAdFlow(), isShowing) { isReady, isShowing ->
            isReady && !isShowing
        }
    }

    private val loadMutex = Mutex()
    private val showMutex = Mutex()
    private val sessionId = UUID.randomUUID()

    private var showJob: Job? = null
    suspend fun load() {
        loadMutex.withLock {
            // Wall-clock time since the last successful load by any loader, for example 10000 when
            // the last load was 10 s ago, which fails a loadIntervalMillis of 30000.
            val elapsedSinceLastLoad = System.currentTimeMillis() - adCache.timestamp
            val ready = getAdFlow().first()
            // Once these checks pass, NonCancellable lets the load, its listener callbacks and the
            // session removal finish even if the calling coroutine is cancelled.
            if (!ready && isEnabled && !destroyed && elapsedSinceLastLoad > loadIntervalMillis && getAd() != null) withContext(
                NonCancellable
            ) {
                try {
                    loadStartTime = SystemClock.elapsedRealtime()
                    // Registered only for the duration of the load; the finally block removes it
                    // even when loadAd() throws.
                    AdViewTracker.sessions.add(sessionId)
                    loadAd()
                    val result = getAdFlow().first()
                    if (result) {
                        listener?.onLoaded(SystemClock.elapsedRealtime() - loadStartTime)
                        // Updated only on success, so a failed load does not delay the next
                        // attempt.
                        adCache.updateTimestamp()
                    } else {
                        listener?.onLoadFailed()
                    }
                } catch (e: Exception) {
                    listener?.onError(e)
                } finally {
                    AdViewTracker.removeSession(sessionId)
                }
            }
        }
    }

    suspend fun show(activity: ComponentActivity): SharedFlow<AppEvent>? {
        // Destroys the loader if the activity is destroyed while an ad is still showing; it is
        // added even when show() later returns null.
        val observer = object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                owner.lifecycle.removeObserver(this)
                if (isShowing.value) {
                    destroy()
                }
            }
        }

        activity.lifecycle.addObserver(observer)

        return showMutex.withLock {
            // A second show() while one is on screen gets null rather than waiting.
            if (isShowing.value) {
                return@withLock null
            }

            val ready = getAdFlow().first()

            if (ready && !destroyed) {
                val flow = createEvents(activity) ?: return@withLock null

                isShowing.value = true
                // Eager sharing with unlimited replay means every collector of the returned flow
                // sees all events from the start, and collection ends with the activity's
                // lifecycle scope.
                val events = flow.shareIn(
                    activity.lifecycleScope,
                    SharingStarted.Eagerly,
                    Int.MAX_VALUE
                )
                // Stops forwarding events from a previous show before starting the new one.
                showJob?.cancel()
                showJob = activity.lifecycleScope.launch {
                    launch {
                        events.collect {
                            when (it) {
                                is AppEvent.OpenedEvent -> {
                                    // Measured from the start of the load, so it includes both the
                                    // load time and the wait before showing.
                                    listener?.onInterstitialShown(SystemClock.elapsedRealtime() - loadStartTime)
                                }

                                AppEvent.ClickedEvent -> listener?.onClicked()
                                is AppEvent.ClosedEvent -> {
                                    // Clearing the flag allows the next show() and lets events
                                    // emit true again if an ad is ready.
                                    isShowing.value = false
                                    listener?.onClosed()
                                }

                                is AppEvent.NamedAppEvent -> {
                                    listener?.onAppEvent(it.name, it.info)
                                }
                            }
                        }
                    }
                }

                events
            } else {
                null
            }
        }
    }

    /**
     * Also called by the lifecycle observer in show(); afterwards load() and show() do nothing.
     */
    open fun destroy() {
        destroyed = true
        listener = null
    }
}
