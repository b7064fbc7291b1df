/*
 * Bundles the player's settings into one immutable object, where each argument a caller leaves out
 * takes the default shown. The container and control-bar views stay null unless supplied. Cover
 * images load through ImageLoaders.imageLoader unless another loader is passed.
 */
package app.player4

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.gardenor.core.player.view.PlayerBarView
import app.player.ImageLoaders
import com.gardenor.core.player.view.PlayerContainerView

class PlayerConfig(
        val inFullscreen: Boolean = false,
        val showControls: Boolean = true,
        val autoPlay: Boolean = false,
        val startingMode: String = "embed",
        val muted: Boolean = true,
        val looping: Boolean = true,
        val closable: Boolean = false,
        val startPosition: Int? = null,
        val useNativeControls: Boolean = true,
        val playerContainer: PlayerContainerView? = null,
        val compactContainer: PlayerContainerView? = null,
        val fullscreenContainer: PlayerContainerView? = null,
        val controlBar: PlayerBarView? = null,
        val overridePlayerModeOnClose: (String) -> String? = IgnoreStringFunction,
        val loadCoverImage: (ImageView, String?, Drawable?) -> Unit = ImageLoaders.imageLoader,
        val adSource: AdSource = AdSource.IMA,
        val mode: Int = 1,
        val defaultVideoQuality: VideoQuality = VideoQuality.DEFAULT,
        val keepScreenOn: Boolean = false,
        val hasSubtitles: Boolean = true)
