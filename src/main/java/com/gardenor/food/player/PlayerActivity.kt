/*
 * Hosts a video player screen that picks its player fragment from the video type the view model
 * emits, then hands each video from the view model's UI events to whichever player is current.
 * onCreate binds the layout and collects three flows: pause signals close the activity, video
 * types choose and configure the player fragment, and UI events start playback. The playerFragment
 * field is the state shared by the type and event collectors, so a video that arrives while no
 * fragment is set is skipped by the null-safe call.
 */
package com.gardenor.food.player

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.player.PlayerBaseActivity
import app.binding.ActivityPlayerBinding
import com.enki.Enki750g.R
import com.gardenor.core.player.dailymotion.DailymotionPlayerFragment
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.Video
import kotlinx.coroutines.launch
import app.player3.ExoPlayerFragment
import app.player4.PlayerConfig
import app.player2.PlayerFragment

class PlayerActivity : PlayerBaseActivity() {
    lateinit var binding: ActivityPlayerBinding
    val viewModel: PlayerViewModel by viewModels()
    var playerFragment: PlayerFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Setting lifecycleOwner lets LiveData-bound expressions in the layout observe changes
        // while this activity is active.
        binding = DataBindingUtil.setContentView<ActivityPlayerBinding>(this, R.layout.activity_player).apply {
            lifecycleOwner = this@PlayerActivity
            viewModel = this@PlayerActivity.viewModel
        }

        lifecycleScope.launch {
            launch {
                // This collector runs outside repeatOnLifecycle, so it stays active for the whole
                // lifecycleScope, and any emission finishes the activity.
                viewModel.pauseSignals.collect {
                    finish()
                }
            }
            // The collectors below are started each time the activity reaches CREATED and
            // cancelled when it falls below that state.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    viewModel.uiEvents.collect {
                        // Every video from uiEvents is played with interactedOnly set to false.
                        playerFragment?.playVideo(video = it, interactedOnly = false)
                    }
                }
                launch {
                    viewModel.videoTypes.collect { videoType ->
                        if (playerFragment != null) {
                            // Keep the current player when it already handles this video type
                            val handled = when (videoType) {
                                Video.PlayerType.NATIVE -> playerFragment is ExoPlayerFragment
                                Video.PlayerType.DAILYMOTION -> playerFragment is DailymotionPlayerFragment
                                // A null type never counts as handled, so the old fragment is
                                // removed and the field is then set to null.
                                null -> false
                            }
                            if (handled) {
                                return@collect
                            }
                            // The old fragment is removed before the field is reassigned, so the
                            // fragment manager does not keep a player that the field no longer
                            // points to.
                            supportFragmentManager.commit { remove(playerFragment!!) }
                        }
                        playerFragment = when (videoType) {
                            Video.PlayerType.NATIVE -> ExoPlayerFragment()
                            Video.PlayerType.DAILYMOTION -> DailymotionPlayerFragment()
                            null -> null
                        }
                        // The local val gives a stable reference for the safe call, matching the
                        // value just assigned to the field.
                        val playerFragment = playerFragment
                        // Mode is -1 when easy_is_tablet is true and 1 otherwise, and fullscreen
                        // output goes to binding.playerView.
                        playerFragment?.setUp(
                            PlayerConfig(
                                startingMode = "dedicated",
                                autoPlay = false,
                                muted = false,
                                fullscreenContainer = binding.playerView,
                                mode = if (resources.getBoolean(R.bool.easy_is_tablet)) -1 else 1,
                                closable = false,
                            ),
                            listener = viewModel.playerEventsListener,
                            manager = supportFragmentManager,
                        )
                    }
                }
            }
        }
    }

    val isFullBleed: Boolean = true
    /**
     * This reads binding, so it throws UninitializedPropertyAccessException if used before
     * onCreate assigns binding.
     */
    val rootView: View get() = binding.root

    companion object {
        /**
         * bundleOf throws IllegalArgumentException when itemInfo is neither Parcelable nor
         * Serializable, and setData(null) leaves the intent without a data URI.
         */
        fun Context.newIntent(type: String?, itemInfo: ItemInfo.Single<*>, navOrigin: String): Intent {
            val args = bundleOf(
                "type" to type,
                "info" to itemInfo,
                "nav_origin" to navOrigin,
            )
            return Intent(this, PlayerActivity::class.java).putExtras(args).setData(null)
        }
    }
}
