/*
 * Hosts the home screen: it binds the layout to HomeViewModel, turns the view model's flows into
 * navigation, messages, ad animations and analytics, and swaps the fragment for the selected tab.
 * onCreate starts three groups of collectors on lifecycleScope. One runs until destruction, one
 * pauses below STARTED, and one restarts on every resume for page-visit tracking. The selectedTab
 * flow drives handleTab, which replaces the fragment in fragment_container and toggles the back
 * callback. Layout listeners added in onCreate when hasArticlesTab is true are removed in
 * onDestroy under the same condition.
 */
package com.gardenor.food.home

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Rect
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.annotation.IdRes
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.window.layout.WindowMetricsCalculator
import account.AccountFragment
import ads.list.TryShowInterstitialCoroutine
import account.ui.AccountFragment as ArticlesFragment
import app.binding.ActivityHomeBinding
import com.batch.android.Batch
import com.enki.Enki750g.R
import com.gardenor.food.deeplink.DeeplinkTarget
import com.gardenor.food.home.articles.tab.onboarding.ArticlesOnboardingViewModel
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity
import app.favorite.FavoriteFragment
import app.home.work.BaseHomeActivity
import app.home.work.HomeComposables
import app.home.work.checkDeeplink
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.review.InAppReviewManager
import app.search.SearchFragment
import app.food.ui.ThemedContent
import startup.AppStartClock
import startup.StartupTracker
import home.videos.VideosFragment

class HomeActivity : BaseHomeActivity() {

    private lateinit var viewBinding: ActivityHomeBinding

    internal val homeViewModel by viewModels<HomeViewModel>()

    private val articlesOnboardingViewModel by viewModels<ArticlesOnboardingViewModel>()

    @Inject
    lateinit var inAppReviewManager: InAppReviewManager

    /**
     * Starts disabled and is switched by handleTab, so back from any non-home tab selects home
     * instead of leaving the activity.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            homeViewModel.selectTab(R.id.home)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before any collector or handleTab touches viewBinding, which is lateinit.
        viewBinding = DataBindingUtil.setContentView(this, R.layout.activity_home)
        viewBinding.setViewModel(homeViewModel)
        viewBinding.lifecycleOwner = this

        // The content is set only when the layout has a ComposeView with this id.
        viewBinding.root.findViewById<ComposeView>(R.id.debug_content)?.setContent(HomeComposables.homeComposable)

        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        // These collectors are not tied to STARTED, so intents, recipe clicks and deeplinks are
        // handled from creation until the lifecycle is destroyed.
        lifecycleScope.launch {
            launch { homeViewModel.intents.collect { startActivity(it) } }
            launch {
                homeViewModel.recipeClicks.collect {
                    BaseRecipeDisplayActivity.startActivityFor(this@HomeActivity, it)
                }
            }
            launch {
                homeViewModel.deeplinks.collect {
                    DeeplinkTarget.open(this@HomeActivity, it)
                }
            }
        }

        // launchWhenStarted suspends this block while the activity is below STARTED, so the
        // collectors pause rather than cancel.
        lifecycleScope.launchWhenStarted {
            launch { homeViewModel.selectedTab.collect { handleTab(it) } }
            launch {
                homeViewModel.batchMessages.collect {
                    Batch.Messaging.show(this@HomeActivity, it)
                }
            }

            launch {
                homeViewModel.tabChanged.collect {
                    if (isFavoriteCheckEnabled) {
                        // The interstitial attempt runs in its own coroutine, so the tabChanged
                        // collector never waits for it.
                        lifecycleScope.launch {
                            TryShowInterstitialCoroutine(this@HomeActivity).invoke(this)
                        }
                    }
                }
            }

            // Each ad request slides the pulse view in, and each pulseClosed slides it out.
            launch {
                homeViewModel.adRequests.collect {
                    animatePulseVisibility(true)
                }
            }
            launch {
                homeViewModel.pulseClosed.collect {
                    animatePulseVisibility(false)
                }
            }

            // Articles tab onboarding
            if (homeViewModel.hasArticlesTab) {
                with(articlesOnboardingViewModel) {
                    launch { onboardingData.collect { showArticlesBadge(it) } }
                }
            }

            // Runs in viewModelScope, so the deeplink check is not cancelled with this
            // lifecycle-bound block.
            homeViewModel.viewModelScope.launch { homeViewModel.checkDeeplink() }
        }

        lifecycleScope.launch {
            // The first resume is not tracked again here, later ones are
            val firstResume = AtomicBoolean(true)
            // The block restarts on each resume and is cancelled on pause. compareAndSet returns
            // true only the first time, so later resumes report the current tab with false before
            // collecting. For example, a second resume on search calls trackPageVisit(search,
            // false) and then the collector's calls with true.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                firstResume.compareAndSet(true, false).let {
                    if (!it) {
                        homeViewModel.trackPageVisit(homeViewModel.selectedTab.value, false)
                    }
                }
                launch {
                    homeViewModel.selectedTab.collect {
                        homeViewModel.trackPageVisit(it, true)
                    }
                }
            }
        }

        if (homeViewModel.hasArticlesTab) {
            // Each layout of the root or the Articles item refreshes contentBounds.
            viewBinding.root.addOnLayoutChangeListener(layoutChangeListener)
            viewBinding.content.bottomNavigation.findArticlesItem()?.addOnLayoutChangeListener(layoutChangeListener)
            viewBinding.content.composeView.setContent {
                ThemedContent {
                    HomeContentComposable(this@HomeActivity)()
                }
            }
        }

        // The injected field is read here, so injection must happen before this point or lateinit
        // access throws.
        val reviewManager = inAppReviewManager
        lifecycleScope.launch { reviewManager.displayInAppReviewIfNecessary(this@HomeActivity) }
    }

    /**
     * Suspends because of collectArticleTabOpened, which is awaited before the Articles fragment
     * is created. Every selection builds a new fragment instance. An unknown id removes the
     * current fragment and leaves the container empty.
     */
    private suspend fun handleTab(@IdRes tabId: Int) {
        val fragment = when (tabId) {
            R.id.search -> SearchFragment()
            R.id.favorite -> FavoriteFragment()
            R.id.home -> HomeRecipesListFragment()
            R.id.articles -> {
                articlesOnboardingViewModel.collectArticleTabOpened()
                ArticlesFragment()
            }
            R.id.videos -> VideosFragment()
            R.id.account -> account.auth.AccountAuthFragment()
            else -> null
        }

        with(supportFragmentManager) {
            if (fragment == null) {
                findFragmentById(R.id.fragment_container)?.let {
                    beginTransaction().remove(it).commit()
                }
            } else {
                beginTransaction().replace(R.id.fragment_container, fragment, null).commit()
            }
        }

        onBackPressedCallback.isEnabled = tabId != R.id.home
    }

    /**
     * Shows/hides a badge on the Articles bottom nav item.
     */
    private fun showArticlesBadge(show: Boolean) {
        val navView = viewBinding.content.bottomNavigation
        if (show) {
            // getOrCreateBadge reuses an existing badge, so repeated true emissions do not stack
            // badges.
            navView.getOrCreateBadge(R.id.articles)
        } else {
            navView.removeBadge(R.id.articles)
        }
    }

    /**
     * Reused buffer that getGlobalVisibleRect overwrites on every layout change.
     */
    private val contentBounds = Rect()
    private val layoutChangeListener = object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View?, left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
        ) {
            viewBinding.root.getGlobalVisibleRect(contentBounds)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Same condition as the registration in onCreate, so only listeners that were added get
        // removed.
        if (homeViewModel.hasArticlesTab) {
            viewBinding.root.removeOnLayoutChangeListener(layoutChangeListener)
            viewBinding.content.bottomNavigation.findArticlesItem()?.removeOnLayoutChangeListener(layoutChangeListener)
        }
    }

    override val shouldRefreshOnResume: Boolean
        get() = false

    /**
     * Reading this before onCreate sets the binding throws.
     */
    val rootView: View
        get() = viewBinding.root

    override fun onResume() {
        super.onResume()
        // Reports the startup duration once, on the first resume
        if (StartupTracker.enabled && StartupTracker.firstScreenReported.compareAndSet(false, true)) {
            val uptimeMillis = SystemClock.uptimeMillis()
            StartupTracker.startupDurationListener?.let { listener ->
                check(AppStartClock.isApplicationCreated) { "onApplicationCreated must be called first" }
                listener(uptimeMillis - AppStartClock.applicationCreatedUptime)
            }
        }
    }

    private fun animatePulseVisibility(show: Boolean) {
        // The shift is the current window width. With a width of 1080, showing jumps the view to
        // 1080 and animates it to 0, and hiding animates it from its position to 1080, off the
        // right edge.
        val shift = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this).bounds.width()
        if (show) {
            pulseView.translationX = shift.toFloat()
        }

        pulseView.animate()
            .translationX(if (show) 0f else shift.toFloat())
            .setListener(HomeTabAnimatorListener(this, show))
            .start()
    }

    private val pulseView: View get() = viewBinding.content.adContainer.root

    /**
     * Holds the activity for the length of the animation. The view is made visible at the start of
     * a show so the slide is seen, and gone at the end of a hide so it stops taking space.
     */
    class HomeTabAnimatorListener(private val activity: HomeActivity, private val show: Boolean) :
        AnimatorListenerAdapter() {

        override fun onAnimationStart(animation: Animator) {
            if (show) {
                activity.pulseView.isVisible = true
            }
        }

        override fun onAnimationEnd(animation: Animator) {
            if (!show) {
                activity.pulseView.isGone = true
            }
        }
    }
}
