/*
 * Shows an article as a Compose pager and plays its video in a player fragment whose type comes
 * from the video view model. onCreate inflates the layout and sets the PagerContent composable. It
 * then starts coroutines that collect the video view model's flows. The player-type flow creates,
 * reuses or removes playerFragment. UI events, mode messages and close requests are passed to that
 * fragment once it is resumed, and orientation permission is applied while the activity is
 * started. playerFragment, embedContainer and playerBar are mutable state shared by these
 * collectors. The companion builds launch intents, routing multi-item infos through ItemInfoStore.
 */
package com.gardenor.food.article.full

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.article.BaseArticleActivity
import app.article.ModeToOverlayMapper
import app.article.PagerContent
import app.article.PlayVideoCoroutine
import app.binding.PlayerLayoutBinding
import app.player2.PlayerFragment
import app.player3.ExoPlayerFragment
import app.player4.PlayerConfig
import com.enki.Enki750g.R
import com.gardenor.core.player.dailymotion.DailymotionPlayerFragment
import com.gardenor.core.player.view.PlayerBarView
import com.gardenor.core.player.view.PlayerContainerView
import com.gardenor.food.ads.AdManager
import com.gardenor.food.article.full.pager.ArticlePagerViewModel
import com.gardenor.food.article.full.video.ArticleVideoViewModel
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.Video
import com.gardenor.food.util.ItemInfoStore
import kotlinx.coroutines.launch

class ArticleActivity : BaseArticleActivity() {
    companion object {
        private const val ARG_INFO = "info"
        private const val ARG_DATA_KEY = "dataKey"

        /**
         * Single infos go into the extras directly via toSingle(). Multiple infos are first handed
         * to ItemInfoStore, and only the stored info it returns and its key travel in the extras,
         * under ARG_INFO and ARG_DATA_KEY.
         */
        fun Context.createIntent(info: ItemInfo<*>): Intent {
            return Intent(this, ArticleActivity::class.java).apply {
                putExtras(
                    when (info) {
                        is ItemInfo.Single<*> -> bundleOf(
                            ARG_INFO to info.toSingle()
                        )
                        is ItemInfo.Multiple<*> -> {
                            val (dataKey, storedInfo) = ItemInfoStore.store(info)
                            bundleOf(
                                ARG_INFO to storedInfo,
                                ARG_DATA_KEY to dataKey
                            )
                        }
                    }
                )
                // No data URI is attached, so the target is chosen by the explicit class alone.
                data = null
            }
        }

        fun start(context: Context, info: ItemInfo<*>) {
            context.startActivity(
                context.createIntent(info)
            )
        }

        /**
         * Launches through the fragment. requireContext() throws if the fragment is not attached.
         */
        fun startFromFragment(fragment: Fragment, info: ItemInfo<*>) {
            fragment.startActivity(
                fragment.requireContext().createIntent(info)
            )
        }
    }

    val pagerViewModel: ArticlePagerViewModel by viewModels()
    val videoViewModel: ArticleVideoViewModel by viewModels()
    lateinit var binding: PlayerLayoutBinding
    /**
     * Current player, or null when there is no video. It is replaced or removed only by the
     * videoType collector and read by the other collectors.
     */
    var playerFragment: PlayerFragment? = null
    /**
     * These views stay null unless set from outside this class, and close handling falls back to
     * the temporary views. Both are cleared in onDestroy.
     */
    var embedContainer: PlayerContainerView? = null
    var playerBar: PlayerBarView? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PlayerLayoutBinding.bind(layoutInflater.inflate(R.layout.activity_article, null, false))
        setContentView(
            binding.root
        )
        binding.content.apply {
            setContent {
                PagerContent(this@ArticleActivity)
            }
        }
        // These collectors live in lifecycleScope, so they run until the activity is destroyed.
        // Only the orientation collector below is limited to the STARTED state.
        lifecycleScope.launch {
            launch {
                videoViewModel.videoType.collect { videoType ->
                    val oldFragment = playerFragment
                    // A null type removes any current player. allowStateLoss lets the removal go
                    // through even after state has been saved.
                    if (videoType == null) {
                        if (oldFragment != null) {
                            supportFragmentManager.commit(allowStateLoss = true) {
                                remove(oldFragment)
                            }
                            playerFragment = null
                        }
                    } else {
                        if (oldFragment != null) {
                            // Example: if the current fragment is an ExoPlayerFragment and the
                            // type is NATIVE, it is kept and only its dedicated and pip containers
                            // are reattached. If the type is DAILYMOTION, it is removed and a new
                            // fragment is created below.
                            val fragmentClass = when (videoType) {
                                Video.PlayerType.NATIVE -> ExoPlayerFragment::class.java
                                Video.PlayerType.DAILYMOTION -> DailymotionPlayerFragment::class.java
                            }
                            if (fragmentClass.isInstance(oldFragment)) {
                                oldFragment.setContainer("dedicated", binding.dedicatedPlayerView)
                                oldFragment.setContainer("pip", binding.playerPipContainer)
                                return@collect
                            } else {
                                supportFragmentManager.commit(allowStateLoss = true) {
                                    remove(oldFragment)
                                }
                                playerFragment = null
                            }
                        }
                        // A new player is only created while the fragment manager can still commit
                        // and the activity is alive. Otherwise playerFragment stays null until the
                        // next emission.
                        if (!supportFragmentManager.isStateSaved && !isFinishing && !isDestroyed) {
                            val fragment = when (videoType) {
                                Video.PlayerType.NATIVE -> ExoPlayerFragment()
                                Video.PlayerType.DAILYMOTION -> DailymotionPlayerFragment()
                            }
                            // Tablets get an unspecified orientation and other devices are held in
                            // portrait, based on a bool resource.
                            val orientation = if (resources.getBoolean(com.enki.Enki750g.R.bool.easy_is_tablet)) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            // The player starts muted and autoplaying in the temporary container,
                            // with pip and dedicated views ready for mode changes. It is given the
                            // fragment manager and the view model's listener.
                            fragment.setUp(
                                PlayerConfig(
                                    autoPlay = true,
                                    muted = true,
                                    playerContainer = getTemporaryPlayerContainer(),
                                    compactContainer = binding.playerPipContainer,
                                    fullscreenContainer = binding.dedicatedPlayerView,
                                    controlBar = binding.temporaryPlayerBar,
                                    overridePlayerModeOnClose = ModeToOverlayMapper(this@ArticleActivity),
                                    mode = orientation,
                                    closable = true
                                ),
                                videoViewModel.playerListener,
                                supportFragmentManager
                            )
                            playerFragment = fragment
                        }
                    }
                }
            }
            launch {
                // Events that arrive while no player exists are dropped. launchWhenResumed defers
                // the play coroutine until the fragment is resumed.
                videoViewModel.uiEvents.collect { event ->
                    val fragment = playerFragment
                    if (fragment != null) {
                        fragment.lifecycleScope.launchWhenResumed(PlayVideoCoroutine(fragment, event, this@ArticleActivity))
                    }
                }
            }
            launch {
                videoViewModel.messages.collect { message ->
                    val fragment = playerFragment
                    if (fragment != null) {
                        fragment.lifecycleScope.launchWhenResumed {
                            fragment.applyMode(message)
                        }
                    }
                }
            }
            launch {
                // On close, the player is moved back to the embed container and player bar, or to
                // the temporary ones when those are null.
                videoViewModel.closeRequests.collect {
                    val fragment = playerFragment
                    if (fragment != null) {
                        fragment.lifecycleScope.launchWhenResumed {
                            fragment.setContainer("embed", embedContainer ?: getTemporaryPlayerContainer())
                            fragment.setPlayerBar(playerBar ?: binding.temporaryPlayerBar)
                        }
                    }
                }
            }
            // repeatOnLifecycle suspends until the activity is destroyed, so it must come after
            // the other launches. It restarts collection on each STARTED and cancels it on stop,
            // and the latest value sets the requested orientation.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    videoViewModel.allowOrientationChange.collect {
                        val orientation = if (it) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        setRequestedOrientation(orientation)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Every destroy of this activity counts toward the shared ad request counter.
        AdManager.requestCount++
        embedContainer = null
        playerBar = null
    }

    /**
     * Gives the layout's temporary container, used as the initial embed target and as the fallback
     * when embedContainer is null.
     */
    fun getTemporaryPlayerContainer(): PlayerContainerView {
        return binding.temporaryPlayerContainer
    }
}
