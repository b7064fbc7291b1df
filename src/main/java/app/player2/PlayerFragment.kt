/*
 * Hosts a video player whose root view moves between display containers (embed, pip, dedicated,
 * player bar) or is hidden, and relays playback events to a VideoEventListener. setUp must run
 * first: it stores the config and containers and adds the fragment to the container of the
 * starting mode. onCreateView then builds the controller through the subclass hooks, wires
 * view-model LiveData and controller callbacks, applies the starting mode, optionally creates a
 * cast player, and only then marks the player ready. After that, playVideo loads a video, and
 * playNext advances either the queue or the adapter's list.
 */
package app.player2

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.annotation.CallSuper
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.enki.Enki750g.R
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastStateListener
import com.gardenor.core.player.view.PlayerBarView
import com.gardenor.core.player.view.PlayerContainerView
import com.gardenor.util.view.DragConstraintLayout
import app.binding2.PlayerFragmentBinding
import kotlinx.coroutines.launch
import app.player4.PlayerConfig
import app.player4.VideoItem
import items.ItemCallback
import items.ItemComparator
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ext.cast.CastPlayer
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener
import items.VideoListAdapter
import app.player5.AdChoicesViewModel
import app.player5.PlayerViewModel2
import app.player5.QualityViewModel

/**
 * Subclasses supply the player view and the PlayerController. The fragment also acts as the list
 * adapter's ItemCallback, so taps on list items arrive in onItem.
 */
abstract class PlayerFragment : Fragment(), ItemCallback {
    /**
     * Fragment-scoped view models, so they live as long as this fragment instance, not just its
     * view.
     */
    private val viewModel: PlayerViewModel2 by viewModels()
    internal val barViewModel: AdChoicesViewModel by viewModels()
    internal val castViewModel: QualityViewModel by viewModels()
    /**
     * Assigned in onCreateView; reading it earlier, as in playVideo or moveViewToContainer, throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding: PlayerFragmentBinding
    /**
     * Created by createPlayerInterface at the start of onCreateView; almost every method here
     * calls it, so none of them may run before the view is created.
     */
    lateinit var playerInterface: PlayerController
    /**
     * Targets for each mode, filled by setUp or setContainer; a null here makes getContainerFor
     * return null for that mode.
     */
    private var embedContainer: PlayerContainerView? = null
    private var pipContainer: PlayerContainerView? = null
    private var dedicatedContainer: PlayerContainerView? = null
    internal var playerBar: PlayerBarView? = null
    internal lateinit var videoListAdapter: VideoListAdapter
    var listener: VideoEventListener? = null
    /**
     * Default until setUp replaces it; onCreateView and onViewCreated read whichever config is set
     * by then.
     */
    internal var config = PlayerConfig()
    /**
     * playVideo throws while this is false; it becomes true only near the end of onCreateView.
     */
    private var playerReady = false
    /**
     * Pending seek position, applied once by onVideoResumed and then reset; 0.0 means no seek is
     * pending.
     */
    internal var seekTarget = 0.0
    internal var currentVideo: VideoItem? = null
    /**
     * Chooses the branch of playNext: true walks queue, false walks the adapter's list.
     */
    private var queueMode = true
    internal val queue = ArrayList<VideoItem>()
    /**
     * Index of the next queue item to play, not of the one playing: playNext reads
     * queue[queueIndex] and then increments.
     */
    internal var queueIndex = 0
    private var queueStart = 0
    /**
     * Set by onAttach; setPlayerBar binds a new bar at once only when this is true, otherwise
     * onAttach binds it later.
     */
    private var attached = false
    var castController: CastPlayer? = null
    private var castContext: CastContext? = null
    private var pendingVideo: VideoItem? = null
    /**
     * The setter mirrors the mode into viewModel.sourceType, which onConfigurationChanged reads.
     * Entering "dedicated" calls toggleMute(false) unless viewModel.isSeeking is set, which
     * onViewCreated does when config.muted is false.
     */
    var currentMode = "hidden"
        set(value) {
            field = value
            viewModel.sourceType.value = value
            if (value == "dedicated" && !viewModel.isSeeking) {
                viewModel.toggleMute(false)
            }
        }
    /**
     * Last mode other than "hidden"; applyMode never stores "hidden" here, so its hidden branch
     * knows whether to hide the player bar or a container.
     */
    private var previousMode: String = "hidden"

    /**
     * One shared black drawable, passed to loadCoverImage for every video.
     */
    private val blackDrawable = ColorDrawable(Color.BLACK)

    // Whether the Mediametrie streaming analytics library is on the classpath
    private val isMediametrieAvailable by lazy {
        try {
            Class.forName("com.gardenor.analytics.mediametrie.streaming.EstatStreamingBuilder")
            true
        } catch (e: Exception) {
            false
        }
    }

    private val castListener = CastStateListener { }

    /**
     * Enabled only by setFullscreen(true); while enabled, back leaves fullscreen through
     * applyFullscreen(false) instead of leaving the screen.
     */
    private val fullscreenBackCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                applyFullscreen(false)
            }
        }

    /**
     * Enabled while in "dedicated" and not fullscreen; back then calls changeMode, which lets the
     * config pick the mode to return to.
     */
    private val dedicatedBackCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                changeMode("dedicated", false)
            }
        }

    /**
     * Outside dedicated mode a click resumes playback when fullscreenRequested is true, which
     * onPauseClicked and onAdStarted set; otherwise it opens dedicated mode. In dedicated mode it
     * flips controlsVisibleAfterDelay and, when the controls are now shown, restarts the hide
     * timer. A null value stays null, because of ?.not().
     */
    fun onPlayerClicked() {
        if (currentMode != "dedicated") {
            if (viewModel.fullscreenRequested.value == true) {
                playerInterface.resume()
            } else {
                switchToMode("dedicated")
            }
        } else {
            viewModel.controlsVisibleAfterDelay.value =
                viewModel.controlsVisibleAfterDelay.value?.not()
            if (viewModel.controlsVisibleAfterDelay.value == true) {
                viewModel.hideJob?.cancel()
                viewModel.hideControlsWithDefaultDelay()
            }
        }
    }

    /**
     * Must be called before the fragment is shown, since it commits the fragment into the starting
     * mode's container. The compact container starts hidden and the bar starts GONE. When the
     * starting mode has no container, such as "hidden", the fragment is not added at all.
     */
    fun setUp(config: PlayerConfig, listener: VideoEventListener, manager: FragmentManager) {
        this.listener = listener
        this.config = config
        embedContainer = config.playerContainer
        config.compactContainer?.hide()
        pipContainer = config.compactContainer
        dedicatedContainer = this.config.fullscreenContainer
        playerBar = this.config.controlBar?.apply { visibility = View.GONE }

        getContainerFor(this.config.startingMode ?: "embed")?.let {
            val id = it.id
            manager.commit {
                add(id, this@PlayerFragment)
            }
        }
    }

    /**
     * Requires playerReady, otherwise it throws. It resets controls and ad state, publishes the
     * video to both view models, and (unless interactedOnly) places it in the list. It then starts
     * the source that matches viewModel.currentQuality, or calls playNext when the video has no
     * source at that quality. playNext passes interactedOnly = true, so queue items never touch
     * the list.
     */
    fun playVideo(video: VideoItem, interactedOnly: Boolean) {
        if (!playerReady) {
            throw Exception("Player is not ready yet. Consider using PlayerEventsListener.onPlayerReady")
        }
        if (config.autoPlay) {
            playerInterface.prepare()
        }

        if (viewModel.controlsVisibleAfterDelay.value == true) {
            viewModel.hideJob?.cancel()
            viewModel.hideControlsWithDefaultDelay()
        }

        // Reset controls and title
        playerInterface.setControlsVisible(false)
        viewModel.setControlsShown(false)
        barViewModel.hasAd.value = false
        viewModel.stopPlayback()
        barViewModel.sourceId.value = null
        viewModel.results.value = video
        barViewModel.results.value = video

        if (!interactedOnly) {
            // Load video in list
            if (config.hasSubtitles) {
                // The list stays hidden until the selection has been updated, so the old highlight
                // never shows next to the new video.
                binding.videoList.recycler.isVisible = false
                val adapter = videoListAdapter
                // Runs only after submitList has applied the new list, so indexOfItem sees the
                // video's position after sorting.
                val onListUpdated = {
                    val position = videoListAdapter.indexOfItem(video)
                    if (position < videoListAdapter.items.size) {
                        videoListAdapter.setSelectedPosition(position)
                    }

                    if (position != 0) {
                        playerInterface.getPosition()
                        stopIfNeeded()
                    }

                    binding.videoList.recycler.isVisible = true
                }
                // A new video is inserted at index 0 and then sorted with ItemComparator, so its
                // final position depends on the comparator. A video that is already listed causes
                // no resubmit, and the selected position is left unchanged.
                val added = if (!adapter.items.contains(video)) {
                    adapter.items.add(0, video)
                    if (adapter.items.size > 1) {
                        adapter.items.sortWith(ItemComparator<VideoItem>())
                    }
                    adapter.submitList(adapter.items) { onListUpdated() }
                    true
                } else {
                    false
                }
                if (!added) {
                    if (videoListAdapter.indexOfItem(video) != 0) {
                        playerInterface.getPosition()
                        stopIfNeeded()
                    }
                    binding.videoList.recycler.isVisible = true
                }
            } else {
                pendingVideo = video
            }
        }

        // Load video cover
        config.loadCoverImage(binding.muteButton, video.cover, blackDrawable)

        // Start video
        video.findSourceByQuality(viewModel.currentQuality)?.urlSource?.let {
            // The matched source's URL goes to the controller together with the pre-roll URL, and
            // to a new cast session listener that loads the same URL when a cast session becomes
            // available.
            playerInterface.setStreamUrls(it, video.preRollUrl)
            castController?.setSessionAvailabilityListener(PlaybackCallback(this, it))

            // Apply the current muted state
            if (viewModel.mutedState.value != playerInterface.isMuted()) {
                viewModel.mutedState.value?.let { playerInterface.setMuted(it) }
            }

            currentVideo = video
            // Example: a playable video with queueIndex 1 and a queue of 3 gives true; any video
            // with a postRollUrl gives true whatever the queue holds.
            queueMode =
                video.playable == true && queueIndex < queue.size || video.postRollUrl != null
            // Playing a video that is not in the queue, such as one tapped in the list, discards
            // the whole queue.
            if (video !in queue) {
                queue.clear()
                queueIndex = 0
            }
            if (queueMode && currentVideo?.playable != true) {
                lifecycleScope.launch {
                }
            }

            // The base applyFullscreen only forwards this flag to setAutoPlay, so playback
            // auto-starts when an ad is already playing.
            applyFullscreen(playerInterface.isAdPlaying)
        }

        // Checked again here because the block above is skipped when no source matches the
        // quality; playNext then moves on to the next item.
        if (video.findSourceByQuality(viewModel.currentQuality) == null) {
            playNext()
        }
    }

    /**
     * In queue mode, the index advances past the item at queueIndex, which then plays with
     * interactedOnly = true, leaving the list untouched; after the last item, queue mode ends and
     * the queue is reset. An empty queue does nothing.
     */
    fun playNext() {
        if (queueMode) {
            queue.getOrNull(queueIndex)?.let {
                queueIndex++
                playVideo(it, true)
                // Example: with a queue of 2, the first call plays item 0 and queueIndex becomes
                // 1; the second plays item 1, queueIndex becomes 2, and queue mode ends.
                if (queueIndex >= queue.size) {
                    queueMode = false
                    queue.clear()
                    queueIndex = 0
                }
                listener?.onPlayNext()
            }
        } else {
            // List mode: plays the item after selectedPosition (0 when nothing is selected).
            // Example: selection 2 in a 5-item list plays item 3. At the last item, or whenever
            // config.looping is set, playback stops instead.
            if (!config.hasSubtitles) return
            val index = videoListAdapter.selectedPosition ?: 0
            if (videoListAdapter.itemCount > index + 1 && !config.looping) {
                videoListAdapter.getItem(index + 1).let { item ->
                    listener?.onVideoSelected(item)
                    playVideo(item, false)
                }
            } else {
                viewModel.playingState.value = false
                playerInterface.stop()
                viewModel.live.value = true

                // In dedicated mode the controls stay on screen after the end: the hide timer is
                // cancelled rather than restarted.
                if (currentMode == "dedicated") {
                    viewModel.controlsVisibleAfterDelay.value = true
                    viewModel.hideJob?.cancel()
                }
            }
        }
    }

    /**
     * Subclasses override this to change layout for fullscreen; the base version only toggles
     * auto-play on the controller.
     */
    open fun applyFullscreen(fullscreen: Boolean) {
        playerInterface.setAutoPlay(fullscreen)
    }

    /**
     * viewModel.loading holds the fullscreen flag here, and onConfigurationChanged compares
     * against it. The dedicated back callback is disabled while fullscreen, so back leaves
     * fullscreen first and dedicated mode on the next press.
     */
    open fun setFullscreen(fullscreen: Boolean) {
        listener?.onFullscreenChanged()
        viewModel.loading.value = fullscreen
        fullscreenBackCallback.isEnabled = fullscreen
        dedicatedBackCallback.isEnabled = (currentMode == "dedicated" && !fullscreen)
    }

    /**
     * Returns the mode unchanged; subclasses may override it.
     */
    open fun mapMode(mode: String): String? {
        return mode
    }

    /**
     * "hidden" and any unknown mode give null; the player bar's container comes from the bar's
     * binding, so it is null until a bar is set.
     */
    private fun getContainerFor(mode: String): PlayerContainerView? {
        return when (mode) {
            "pip" -> pipContainer
            "embed" -> embedContainer
            "dedicated" -> dedicatedContainer
            "player_bar" -> playerBar?.binding?.playerContainer
            else -> null
        }
    }

    /**
     * Only embed, pip and dedicated can be replaced here; the player bar is swapped through
     * setPlayerBar. When the mode is the current one, the root moves at once.
     */
    fun setContainer(mode: String, newContainerView: PlayerContainerView) {
        when (mode) {
            "embed" -> embedContainer = newContainerView
            "pip" -> pipContainer = newContainerView
            "dedicated" -> dedicatedContainer = newContainerView
        }
        if (mode == currentMode) {
            moveViewToContainer(mode)
        }
    }

    /**
     * Switches to the mode returned by the config for [overriding], falling back to the embedded
     * player when it exists, otherwise hiding the player.
     */
    fun changeMode(overriding: String, immediate: Boolean) {
        val mode = config.overridePlayerModeOnClose(overriding)
            ?: "embed".takeIf { it == "hidden" || embedContainer != null }
            ?: "hidden"
        // immediate goes through switchToMode and so also fires onModeSwitched; otherwise only the
        // layout and onModeChanged happen.
        if (immediate) {
            switchToMode(mode)
        } else {
            applyMode(mode)
        }
    }

    /**
     * The listener hears about the switch before the layout changes.
     */
    fun switchToMode(mode: String) {
        listener?.onModeSwitched(mode)
        applyMode(mode)
    }

    fun applyMode(mode: String) {
        // Cleared on every call so that only the dedicated branch, which sets it again, keeps the
        // screen on.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        if (currentMode != "hidden") {
            previousMode = currentMode
        }

        // Each visible mode first moves the root view, then shows its container, so the container
        // never shows empty.
        when (mode) {
            "embed" -> {
                moveViewToContainer("embed")
                pipContainer?.hide()
                playerBar?.visibility = View.GONE
                embedContainer?.show()
            }

            "pip" -> {
                moveViewToContainer("pip")
                playerBar?.visibility = View.GONE
                pipContainer?.show()
            }

            "dedicated" -> {
                activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                moveViewToContainer("dedicated")
                pipContainer?.hide()
                playerBar?.visibility = View.GONE
                dedicatedContainer?.show()
            }

            "player_bar" -> {
                moveViewToContainer("player_bar")
                pipContainer?.hide()
                playerBar?.visibility = View.VISIBLE
            }

            else -> {
                // currentMode still holds the old mode here, since it is assigned only after the
                // when block; that old container is the one that gets hidden.
                if (previousMode == "player_bar") {
                    playerBar?.visibility = View.GONE
                } else {
                    getContainerFor(currentMode)?.hide()
                }
            }
        }

        // Assigning runs the currentMode setter, so sourceType and the dedicated unmute follow
        // before the hooks and listener below.
        currentMode = mode
        onDedicatedChanged(mode == "dedicated")
        // Mirrors setFullscreen: back in dedicated mode is handled only while fullscreen is not
        // active.
        dedicatedBackCallback.isEnabled =
            (mode == "dedicated" && !fullscreenBackCallback.isEnabled)
        listener?.onModeChanged(mode)
    }

    /**
     * The old bar's binding is detached from the view model and lifecycle so it stops observing.
     * The new bar is bound right away only when attached; if the player is in bar mode, the root
     * moves into the new bar's container.
     */
    fun setPlayerBar(newPlayerBar: PlayerBarView) {
        if (this.playerBar != newPlayerBar) {
            this.playerBar?.apply {
                binding.setViewModel(null)
                binding.lifecycleOwner = null
            }
            this.playerBar = newPlayerBar
            if (attached) {
                toggleDedicated()
                if (currentMode == "player_bar") {
                    moveViewToContainer("player_bar")
                }
            }
        }
    }

    /**
     * The listener hears about the selection even when the video has no sources; playback starts
     * only when it has at least one.
     */
    override fun onItem(video: VideoItem) {
        listener?.onVideoSelected(video)
        if (video.sources.isNullOrEmpty()) return
        playVideo(video, false)
    }

    open fun onPauseClicked() {
        // Written from the controller's real state, so the playingState observer sees no
        // difference and does not pause a second time.
        viewModel.playingState.value = playerInterface.isPlaying()
        // Makes the next player click resume instead of switching modes.
        viewModel.fullscreenRequested.value = true

        if (currentMode == "dedicated") {
            viewModel.hideJob?.cancel()
            viewModel.controlsVisibleAfterDelay.value = true
        }

        if (currentVideo?.playable == true) {
            listener?.onPlayRequested()
        } else {
            listener?.onVideoPause()
        }
    }

    /**
     * Consumes seekTarget: a non-zero value seeks once, and it is then cleared so a later resume
     * does not seek again.
     */
    open fun onVideoResumed() {
        playerInterface.setControlsVisible(false)
        viewModel.setControlsShown(false)
        barViewModel.hasAd.value = false
        viewModel.playingState.value = playerInterface.isPlaying()
        viewModel.fullscreenRequested.value = false
        if (currentVideo?.playable != true) {
            listener?.onVideoPlay()
        }

        if (seekTarget != 0.0) {
            playerInterface.seekTo(seekTarget)
        }
        seekTarget = 0.0
    }

    /**
     * Shows controls and ad state and stops view-model playback before notifying the listener.
     */
    open fun onPlayerShown() {
        viewModel.playingState.value = playerInterface.isPlaying()
        playerInterface.setControlsVisible(true)
        viewModel.setControlsShown(true)

        barViewModel.hasAd.value = true

        viewModel.stopPlayback()
        barViewModel.sourceId.value = null

        listener?.onPlayerShown()
    }

    /**
     * Overrides must call super, so that controls are hidden and the listener is notified.
     */
    @CallSuper
    open fun onPlayerHidden() {
        playerInterface.setControlsVisible(false)
        viewModel.setControlsShown(false)

        barViewModel.hasAd.value = false
        viewModel.playingState.value = playerInterface.isPlaying()

        listener?.onPlayerHidden()
        stopIfNeeded()
    }

    /**
     * Matches onPlayerHidden, except that the listener receives onPlayerDismissed.
     */
    open fun onPlayerDismissed() {
        playerInterface.setControlsVisible(false)
        viewModel.setControlsShown(false)

        barViewModel.hasAd.value = false
        viewModel.playingState.value = playerInterface.isPlaying()

        listener?.onPlayerDismissed()
        stopIfNeeded()
    }

    open fun onAdStarted() {
        viewModel.fullscreenRequested.value = true
    }

    /**
     * Moves the fragment root view to the container of the given mode, or does nothing if the view
     * is already attached to that container.
     *
     * @return TRUE if the root view was moved.
     */
    open fun moveViewToContainer(container: String): Boolean {
        val root = binding.root
        // Do nothing while the root view is not attached
        root.parent ?: return false
        val playerContainer = getContainerFor(container)
        // When the mode has no container, the root is removed from its parent and added nowhere,
        // yet the method still returns true.
        if (playerContainer != root.parent) {
            (root.parent as? ViewGroup)?.removeView(root)
            playerContainer?.addView(root)
            return true
        }
        return false
    }

    private fun stopIfNeeded() {
        if (config.closable) {
        }
    }

    /**
     * The returned view is added into binding.playerContainer in onCreateView, after
     * createPlayerInterface has run.
     */
    abstract fun createPlayerView(): View

    /**
     * Called first in onCreateView, before the binding exists, so implementations must not touch
     * binding.
     */
    abstract fun createPlayerInterface(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): PlayerController

    /**
     * Decides in onCreateView whether the media route button is set up and a CastPlayer is
     * created; by default it follows config.useNativeControls.
     */
    open fun isCastAvailable() = config.useNativeControls

    /**
     * Decides in onViewCreated whether both back callbacks are registered; by default it follows
     * config.keepScreenOn.
     */
    open fun allowsBackPress() = config.keepScreenOn

    /**
     * Order matters: controller, adapter and binding first; then observers and controller
     * callbacks; then the starting mode and cast setup; and only then playerReady with
     * onPlayerReady.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        playerInterface = createPlayerInterface(inflater, container)
        // The fragment is passed as the item callback, so list taps call onItem.
        videoListAdapter = VideoListAdapter(requireActivity().application, this, this)
        binding = PlayerFragmentBinding.inflate(inflater, container, false).apply {
            setViewModel(this@PlayerFragment.viewModel)
            // The binding observes with the activity as owner, while the observers below use
            // viewLifecycleOwner and are removed with the view.
            lifecycleOwner = activity
            playerContainer.addView(
                createPlayerView()
            )
            videoList.recycler.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = videoListAdapter
            }
        }

        // Observe view model
        with(viewModel) {
            mutedState.observe(viewLifecycleOwner) { state ->
                state?.let {
                    playerInterface.setMuted(it)
                }
            }
            pauseRequests.observe(viewLifecycleOwner) {
                playerInterface.pause()
            }
            hideRequests.observe(viewLifecycleOwner) {
                // Goes through switchToMode, so the listener also receives onModeSwitched for
                // "hidden".
                switchToMode("hidden")
            }
            nextRequests.observe(viewLifecycleOwner) {
                playNext()
            }
            overlayClickEvent.observe(viewLifecycleOwner) {
                onPlayerClicked()
            }
            playingState.observe(viewLifecycleOwner) { state ->
                // The player's own state changes are written back here (onPauseClicked,
                // onVideoResumed): only a request that differs from it acts, as PlaybackToggleLambda
                // does, so that a buffering stall (a seek) does not pause playback.
                state?.takeIf { it != playerInterface.isPlaying() }?.let {
                    if (it) {
                        playerInterface.resume()
                    } else {
                        playerInterface.pause()
                    }
                }
            }
            seekRequests.observe(viewLifecycleOwner) { position ->
                playerInterface.seekTo(position)
            }
            playRequests.observe(viewLifecycleOwner) {
                playerInterface.resume()
            }
            // Quality menu events go to a QualityMenuHandler built around this fragment.
            qualitySelection.observe(viewLifecycleOwner, QualityMenuHandler(this@PlayerFragment)::invoke)
            previousRequests.observe(viewLifecycleOwner) {
                playerInterface.seekTo(0.0)
            }
            reloadRequests.observe(viewLifecycleOwner) {
                playerInterface.prepare()
            }
        }

        with(barViewModel) {
            // Skipping an ad clears the ad flag and fullscreenRequested, mutes in dedicated mode,
            // stops the controller when config.hasSubtitles is set, and then advances with
            // playNext.
            skipRequests.observe(viewLifecycleOwner) {
                hasAd.value = false
                viewModel.fullscreenRequested.value = false
                if (currentMode == "dedicated") {
                    viewModel.toggleMute(true)
                }
                if (this@PlayerFragment.config.hasSubtitles) {
                    playerInterface.stop()
                }
                playNext()
            }
            playRequests.observe(viewLifecycleOwner) {
                playerInterface.resume()
            }
        }

        // Each controller callback is an object that wraps this fragment, so those callbacks reach
        // back into its state and methods.
        castViewModel.choiceSelected.observe(viewLifecycleOwner, QualityChangeHandler(this)::invoke)
        playerInterface.bindLifecycle(viewLifecycleOwner, ProgressHandler(this))
        playerInterface.setPlayListener(PlayCallback(this))
        playerInterface.setPauseListener(PauseCallback(this))
        playerInterface.setPlaybackListener(CompleteCallback(this))
        playerInterface.setFullscreenChangeListener(FullscreenCallback(this))
        playerInterface.setMutedListener(PlaybackStateCallback(this))
        // Prepared here, and again in playVideo, whenever config.autoPlay is set.
        if (config.autoPlay) {
            playerInterface.prepare()
        }
        playerInterface.setControlsVisible(false)
        playerInterface.setReadyListener(QualityCallback(this))
        binding.controls.seekBar.setOnSeekBarChangeListener(SeekBarListener(this))

        (getContainerFor("pip")?.parent as? DragConstraintLayout)?.viewDragStateChangedListener =
            ViewDragListener(this)

        // Ad started, completed, paused and skipped; errors (an ad error carries IMA's code); subtitles.
        playerInterface.setAdStartedListener { onAdStarted() }
        // Completed and skipped ads both report onAdsCompleted to the listener.
        playerInterface.setAdCompletedListener { listener?.onAdsCompleted() }
        playerInterface.setAdPausedListener { listener?.onPaused() }
        playerInterface.setAdSkippedListener { listener?.onAdsCompleted() }
        playerInterface.setPlayerStateListener { error ->
            if (error.exception != null) listener?.onAdError(error.message) else listener?.onError()
        }
        playerInterface.setSubtitleListener { listener?.onCaptionTrackChanged(currentVideo) }

        // Assigned before applyMode so the setter publishes sourceType; applyMode then records the
        // same mode as previousMode unless it is "hidden".
        currentMode = config.startingMode ?: "embed"
        applyMode(currentMode)
        binding.controls.mediaRouteButton.setRemoteIndicatorDrawable(
            ContextCompat.getDrawable(requireContext(), R.drawable.media_button_selector)
        )
        if (!isCastAvailable()) {
            binding.controls.mediaRouteButton.visibility = View.GONE
        } else {
            val context: Context = requireContext().applicationContext
            CastButtonFactory.setUpMediaRouteButton(context, binding.controls.mediaRouteButton)
            // Any cast player left from an earlier view is released before a new one is built on
            // the shared CastContext.
            castContext = CastContext.getSharedInstance()
            castContext?.apply {
                castController?.release()
                castController = CastPlayer(this)
                addCastStateListener(castListener)
            }
        }
        // playerReady is set only after the mode is applied and before onPlayerReady. This lets
        // the listener call playVideo from that callback without it throwing. The cast player is
        // made first, so that playVideo hands it the video.
        playerReady = true
        listener?.onPlayerReady()

        // The fragment's root view; moveViewToContainer later moves it between containers.
        return binding.root
    }

    /**
     * Binds the current player bar to barViewModel and this fragment's lifecycle, and flushes
     * pending bindings so it shows the state at once. It also copies config.startPosition,
     * converted with toInt(), into the bar's progress.
     */
    private fun toggleDedicated() {
        if (playerBar != null) {
            playerBar?.binding?.apply {
                setViewModel(barViewModel)
                lifecycleOwner = this@PlayerFragment
                executePendingBindings()
            }
        }
        if (config.startPosition != null)
            barViewModel.progress.value = config.startPosition!!.toInt()
    }

    /**
     * Binds any bar set before attachment and lets later setPlayerBar calls bind right away.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        attached = true
        toggleDedicated()
    }

    /**
     * Releases the controller and cast player, and removes the cast state listener from the shared
     * context, which outlives this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        playerInterface.destroy()
        castController?.release()
        castController = null
        castContext?.removeCastStateListener(castListener)
        castContext = null
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Playback resumes here only when getPlaybackState is 1, meaning controls are shown, and the
     * player is in dedicated mode.
     */
    override fun onResume() {
        super.onResume()
        if (getPlaybackState() == 1) {
            if (currentMode == "dedicated") {
                playerInterface.resume()
            }
        }
    }

    /**
     * Reads the position from the controller when the fragment stops.
     */
    override fun onStop() {
        super.onStop()
        playerInterface.getPosition()
        stopIfNeeded()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Seeds the view model from the config each time the view is created.
        with(viewModel) {
            if (config.muted) toggleMute(true)
            playingState.value = config.autoPlay
            fullscreen.value = config.inFullscreen
            controlsVisible.value = config.compactContainer != null
            loading.value = false
            currentQuality = config.defaultVideoQuality
            // With this set, entering dedicated mode skips the toggleMute(false) call in the
            // currentMode setter.
            if (!config.muted) isSeeking = true
        }
        // Both callbacks are tied to the view lifecycle and removed with the view. They are
        // registered only when allowsBackPress, config.keepScreenOn unless overridden.
        if (allowsBackPress()) {
            val onBackPressedDispatcher: OnBackPressedDispatcher =
                requireActivity().onBackPressedDispatcher
            onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                fullscreenBackCallback
            )
            onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                dedicatedBackCallback
            )
        }
    }

    /**
     * landscape is true only in dedicated mode with landscape orientation. Example: rotating to
     * landscape in dedicated mode while loading is false calls applyFullscreen(true); rotating
     * back calls applyFullscreen(false).
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val landscape = viewModel.sourceType.value == "dedicated"
                && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        if (landscape != viewModel.loading.value) {
            applyFullscreen(landscape)
        }
    }

    /**
     * Returns 1 when controls are shown, otherwise 3 for a playable current video, otherwise 2;
     * only 1 is checked, in onResume.
     */
    private fun getPlaybackState(): Int {
        return if (viewModel.controlsShown.value == true) {
            1
        } else if (currentVideo?.playable == true) {
            3
        } else {
            2
        }
    }

    val playerViewModel: PlayerViewModel2
        get() = viewModel

    /**
     * Pushes the controller's current position and duration through a new ProgressHandler, outside
     * the controller's own progress updates.
     */
    fun updateProgress() = ProgressHandler(this)(playerInterface.position, playerInterface.duration)

    /**
     * Hook run by applyMode after currentMode is set; true only for "dedicated".
     */
    open fun onDedicatedChanged(isDedicated: Boolean) {

    }
}

/**
 * Created by playVideo for each started source. When a cast session becomes available, it loads
 * that source URL as an MP4 media item on the fragment's cast player and sets it to play when
 * ready.
 */
class PlaybackCallback(private val player: PlayerFragment, private val url: String?) : SessionAvailabilityListener {
    override fun onCastSessionAvailable() {
        player.castController?.let { castPlayer ->
            val builder = MediaItem.Builder()
            builder.setUri(url?.let { Uri.parse(it) })
            builder.setMimeType("video/mp4")
            castPlayer.setMediaItem(builder.build())
        }
        // Like the block above, this does nothing when no cast player exists, for example when
        // cast was not set up.
        player.castController?.setPlayWhenReady(true)
    }

    override fun onCastSessionUnavailable() {
    }
}
