/*
 * Drives the splash screen's startup for the food app: it reads the launch intent into a deeplink
 * and an argument bundle, runs init work, consent and an interstitial ad, then hands the bundle to
 * the home screen by emitting it on launchBundles. The launch-time fields are guarded by one Mutex
 * so that ad callbacks, process pause and the normal path agree on a single exit. goToHome is the
 * only place that emits the bundle. When an ad opened another page, goToHome parks the step in
 * pendingTarget instead of leaving the splash.
 */
package com.gardenor.food.splash

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.auth.AuthManager
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.perf.metrics.Trace
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.AdTarget
import com.gardenor.food.deeplink.Deeplink
import com.gardenor.food.deeplink.DeeplinkResolver
import com.gardenor.food.recipe.full.RecipeWatchTimeManager
import com.gardenor.food.tagging.TaggingManager
import android.compat.getParcelableExtraCompat
import config.RemoteConfigManager
import consent.ConsentGate
import app.debug.AppUpdateDelayStore
import app.debug.DebugManagerHub
import app.deeplink.DeeplinkType
import flowutil.awaitValue
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.tasks.await
import app.messaging.NotificationPermissionManager
import onboarding.ArticlesOnboardingManager
import premium.PremiumManager
import app.profile.AppProfileManager
import app.recipe.comment.RatingManager
import app.review.InAppReviewManager
import work.WorkWatcher
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import com.gardenor.core.ads.interstitial.loaders.EasyInterstitialLoader
import splash.DoInitOperations
import splash.isConsentNeeded
import splash.setupTagging
import kotlin.time.Duration.Companion.seconds

/**
 * Holds an application-wide Context across configuration changes, and this annotation silences the
 * lint warning about it.
 */
@SuppressLint("StaticFieldLeak")
class SplashViewModel(
    internal val context: Context,
    private val pathManager: DeeplinkResolver,
    internal val appProfileManager: AppProfileManager,
    internal val taggingManager: TaggingManager,
    private val interstitialManager: SplashInterstitialManager,
    internal val userConsentManager: ConsentGate,
    private val authManager: AuthManager,
    internal val premiumManager: PremiumManager,
    internal val inAppReviewManager: InAppReviewManager,
    private val recipeWatchTimeManager: RecipeWatchTimeManager,
    internal val ratingManager: RatingManager,
    internal val remoteConfigManager: RemoteConfigManager,
    private val debugManager: DebugManagerHub,
    private val adManager: AdManager,
    private val notificationPermissionManager: NotificationPermissionManager,
    private val articlesOnboardingManager: ArticlesOnboardingManager,
    internal val workWatcher: WorkWatcher,
) : ViewModel() {

    /**
     * Exposes the interstitial manager's loader so the view can show the ad it loaded.
     */
    val interstitialLoader = interstitialManager.loader

    var startTime = 0L
    internal var deeplink: Deeplink? = null
    var hasBatchPush = false
    /**
     * Becomes true once Firebase Dynamic Links reports a link in the launch intent, and false on
     * no link or on any exception.
     */
    var pendingResult: Deferred<Boolean>? = null

    var trace: Trace? = null
    /**
     * Must be assigned before goToHome or handleAdResult runs, otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var launchArguments: Bundle

    /**
     * goToHome joins this job before emitting, so its work finishes before the splash is left.
     */
    var pendingJob: Job? = null
    val adVisible = MutableStateFlow(false)

    /**
     * One-shot guard: only the first onInterstitialShown call proceeds, and later ones return at
     * once.
     */
    internal var interstitialRequested = false
    /**
     * When true, goToHome stores its step in pendingTarget instead of emitting launchBundles.
     */
    internal var interstitialDone = false
    var pendingTarget: NextStep? = null
    /**
     * Guards interstitialRequested, interstitialDone, pendingTarget and the emission. A Kotlin
     * Mutex is not reentrant, so nothing called while it is held may lock it again.
     */
    internal val mutex = Mutex()

    /**
     * Flow to notify uri to handle to the view when needed
     */
    val deeplinkUris = MutableSharedFlow<Uri>()

    val consentEvents = MutableSharedFlow<Unit>()

    /**
     * Flow emitting the launch arguments when leaving the splash
     */
    val launchBundles = MutableSharedFlow<Bundle>()

    val navigationEvents = MutableSharedFlow<Unit>()

    private val backgroundObserver = object : DefaultLifecycleObserver {

        // Runs when the whole app process goes to the background. Passing false makes
        // interstitialDone true, so the goToHome that follows parks AFTER_INTER in pendingTarget
        // instead of navigating.
        override fun onPause(owner: LifecycleOwner) {
            owner.lifecycleScope.launch {
                if (!interstitialRequested) {
                    onInterstitialShown(false)
                }
            }
        }

        override fun onDestroy(owner: LifecycleOwner) {
            owner.lifecycle.removeObserver(this)
        }
    }

    init {
        // Observes the process lifecycle rather than the activity, and the observer is detached
        // again in onCleared.
        ProcessLifecycleOwner.get().lifecycle.addObserver(backgroundObserver)
    }

    override fun onCleared() {
        super.onCleared()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(backgroundObserver)
    }

    fun getLaunchArguments(intent: Intent): Bundle {
        // The shortcut extra only selects the DeeplinkType handed to the resolver. Any other
        // launch with data is treated as BROWSER.
        val type = if (intent.getBooleanExtra("android_app_shortcut", false)) DeeplinkType.SHORTCUT else DeeplinkType.BROWSER
        // A Deeplink parcelled into the intent wins. Otherwise the intent's data uri is resolved,
        // and deeplink stays null when neither gives a result.
        deeplink = intent.getParcelableExtraCompat("com.gardenor.food.DEEPLINK", Deeplink::class.java)
            ?: intent.data?.let { pathManager.resolve(it, type, intent.extras ?: Bundle.EMPTY)?.deeplink }
        val batchPushPayload = intent.getBundleExtra("batchPushPayload")
        hasBatchPush = batchPushPayload != null
        // Runs asynchronously so this method can return the bundle without waiting on the network.
        pendingResult = viewModelScope.async {
            try {
                val pendingDynamicLinkData = FirebaseDynamicLinks.getInstance()
                    .getDynamicLink(intent)
                    .await()
                val deepLinkUri = pendingDynamicLinkData?.link
                deepLinkUri != null
            } catch (e: Exception) {
                false
            }
        }
        // Keys are written even when their values are null, so the target entry is null for a
        // plain launch.
        return bundleOf(
            "target" to deeplink?.target,
            "batchPushPayload" to batchPushPayload,
        )
    }

    /**
     * Marks the ad as having left the splash, so the next goToHome parks its step.
     */
    internal suspend fun onInterstitialClicked() = mutex.withLock {
        interstitialDone = true
    }

    internal suspend fun onInterstitialShown(isPaused: Boolean) {
        mutex.withLock {
            // Returning inside withLock still releases the lock.
            if (interstitialRequested) return
            interstitialRequested = true

            // With isPaused true and done false, the value stays false. With isPaused false it
            // becomes true, and a true value is never reset here.
            interstitialDone = interstitialDone || isPaused.not()
        }
        // Called after the lock is released, because goToHome takes the same non-reentrant mutex.
        goToHome(NextStep.AFTER_INTER)
    }

    internal suspend fun goToHome(nextStep: NextStep) {
        if (nextStep == NextStep.AFTER_INTER) trace?.putAttribute("Interstitial_Displayed", INTERSTITIAL_ATTRIBUTE)

        trace?.putAttribute(
            "Premium",
            if (premiumManager.isPremium()) "Yes" else "No"
        )

        trace?.putAttribute(
            "Logged",
            if (authManager.isLoggedIn()) "Yes" else "No"
        )

        // Set before the mutex check, so it is set even when navigation is parked.
        interstitialManager.splashSkipped = true

        // don't check notification permission during the consent step.
        val needsNotifPermission = nextStep != NextStep.AFTER_CONSENT &&
            notificationPermissionManager.checkPermission()

        // The flag goes into the same bundle that launchBundles later emits.
        if (needsNotifPermission) launchArguments.putBoolean("needsNotifPermission", true)

        mutex.withLock {
            if (interstitialDone) {
                pendingTarget = nextStep
                return
            }

            // For AFTER_CONSENT and AFTER_INTER, the watcher is paused while pendingJob is joined
            // and resumed before emitting. A NORMAL step only resumes it.
            if (nextStep != NextStep.NORMAL) workWatcher.pause()
            pendingJob?.join()
            workWatcher.resume()

            // Emitting inside the lock keeps a parallel ad callback from parking or emitting at
            // the same time. With no replay, the emission reaches only collectors that are already
            // subscribed.
            launchBundles.emit(launchArguments)
        }
    }

    /**
     * Runs the startup once per screen: the tagging setup alongside [initCoroutine] (init
     * operations, consent check, interstitial under its timeout), which hands over to the home
     * screen through [launchBundles].
     */
    fun init() {
        viewModelScope.launch {
            // Started as a child coroutine, so tagging runs alongside initCoroutine and the outer
            // coroutine ends only when both are done.
            launch { setupTagging(this@SplashViewModel) }
            initCoroutine(this@SplashViewModel)
        }
    }

    /** Back on the splash from the page an ad opened: the step left pending goes on. */
    fun onBackToSplash() {
        viewModelScope.launch { onBackToSplashCoroutine(this@SplashViewModel) }
    }

    fun processInterstitialEvents(flow: Flow<EasyInterstitialLoader.AppEvent>?) {
        viewModelScope.launch { processInterstitialEventsCoroutine(this@SplashViewModel, flow) }
    }

    /**
     * The member takes no arguments, so this call resolves to the imported splash.isConsentNeeded.
     */
    internal suspend fun isConsentNeeded() = isConsentNeeded(this)

    /**
     * Resolves to the companion's goHome, which takes the view model.
     */
    internal suspend fun goHome() = goHome(this)

    internal suspend fun startupFlow() = startupFlow(this)

    internal suspend fun handleAdResult(deeplinkGuid: String?, deeplinkUrl: String) =
        handleAdResult(this, deeplinkGuid, deeplinkUrl)

    enum class NextStep {
        AFTER_CONSENT,
        AFTER_INTER,
        NORMAL,
    }

    companion object {
        private const val INTERSTITIAL_ATTRIBUTE = "Yes"
        /**
         * Held in the companion, so its value is shared by all instances and outlives any single
         * view model in the process.
         */
        val started = AtomicBoolean(false)
        /**
         * A single five-second duration shared by all instances.
         */
        val timeout = 5.seconds

        suspend fun goHome(viewModel: SplashViewModel) {
            viewModel.goToHome(NextStep.NORMAL)
        }

        /**
         * Stores the ad's deeplink target in [launchArguments], or forwards its uri.
         *
         * Does nothing if the deeplink is not an ad.
         */
        suspend fun handleAdResult(
            viewModel: SplashViewModel,
            deeplinkGuid: String?,
            deeplinkUrl: String,
        ) {
            when (val adTarget = viewModel.adManager.resolveDeeplink(deeplinkGuid, deeplinkUrl)) {
                is AdTarget.DeeplinkAdTarget -> {
                    // Overwrites any target that getLaunchArguments put in the bundle.
                    viewModel.launchArguments.putParcelable("target", adTarget.target)
                }
                is AdTarget.UriAdTarget -> {
                    // Suspends until the view's current collectors receive the uri. If none are
                    // subscribed, the uri is dropped.
                    viewModel.deeplinkUris.emit(adTarget.uri)
                    // Runs after the uri is handed over, so the pending step waits for
                    // onBackToSplash.
                    viewModel.onInterstitialClicked()
                }
                else -> Unit
            }
        }

        /**
         * Runs the startup steps: resets the skip delay, starts the init work, waits on [adVisible],
         * then handles the last watched recipe and the articles tab reminder.
         */
        suspend fun startupFlow(viewModel: SplashViewModel) = with(viewModel) {
            (debugManager.cappingManagerLazy.value as AppUpdateDelayStore).resetSkipDelay()

            // Launched without joining, so the init operations run in parallel with the steps
            // below.
            viewModelScope.launch {
                with(DoInitOperations(viewModel)) { invoke() }
            }

            adVisible.awaitValue()

            recipeWatchTimeManager.processLastWatched()

            // The articles reminder is told whether the launch carried a deeplink target.
            val hasDeeplink = deeplink?.target != null
            articlesOnboardingManager.handleArticleTabReminder(hasDeeplink)
        }
    }
}
