package com.gardenor.food.recipe.full

import analytics.Analytics
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.player.ui.PlayerOverlayView
import app.imageprocessing.ImageCaptureContract
import com.enki.Enki750g.R
import com.gardenor.core.player.view.PlayerContainerView
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.DfpBannerContainer
import com.gardenor.food.ads.TopBannerContainer
import com.gardenor.food.auth.AuthResultContract
import com.gardenor.food.auth.actions.sendPictureAction
import app.binding.FragmentRecipeBinding
import com.gardenor.food.databinding.RecipeTopBannerContainerBinding
import com.gardenor.food.model.Comment
import com.gardenor.food.model.Rating
import com.gardenor.food.recipe.comment.CommentAndRateContract
import com.gardenor.food.recipe.comment.ReportCommentViewModel
import com.gardenor.food.recipe.step.LastStepContract
import com.gardenor.food.util.LayoutChangeResumer
import com.gardenor.food.util.LayoutListenerRemover
import com.gardenor.util.databinding.DataBindingDelegate
import display.statusBarHeight
import image.type.ImageTypeViewModel
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import listing.CommentListener
import listing.ItemListener
import app.recipe.PlayerContainerEntryPoint
import app.recipe.RecipeFragmentBase
import app.recipe.RecipeResultListener

class RecipeFragment : RecipeFragmentBase<Comment, RecipeViewModel>(), PlayerContainerEntryPoint {
    override val dataBinding: FragmentRecipeBinding by DataBindingDelegate(FragmentRecipeBinding::class.java)
    /**
     * Lazy, because requireContext throws until the fragment is attached.
     */
    private val inflater by lazy { LayoutInflater.from(requireContext()) }
    override val viewModel: RecipeViewModel by viewModels()
    private val baseDisplayViewModel: BaseRecipeDisplayViewModel by activityViewModels()
    private val imageTypeViewModel: ImageTypeViewModel by viewModels()
    private val reportCommentViewModel: ReportCommentViewModel by viewModels()
    private val bannerContainers = EnumMap<AdManager.Placement, PlayerOverlayView>(AdManager.Placement::class.java)

    override val recyclerView: RecyclerView
        get() = dataBinding.recipeContent

    /**
     * Each access builds a new listener instance.
     */
    override val resultListener: ItemListener
        get() = RecipeResultListener(this)

    override val commentResultListener: CommentListener
        get() = CommentResultListener(this)

    private var playerContainer: PlayerContainerView? = null

    private var topOffset: Float = 0f

    private val pictureCaptureLauncher =
        registerForActivityResult(ImageCaptureContract()) { result -> viewModel.onPictureCaptured(result) }

    /**
     * Result launchers must be registered before the fragment reaches CREATED, so this is done at
     * construction. Only the callback is needed here, so the launcher is not kept.
     */
    init {
        registerForActivityResult(AuthResultContract()) { result -> viewModel.onAuthResult(result) }
    }

    private val commentAndRateLauncher =
        registerForActivityResult(CommentAndRateContract()) { result -> onCommentAndRateResult(result) }

    private val stepLauncher =
        registerForActivityResult(LastStepContract()) { result -> onCommentAndRateResult(result.rateResult) }

    private val pictureActionObserver = sendPictureAction()

    init {
        lifecycle.addObserver(pictureActionObserver)
    }

    /**
     * If there is no previous configuration, null never equals the new orientation, so this
     * refreshes.
     */
    override fun shouldRefresh(old: Configuration?, newConfig: Configuration) =
        old?.orientation != newConfig.orientation

    /**
     * No container is built up front. Containers are created lazily per placement by
     * getOrCreateBannerContainer.
     */
    override fun createBannerContainer(inflater: LayoutInflater?, parent: RecyclerView): PlayerOverlayView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as? ViewGroup)?.layoutTransition?.setAnimateParentHierarchy(false)
        topOffset = requireContext().statusBarHeight

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            recyclerView.addOnScrollListener(ScrollListener())
        }

        // Requires the RecyclerView to use a LinearLayoutManager; any other type throws here.
        val layoutManager = this.recyclerView.layoutManager as LinearLayoutManager

        viewLifecycleOwner.lifecycleScope.launch {
            // The tracking call restarts on every resume and is cancelled on pause, matching
            // setScrollTrackingEnabled in onResume and onPause.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.trackScrollCompletion(layoutManager)
            }
        }
    }

    private fun getOrCreateBannerContainer(placement: AdManager.Placement): PlayerOverlayView =
        bannerContainers.getOrPut(placement) {
            if (placement == AdManager.Placement.RECIPE_TOP) {
                val container = RecipeTopBannerContainerBinding.bind(
                    inflater.inflate(R.layout.recipe_top_banner_container, recyclerView, false)
                ).bannerContainer
                container.setTopContainer(dataBinding.stickyBannerContainer)
                val activity = activity as? RecipeBaseActivity
                // A host that is not a RecipeBaseActivity gets no offsetting views.
                val views = activity?.let { arrayOf(it.toolbar, it.appBar) } ?: emptyArray()
                container.setTopOffsettingViews(*views)
                container.attachTo(recyclerView, null)
                // Sticky tracking waits until the view lifecycle reaches STARTED.
                viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                    container.startStickyTracking()
                }
                container
            } else {
                val parent = recyclerView
                DfpBannerContainer.create(inflater, parent)
            }
        }

    /**
     * Returns how far the first item has scrolled past the top offset, from 0 (fully visible) to 1.
     */
    private suspend fun computeToolbarVisibility(recyclerView: RecyclerView): Float {
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return 0f
        val firstPosition = manager.findFirstVisibleItemPosition()
        // Once a later item is first, item 0 has scrolled fully off, so the value is 1. A negative
        // position (NO_POSITION, as on an empty list) means 0.
        if (firstPosition > 0) return 1f
        if (firstPosition < 0) return 0f
        val firstView = manager.findViewByPosition(0) ?: return 0f
        // Wait for the first item to be laid out before measuring it
        val laidOutView = suspendCancellableCoroutine<View?> { continuation ->
            if (firstView.isLaidOut && !firstView.isLayoutRequested) {
                // If the view is already measured, resume at once; waiting here would hang,
                // because no further layout change may come.
                continuation.resume(firstView)
            } else {
                val listener = LayoutChangeResumer(continuation)
                firstView.addOnLayoutChangeListener(listener)
                // Removes the layout listener if the coroutine is cancelled, so it does not
                // outlive the wait.
                continuation.invokeOnCancellation(LayoutListenerRemover(firstView, listener))
            }
        } ?: return 0f
        val bottom = (laidOutView.bottom - laidOutView.paddingBottom).toFloat()
        // Worked example with topOffset 50: bottom 75 gives 1 - (25 / 50) = 0.5. A bottom of 50 or
        // less gives 1, and 100 or more gives 0.
        return 1f - ((bottom - topOffset) / topOffset).coerceIn(0f, 1f)
    }

    private fun updateToolbarVisibility(recyclerView: RecyclerView) {
        // Every scroll event launches a new coroutine. It runs on the fragment's lifecycle and is
        // held back while the fragment is below STARTED.
        lifecycleScope.launchWhenStarted {
            baseDisplayViewModel.setToolbarVisibility(computeToolbarVisibility(recyclerView))
        }
    }

    private fun onCommentAndRateResult(result: CommentAndRateContract.Result?) {
        if (result is CommentAndRateContract.Result.Success) {
            // A successful result without a comment is ignored.
            val posted = result.comment ?: return
            val rating = result.rating
            // The rating is copied into the comment only when it is a Rating.Value.
            val comment = if (rating is Rating.Value) {
                posted.copy(userRating = rating.value)
            } else {
                posted
            }
            viewModel.onCommentPosted(comment)
        }
    }

    override fun onResume() {
        super.onResume()
        // The activity-scoped model is shared, so on resume it receives this fragment's current
        // finish value.
        baseDisplayViewModel.finish.value = viewModel.finish.value

        updateToolbarVisibility(recyclerView)

        (bannerContainers[AdManager.Placement.RECIPE_TOP] as? TopBannerContainer)?.refresh()

        // Re-attaches here because bindPlayerContainer does not attach while the fragment is below
        // RESUMED.
        playerContainer?.let { container -> (activity as? RecipeBaseActivity)?.attachPlayer(container) }

        viewModel.curation?.let { baseDisplayViewModel.showCuration(it) }

        viewModel.setScrollTrackingEnabled(true)
    }

    override fun onPause() {
        super.onPause()
        viewModel.setScrollTrackingEnabled(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Controls are hidden before the map is cleared. A new view then builds fresh containers.
        bannerContainers.forEach { (_, view) -> view.hideControls() }
        bannerContainers.clear()
        playerContainer = null
        if (viewModel.animateCommentTap.get()) {
            val event = Analytics.event("Scroll_completion")
            event.addString("Recipe_ID", viewModel.id.toString())
            // The event is sent only when the recipe has a non-null origin.
            viewModel.recipe.value?.origin?.let {
                event.addString("Scroll_completion_recipe", it)
                event.send()
            }
        }
    }

    override fun bindPlayerContainer(view: PlayerContainerView?) {
        // Skips rebinding the same view. Passing null clears the stored container.
        if (playerContainer != view) {
            playerContainer = view
            // Attaches only while resumed. Otherwise onResume attaches the stored container later.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                (activity as? RecipeBaseActivity)?.attachPlayer(view)
            }
        }
    }

    override fun refreshOnConfigurationChange() {
        super.refreshOnConfigurationChange()
        lifecycleScope.launchWhenStarted {
            viewModel.loadBanner()
        }
    }

    override fun reloadOnResume() {
        super.reloadOnResume()
        lifecycleScope.launch {
            viewModel.loadBanner()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These collectors run from creation until the fragment is destroyed, even while stopped.
        lifecycleScope.launch {
            launch { viewModel.itemInfoFlow.collect { info -> baseDisplayViewModel.openItem(info) } }
            launch { viewModel.onFavoriteClick.collect { baseDisplayViewModel.toggleFavorite(it) } }
            launch {
                viewModel.onRatingClick.collect { (recipeInfo, rating) ->
                    commentAndRateLauncher.launch(CommentAndRateContract.Input(recipeInfo, rating))
                }
            }
            launch { viewModel.onIntentClick.collect { intent -> startActivity(intent) } }
            launch { viewModel.onDialogClick.collect { baseDisplayViewModel.showDialog() } }
            launch { imageTypeViewModel.selectionFlow.collect { type -> viewModel.onImageTypeSelected(type) } }
            launch { viewModel.onPictureClick.collect { input -> pictureCaptureLauncher.launch(input) } }
            launch {
                viewModel.onVideoClick.collect { (id, url, autoplay) ->
                    baseDisplayViewModel.playVideo(id, url, autoplay)
                }
            }
            launch { viewModel.onRefresh.collect { recipe -> stepLauncher.launch(LastStepContract.Input(recipe)) } }
            launch {
                viewModel.onMeasurementPlacement.collect { (placement, ad) ->
                    getOrCreateBannerContainer(placement).display(ad)
                }
            }
            launch { viewModel.onReviewVideoClick.collect { review -> baseDisplayViewModel.playReviewVideo(review) } }
            launch { viewModel.onReviewRefresh.collect { viewModel.refreshReviews() } }
            launch { baseDisplayViewModel.onFlagClick.collect { flagged -> viewModel.onFlagChanged(flagged) } }
            launch { viewModel.scrollTracker.collect { tracking -> viewModel.onScrollTrackingChanged(tracking) } }
            launch { viewModel.error.collect { message -> baseDisplayViewModel.showError(message) } }
            launch { viewModel.loginFlow.collect { event -> event.send() } }
            launch { viewModel.onPictureShare.collect { action -> baseDisplayViewModel.runAuthentifiedAction(action) } }
        }

        // These collectors are paused while the fragment is below STARTED.
        lifecycleScope.launchWhenStarted {
            launch { viewModel.finish.collect { recipe -> baseDisplayViewModel.finish.value = recipe } }
            launch { viewModel.onFabClick.collect { recipe -> baseDisplayViewModel.openRecipe(recipe) } }
            launch { viewModel.onRequestRefresh.collect { recyclerView.scrollToPosition(0) } }
            launch { viewModel.onReturnFromVideo.collect() }
            launch { viewModel.onTooLargePicture.collect { tooLarge -> baseDisplayViewModel.showPictureTooLarge(tooLarge) } }
            launch { viewModel.onFavoriteNavigation.collect { baseDisplayViewModel.openFavorites() } }
            launch { viewModel.onCommentShowDialog.collect { commentId -> reportCommentViewModel.open(commentId) } }
            launch { reportCommentViewModel.showDialog.collect { viewModel.onCommentReported() } }
            launch { viewModel.showComments.collect { visible -> baseDisplayViewModel.setCommentsVisible(visible) } }
            launch { viewModel.showDialogCollection.collect { recyclerView.adapter?.notifyDataSetChanged() } }
        }
    }

    companion object

    inner class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            updateToolbarVisibility(recyclerView)
        }
    }
}
