/*
 * Base for the app's screens. It applies the app locales: before TIRAMISU in attachBaseContext,
 * and from TIRAMISU on in onCreate. On phones it locks the screen to portrait, but only once any
 * enter transition has ended. It turns the view-model flows into navigation, favorite toggling and
 * status messages. On each resume it may show a splash interstitial, and a MutableStateFlow gate
 * holds back the in-app update check started in onCreate until that ad is over. A timer-ended
 * receiver, registered between onStart and onStop, shows a dialog for the finished recipe.
 */
package com.gardenor.food.base

import activity.AppBaseActivity
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.TIRAMISU
import android.os.Bundle
import android.transition.Transition
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.lifecycleScope
import broadcast.registerAbortableReceiver
import com.enki.Enki750g.R
import com.gardenor.core.billing.BillingClient
import com.gardenor.food.ads.AdManager
import com.gardenor.food.auth.actions.AuthentifiedAction
import com.gardenor.food.auth.actions.AuthentifiedActionUseCase
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.deeplink.DeeplinkTarget
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity
import com.gardenor.food.recipe.timer.TimerManager
import com.gardenor.food.splash.SplashInterstitialManager
import com.gardenor.food.tagging.source.RecipeSource
import com.gardenor.food.util.AbortableReceiver
import com.gardenor.food.util.LocaleConstants
import app.adapters.emitUnitInViewModel
import kotlinx.coroutines.launch
import timer.TimerEndedDialogFragment
import timer.TimerEndedViewModel
import dagger.Lazy
import app.iau.startCheckCoroutine
import com.gardenor.core.ads.interstitial.loaders.EasyInterstitialLoader
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import app.iau.InAppUpdateManager
import app.iau.InstallState
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

@SuppressLint("SourceLockedOrientationActivity")
abstract class BaseActivity : AppBaseActivity() {

    @Inject
    lateinit var timerManager: Lazy<TimerManager>

    @Inject
    lateinit var billingClient: BillingClient

    @Inject
    lateinit var splashInterstitialManager: Lazy<SplashInterstitialManager>

    @Inject
    lateinit var inAppUpdateManager: Lazy<InAppUpdateManager>

    @Inject
    lateinit var adManager: AdManager

    private val timerViewModel: TimerEndedViewModel by viewModels()
    val baseViewModel: BaseViewModel by viewModels()
    /**
     * Set by the update-state collector whenever the state leaves IDLE. The next onResume consumes
     * it, resetting it to false, so that resume shows no interstitial.
     */
    private val updateInProgress = AtomicBoolean(false)
    /**
     * True until the first onResume flips it. This lets shouldRefreshOnResume decide only for that
     * first resume.
     */
    private val firstResume = AtomicBoolean(true)

    /**
     * Only read on the first resume: when false, that resume skips the interstitial and just opens
     * the update gate.
     */
    open val shouldRefreshOnResume: Boolean = true

    /**
     * When false, onResume never tries an interstitial and only sets interstitialDone, so the
     * update check starts right away.
     */
    open val isFavoriteCheckEnabled: Boolean = true

    /**
     * Delays the screen orientation change until the enter transition completes.
     */
    private val transitionFinished = AtomicBoolean()
    /**
     * Set when applyOrientation runs before the transition has ended; the transition-end listener
     * clears it and applies the orientation then.
     */
    private val orientationPending = AtomicBoolean()

    final override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        // On these older versions the locales are applied before the activity is created; newer
        // versions do it in onCreate.
        if (SDK_INT < TIRAMISU) {
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(LocaleConstants.locales))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (SDK_INT >= TIRAMISU) {
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(LocaleConstants.locales))
        }
        lifecycle.addObserver(billingClient)

        window.let { window ->
            val enterTransition = createEnterTransition()
            // With no enter transition, applyOrientation below can lock the orientation
            // immediately.
            if (enterTransition == null) {
                transitionFinished.set(true)
            } else {
                enterTransition.addListener(object : Transition.TransitionListener {
                    override fun onTransitionStart(transition: Transition) {}
                    override fun onTransitionEnd(transition: Transition) {
                        transitionFinished.set(true)
                        // compareAndSet applies a deferred orientation at most once and clears the
                        // pending flag in the same step.
                        if (orientationPending.compareAndSet(true, false)) {
                            applyOrientation()
                        }
                        // The listener removes itself after the first end, so a later run of the
                        // same transition does not apply the orientation again.
                        enterTransition.removeListener(this)
                    }
                    override fun onTransitionCancel(transition: Transition) {}
                    override fun onTransitionPause(transition: Transition) {}
                    override fun onTransitionResume(transition: Transition) {}
                })
                window.run {
                    allowEnterTransitionOverlap = true
                    this.enterTransition = enterTransition
                }
            }
        }
        // Either locks the orientation now or, while the transition runs, marks it pending.
        applyOrientation()
        // Each collector runs in lifecycleScope, so all of them stop when the activity is
        // destroyed.
        lifecycleScope.launch {
            launch {
                timerViewModel.ticks.collect { id ->
                    BaseRecipeDisplayActivity.startActivityFor(this@BaseActivity, ItemInfo.Single.Id<AbstractRecipe>(id, RecipeSource.TIMER, null))
                }
            }
            launch {
                baseViewModel.deeplinkFlow.collect { deeplinkTarget ->
                    DeeplinkTarget.open(this@BaseActivity, deeplinkTarget)
                }
            }
            launch {
                baseViewModel.intentFlow.collect { intent ->
                    startActivity(intent)
                }
            }

            launch {
                baseViewModel.toggleFavoriteFlow.collect { action ->
                    toggleFavoriteAction.execute(action)
                }
            }
            launch {
                baseViewModel.eventFlow.collect {
                    showStatusMessage(getString(R.string.favs_added_status))
                }
            }
            launch {
                inAppUpdateManager.get().state.collect { state ->
                    // Track when an update is or was in progress
                    if (state != InstallState.IDLE) {
                        updateInProgress.set(true)
                    }
                }
            }
        }
        inAppUpdateManager.get().apply {
            // Cancels any check job the manager still holds before storing this screen's job, so
            // only one job is kept in the manager.
            job?.cancel()
            job = lifecycleScope.launch {
                startCheck(adManager, splashInterstitialManager)
            }
        }
    }

    open fun createEnterTransition(): Transition? = null

    override fun onStart() {
        super.onStart()
        // Registered only while the screen is started, so only a started screen shows the timer
        // dialog.
        registerAbortableReceiver(timerEndedReceiver, 1)
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(timerEndedReceiver)
    }

    private val timerEndedReceiver: AbortableReceiver = object : AbortableReceiver() {

        override fun shouldAbort(context: Context, intent: Intent): Boolean {
            // Both a recipe id of 0 or more (-1 marks a missing extra) and a non-null title are
            // needed to show the dialog.
            val recipeId = intent.getLongExtra("recipeId", -1)
            val title = intent.getStringExtra("recipeTitle")

            return if (recipeId >= 0 && title != null) {
                TimerEndedDialogFragment.show(this@BaseActivity, recipeId, title)

                lifecycleScope.launch {
                    timerManager.get().cancel()
                }
                // Returns true only when the dialog was shown and the timer cancel was launched;
                // otherwise false.
                true
            } else {
                false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        applyOrientation()

        // True on the first call only, because compareAndSet flips the flag to false.
        val isFirstResume = firstResume.compareAndSet(true, false)
        // Skip while an update is or was in progress, and on first resume unless the subclass wants it
        if (!updateInProgress.compareAndSet(true, false) && (!isFirstResume || shouldRefreshOnResume)) {
            if (isFavoriteCheckEnabled) {
                lifecycleScope.launch {
                    tryShowInterstitial(adManager, splashInterstitialManager)
                }
                // The early return leaves opening the gate to tryShowInterstitial, after any ad
                // has closed.
                return
            }
        }
        // Every path that shows no interstitial opens the gate here, so a pending update check can
        // go on.
        interstitialDone.value = true
    }

    /**
     * Set once the interstitial this screen may show on resume is over (or none was shown); the
     * update check waits for it.
     */
    private val interstitialDone = MutableStateFlow(false)

    /**
     * Shows the interstitial when one is loaded and the user has opened enough screens (the
     * profile's screen capping), waits until it is closed, then loads the next one (the loader's
     * capping interval applies).
     */
    private suspend fun tryShowInterstitial(adManager: AdManager, splashInterstitialManager: Lazy<SplashInterstitialManager>) {
        val loader = splashInterstitialManager.get().loader
        // Example: with a capping of 3 and requestCount 2, nothing is shown; the gate still opens
        // and the next ad loads.
        if (AdManager.requestCount >= adManager.appProfileManager.profile.value.interstitialScreensCapping) {
            // show can return null, and then there is no wait; otherwise this suspends until a
            // ClosedEvent arrives.
            loader.show(this)?.first { it is EasyInterstitialLoader.AppEvent.ClosedEvent }
        }
        // The gate opens before load(), so the update check does not wait for the next ad to load.
        interstitialDone.value = true
        loader.load()
    }

    /**
     * Checks for an app update while this screen is resumed, once the interstitial of the resume
     * is over, so that the update prompt never shows over an ad.
     */
    private suspend fun InAppUpdateManager.startCheck(adManager: AdManager, splashInterstitialManager: Lazy<SplashInterstitialManager>) {
        // Suspends until the gate is true; because it is a StateFlow, a value set earlier passes
        // at once.
        interstitialDone.first { it }
        startCheckCoroutine(this@BaseActivity, this)
    }

    open fun isOrientationLocked(): Boolean = false

    @SuppressLint("SourceLockedOrientationActivity")
    fun applyOrientation() {
        // Tablets and subclasses that lock their own orientation are left untouched.
        if (resources.getBoolean(R.bool.easy_is_tablet) || isOrientationLocked()) return
        if (transitionFinished.get()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        } else {
            orientationPending.set(true)
        }
    }

    abstract fun showStatusMessage(message: String)

    private val toggleFavoriteAction: AuthentifiedActionUseCase = object : AuthentifiedActionUseCase() {
        override fun handleAction(action: AuthentifiedAction, result: Result<Any?>) {
            // The cast holds because the only execute call here comes from toggleFavoriteFlow.
            val recipeId = (action as AuthentifiedAction.ToggleFavorite).recipe.id
            result.onSuccess { added ->
                if (added as Boolean) {
                    val model = baseViewModel
                    model.eventFlow.emitUnitInViewModel(model)
                }
            }
        }
    }.also { lifecycle.addObserver(it) }

}
