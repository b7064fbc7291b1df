/*
 * Shows a recipe as a list fragment and routes its view model's event flows to result launchers,
 * dialogs, banners and the activity-scoped display model. The collectors started in onCreate split
 * in two: one group runs for the fragment's whole lifecycle, and the other runs only while the
 * fragment is at least started. Banner views are cached per placement, created on first request
 * and dropped in onDestroyView. Each scroll recomputes how far the first row has moved under the
 * status bar and writes that fraction to the shared display model. The player container is
 * attached to the host activity only while resumed.
 */
package com.gardenor.food.recipe.full

import analytics.Analytics
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.ViewDataBinding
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
import com.gardenor.food.auth.actions.AuthentifiedAction.SendPicture.Companion.sendPictureAction
import app.binding.FragmentRecipeBinding
import app.binding.TopBannerBinding
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Comment
import com.gardenor.food.model.Rating
import com.gardenor.food.recipe.comment.CommentAndRateContract
import com.gardenor.food.recipe.comment.ReportCommentViewModel
import com.gardenor.food.recipe.full.comments.CommentsActivity
import com.gardenor.food.recipe.step.LastStepContract
import com.gardenor.food.util.LayoutChangeResumer
import com.gardenor.food.util.LayoutListenerRemover
import com.gardenor.util.databinding.FragmentViewBindingProperty
import image.type.ImageTypeViewModel
import display.statusBarHeight
import java.util.EnumMap
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.recipe.CommentResultListener
import app.recipe.OpenTimerConfigurationCoroutine
import app.recipe.PictureTypeSelectedFlow
import app.recipe.PlayerContainerEntryPoint
import app.recipe.RecipeAdapter
import app.recipe.RecipeFragmentBase
import app.recipe.RecipeResultListener
import app.list.base.ListLayoutConfig

class RecipeFragment : RecipeFragmentBase<Comment, RecipeViewModel>(), PlayerContainerEntryPoint {
    val dataBinding: FragmentRecipeBinding by FragmentViewBindingProperty(FragmentRecipeBinding::class.java)
    /**
     * Lazy because requireContext only works once the fragment is attached, so the first use must
     * come after that.
     */
    private val inflater by lazy { LayoutInflater.from(requireContext()) }
    override val viewModel: RecipeViewModel by viewModels()
    /**
     * Scoped to the host activity, so other fragments of the same activity read and write the same
     * recipe and progress state.
     */
    val baseDisplayViewModel: BaseRecipeDisplayViewModel by activityViewModels()
    private val imageTypeViewModel: ImageTypeViewModel by viewModels()
    private val reportCommentViewModel: ReportCommentViewModel by activityViewModels()
    /**
     * Holds one banner view per placement; getOrCreateBanner fills it and onDestroyView empties it
     * so a new view hierarchy gets new banners.
     */
    private val bannerContainers = EnumMap<AdManager.Placement, PlayerOverlayView>(AdManager.Placement::class.java)

    override val recyclerView: RecyclerView
        get() = dataBinding.recyclerView

    override fun getBinding(): ViewDataBinding = dataBinding

    override fun createAdapter() = RecipeAdapter(this)

    override fun createConfig(): ListLayoutConfig<Comment, RecipeViewModel> = object : FragmentListUIConfig() {
        override fun getLayoutId() = R.layout.fragment_recipe
    }

    /**
     * Each read builds a new listener; the launcher registered below reads it once, at
     * construction.
     */
    internal val resultListener: RecipeResultListener
        get() = RecipeResultListener(this)

    internal val commentResultListener: CommentResultListener
        get() = CommentResultListener(this)

    private var playerContainer: PlayerContainerView? = null

    private var topOffset: Float = 0f

    private val pictureCaptureLauncher = registerForActivityResult(ImageCaptureContract(), resultListener)

    /**
     * Result launchers must be registered before the fragment reaches CREATED, so this is done at
     * construction. A successful login goes on with the action that asked for it.
     */
    private val loginLauncher = registerForActivityResult(AuthResultContract(), LoginResultCallback(this, this))

    private val commentAndRateLauncher = registerForActivityResult(CommentAndRateContract(), commentResultListener)

    /**
     * The last-step screen's rating result goes through the same handling as a result from the
     * comment screen.
     */
    val stepLauncher =
        registerForActivityResult(LastStepContract()) { result -> handleCommentResult(result.rateResult) }

    val pictureActionObserver = sendPictureAction { }

    init {
        // Added at construction so the observer follows the fragment's lifecycle from its first
        // state.
        lifecycle.addObserver(pictureActionObserver)
    }

    /**
     * Only an orientation change triggers a refresh; a null old configuration also counts, since
     * null never equals an orientation.
     */
    override fun shouldRefresh(old: Configuration?, newConfig: Configuration) =
        old?.orientation != newConfig.orientation

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as? ViewGroup)?.layoutTransition?.setAnimateParentHierarchy(false)
        // The status bar height is the reference distance that computeToolbarVisibility measures
        // the first row against.
        topOffset = requireContext().statusBarHeight

        // The scroll listener is added once per view, after the view lifecycle reaches CREATED.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            recyclerView.addOnScrollListener(ScrollListener())
        }

        val layoutManager = this.recyclerView.layoutManager as LinearLayoutManager

        // Scroll-completion tracking restarts on each resume and is cancelled on each pause.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.trackScrollCompletion(layoutManager)
            }
        }
    }

    /**
     * The list's own banner is the recipe's top one; the other placements are made when their rows
     * are bound.
     */
    override fun createBannerView(inflater: LayoutInflater, container: RecyclerView): PlayerOverlayView =
        getOrCreateBanner(AdManager.Placement.RECIPE_TOP)

    /**
     * A placement's view is built only once until bannerContainers is cleared; the top placement
     * gets a sticky container and every other placement gets an inflated ad banner.
     */
    fun getOrCreateBanner(placement: AdManager.Placement): PlayerOverlayView =
        bannerContainers.getOrPut(placement) {
            if (placement == AdManager.Placement.RECIPE_TOP) {
                val container = TopBannerBinding.bind(
                    inflater.inflate(R.layout.recipe_top_banner_container, recyclerView, false)
                ).root
                container.setTopContainer(dataBinding.topContainer)
                val activity = activity as? BaseRecipeDisplayActivity
                // A host that is not a recipe display activity gets no offsetting views.
                val views: Array<View> = activity?.let { arrayOf<View>(it.toolbar) } ?: emptyArray()
                container.setTopOffsettingViews(*views)
                // The banner sticks to the top while its row is scrolled past.
                container.attachRecyclerView(recyclerView, viewModel)
                container
            } else {
                with(DfpBannerContainer) { recyclerView.inflateBanner(inflater) }
            }
        }

    /**
     * Returns how far the first item has scrolled past the top offset, from 0 (fully visible) to 1.
     */
    private suspend fun computeToolbarVisibility(recyclerView: RecyclerView): Float {
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return 0f
        val firstPosition = manager.findFirstVisibleItemPosition()
        // Once any later item is first visible, row 0 is fully scrolled off, so the value is 1.
        if (firstPosition > 0) return 1f
        // A negative position means no item is visible, as with an empty list, so the value is 0.
        if (firstPosition < 0) return 0f
        val firstView = manager.findViewByPosition(0) ?: return 0f
        // Wait for the first item to be laid out before measuring it
        val laidOutView = suspendCancellableCoroutine<View?> { continuation ->
            if (firstView.isLaidOut && !firstView.isLayoutRequested) {
                continuation.resume(firstView)
            } else {
                val listener = LayoutChangeResumer(continuation)
                firstView.addOnLayoutChangeListener(listener)
                // If the caller is cancelled while waiting, the layout listener is handed to a
                // remover so it does not stay attached.
                continuation.invokeOnCancellation(LayoutListenerRemover(firstView, listener))
            }
        } ?: return 0f
        // Example with topOffset 24: bottom 36 gives 1 - (12 / 24) = 0.5; bottom 48 or more gives
        // 0; bottom 24 or less gives 1.
        val bottom = (laidOutView.bottom - laidOutView.paddingBottom).toFloat()
        return 1f - ((bottom - topOffset) / topOffset).coerceIn(0f, 1f)
    }

    private fun updateToolbarVisibility(recyclerView: RecyclerView) {
        // Each scroll event starts its own coroutine, and that coroutine writes its value only
        // while the view is at least started.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            baseDisplayViewModel.progressState.value = computeToolbarVisibility(recyclerView)
        }
    }

    fun handleCommentResult(result: CommentAndRateContract.Result?) {
        // Only a success that carries a comment reaches the view model; failures and a null result
        // are ignored.
        if (result is CommentAndRateContract.Result.Success) {
            val posted = result.comment ?: return
            val rating = result.rating
            // A concrete rating is copied into the comment's userRate, so the posted comment shows
            // that rating. Any other rating leaves the comment unchanged.
            val comment = if (rating is Rating.Value) {
                posted.copy(userRate = rating.value)
            } else {
                posted
            }
            viewModel.onCommentPosted(comment)
        }
    }

    override fun onResume() {
        super.onResume()
        // The activity-scoped model is shared, so on resume it receives this fragment's current
        // recipe.
        baseDisplayViewModel.recipeState.value = viewModel.recipeFlow.value

        // Recomputed on resume, because no scroll event may arrive to refresh the shared progress
        // state.
        updateToolbarVisibility(recyclerView)

        (bannerContainers[AdManager.Placement.RECIPE_TOP] as? TopBannerContainer)?.refresh()

        // Re-attaches a container bound earlier, which is needed because bindPlayerContainer
        // attaches only while resumed.
        playerContainer?.let { container -> (activity as? BaseRecipeDisplayActivity)?.attachPlayer(container) }

        // Paired with setActive(false) in onPause, so the model is active only between resume and
        // pause.
        viewModel.setActive(true)
    }

    override fun onPause() {
        super.onPause()
        viewModel.setActive(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The views are hidden before the map is cleared; getOrCreateBanner then builds new ones
        // for the next view.
        bannerContainers.forEach { (_, view) -> view.hideControls() }
        bannerContainers.clear()
        playerContainer = null
        // Sends the event only if scrolling was tracked during this view's life.
        if (viewModel.scrollTracked.get()) {
            val event = Analytics.event("Scroll_completion")
            event.addString("Recipe_ID", viewModel.recipeId.toString())
            // The event is sent only when a recipe is shown, with where it was opened from.
            viewModel.recipeFlow.value?.let {
                event.addString("Scroll_completion_recipe", viewModel.source.tag)
                event.send()
            }
        }
    }

    override fun bindPlayerContainer(view: PlayerContainerView?) {
        // The same container again is ignored. A new one is attached now only when resumed;
        // otherwise onResume attaches it later. A null container just clears the field.
        if (playerContainer != view) {
            playerContainer = view
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                view?.let { (activity as? BaseRecipeDisplayActivity)?.attachPlayer(it) }
            }
        }
    }

    override fun refreshOnConfigurationChange() {
        super.refreshOnConfigurationChange()
        // Reloads the banner after the refresh, once the fragment is at least started.
        lifecycleScope.launchWhenStarted {
            viewModel.loadBanner()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These collectors live as long as the fragment, not its view, so events that arrive while
        // no view exists are still handled.
        lifecycleScope.launch {
            launch { viewModel.openRecipeEvents.collect { info -> BaseRecipeDisplayActivity.startActivityFromFragment(this@RecipeFragment, info) } }
            launch {
                viewModel.ratingEvents.collect { (recipeInfo, rating) ->
                    commentAndRateLauncher.launch(CommentAndRateContract.Input(recipeInfo, rating))
                }
            }
            launch { viewModel.captureEvents.collect(DialogFlowCollector(this@RecipeFragment)) }
            launch { imageTypeViewModel.selectionFlow.collect { type -> PictureTypeSelectedFlow(viewModel, type)() } }
            launch { viewModel.imageCaptureEvents.collect { input -> pictureCaptureLauncher.launch(input) } }
            // The recipe info is cast to a single-recipe item before it goes to the last-step
            // screen.
            launch { viewModel.cookingModeEvents.collect { (info, steps) -> stepLauncher.launch(LastStepContract.Input(info as ItemInfo.Single.Item<AbstractRecipe>, steps)) } }
            launch {
                viewModel.adEvents.collect { (placement, ad) ->
                    if (view == null) return@collect
                    getOrCreateBanner(placement).setSources(null, ad)
                }
            }
            launch { viewModel.loginEvents.collect { request -> loginLauncher.launch(request) } }
            launch { viewModel.videoEvents.collect { info -> baseDisplayViewModel.playVideo(info) } }
            launch { viewModel.timerEvents.collect { OpenTimerConfigurationCoroutine(baseDisplayViewModel).run() } }
            launch { viewModel.sendPictureEvents.collect(PictureFlowCollector(this@RecipeFragment)) }
            // Each photo event is replaced by the current recipe, and it is skipped when no recipe
            // is loaded yet.
            launch { collectRecipeImages(viewModel.photoEvents.mapNotNull { viewModel.recipeFlow.value }) }
        }

        // These collectors are suspended whenever the fragment drops below STARTED.
        lifecycleScope.launchWhenStarted {
            launch { viewModel.recipeFlow.collect { recipe -> baseDisplayViewModel.recipeState.value = recipe } }
            launch { viewModel.recipeActions.collect(RecipeFragmentModelActionCollector(this@RecipeFragment)) }
            launch { viewModel.recipeEvents.collect { recipe -> startActivity(Intent(requireContext(), CommentsActivity::class.java).putExtras(bundleOf("info" to recipe))) } }
            // After a reload the list jumps back to the first row.
            launch { viewModel.reloadedEvents.collect { recyclerView.scrollToPosition(0) } }
            launch { viewModel.photoHintEvents.collect(RecipeFragmentPictureToastCollector(this@RecipeFragment)) }
            launch { viewModel.commentVoteEvents.collect(RecipeFragmentCommentDialogCollector(this@RecipeFragment)) }
            launch { reportCommentViewModel.successEvents.collect(ReportSuccessCollector(this@RecipeFragment)) }
        }
    }

    companion object {}

    /**
     * Each scroll, in either direction, recomputes the toolbar visibility from the list's current
     * layout.
     */
    inner class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            updateToolbarVisibility(recyclerView)
        }
    }
}
