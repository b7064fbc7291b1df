/*
 * Drives the full recipe screen. It starts from the item in the saved state, which may be a light
 * list entry or a full recipe, fetches the fresh recipe, and turns recipe, error, selected tab and
 * poll state into one ViewState and then into one list of rows. That list ends with the paged
 * comments and native ad slots of the base ad list. Loading, empty, footer, visible-section and
 * poll-visibility flows are derived eagerly from that state, so they hold correct values before
 * any emission. The screen calls init() and setActive(), which start the reload, banner
 * preloading, watch-time pings and video emission, while row callbacks (poll, rating, cooking
 * mode, timer, comments) reach the screen as events on shared flows.
 */
package com.gardenor.food.recipe.full

import ads.list.BaseAdListViewModel
import callback.AdAdapter
import analytics.Analytics
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.Patterns
import android.util.Size
import androidx.core.os.bundleOf
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.emitInViewModel
import app.adapters.emitUnit
import app.adapters.emitUnitInViewModel
import app.auth.AuthManager
import app.auth.AuthRequest
import app.auth.AuthRetryException
import app.auth.AuthUtils
import app.db.dao.RecipeStore
import app.db.dao.TaggingDao
import app.perf.ScreenTrace
import app.recipe.RecipeSection
import app.recipe.StopTraceAttributes
import app.recipe.items.CommentItem
import app.recipe.items.StepByStepState
import media.createCameraCaptureInfo
import media.createDocumentPickerInfo
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.fresh
import com.enki.Enki750g.R
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.AdManager.Placement as AdPlacement
import com.gardenor.food.ads.AdsTargetingValue
import com.gardenor.food.ads.DfpAdProvider
import com.gardenor.food.auth.actions.AuthentifiedAction
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.deeplink.DeeplinkTarget
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Comment
import com.gardenor.food.model.IndexedFoodEntity
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.Photo
import com.gardenor.food.model.PollStep
import com.gardenor.food.model.Rating
import com.gardenor.food.model.Recipe
import com.gardenor.food.model.Step
import com.gardenor.food.model.VideoInfo
import com.gardenor.food.recipe.comment.CommentAndRateViewModel
import com.gardenor.food.recipe.timer.TimerManager
import com.gardenor.food.recipe.timer.TimerState
import com.gardenor.food.store.CommentsKey
import com.gardenor.food.store.RecipePhotosKey
import com.gardenor.food.store.RelatedRecipesKey
import com.gardenor.food.tagging.source.LoginSource
import com.gardenor.food.tagging.source.RecipeSource
import com.gardenor.food.tagging.source.Source
import com.gardenor.food.util.AppUtils.getRequired
import com.gardenor.util.resource.ImageCaptureInput
import app.article2.DeeplinkHandler
import app.favorite.FavoriteManager
import java.time.Duration
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.runningReduce
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import itemlist.ListItem
import app.list.base.ListContainer
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import poll.PollListener
import poll.PollManager
import poll.pollDataStore
import premium.PremiumAdHelper
import app.recipe.comment.RatingManager
import app.recipe.DescriptionInfo
import app.recipe.HeaderInfo
import app.recipe.NutritionalValueInfo
import app.recipe.PortionInfo
import app.recipe.RecipeTimeTracker
import app.recipe.ToolInfo
import app.recipe.step.StepByStepManager
import app.paging.PagedStore
import java.util.EnumMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The view model keeps a Context for resources, video info and image capture, so the lint check
 * for static field leaks is silenced for it.
 */
@SuppressLint("StaticFieldLeak")
class RecipeViewModel(
    val context: Context,
    private val recipeStore: Store<Long, Recipe>,
    private val recipeDao: RecipeStore,
    val favoriteManager: FavoriteManager,
    val photosStore: PagedStore<RecipePhotosKey, Photo>,
    val relatedRecipesStore: PagedStore<RelatedRecipesKey, LightRecipe>,
    private val commentsStore: PagedStore<CommentsKey, Comment>,
    private val ratingManager: RatingManager,
    timerManager: TimerManager,
    val taggingDao: TaggingDao,
    val authManager: AuthManager,
    adManager: AdManager,
    private val watchTimeManager: RecipeWatchTimeManager,
    val pollManager: PollManager,
    private val timeTracker: RecipeTimeTracker,
    private val stepByStepManager: StepByStepManager,
    private val dfpAdProvider: DfpAdProvider,
    premiumAdHelper: PremiumAdHelper,
    private val stateHandle: SavedStateHandle,
) : BaseAdListViewModel<Comment>(context, premiumAdHelper, adManager),
    DeeplinkHandler,
    PollListener,
    CommentItem.CommentListener,
    StepByStepState.StepByStepListener {

    /**
     * Runs the banner-preloading and poll-visibility collectors; init() cancels and replaces it,
     * so repeated calls do not stack collectors.
     */
    var initJob: Job? = null
    /**
     * The running reload, if any; refreshIfNeeded() starts a new one only when this is null or
     * completed, so activations never start parallel reloads.
     */
    var refreshJob: Job? = null
    /**
     * Written only by setActive(); reload() pushes video events only while it is true, and
     * setTrackingActive() reads it to choose between stopping and dropping the trace.
     */
    var isScreenActive: Boolean = false
    /**
     * The coroutine that sends the video to the screen on activation; it is cancelled on every
     * change of activation.
     */
    var videoJob: Job? = null
    /**
     * Ping job from watchTimeManager, started on activation when onRecipeStarted returns false,
     * and cancelled on the next activation or deactivation.
     */
    var watchTimeJob: Job? = null

    /**
     * Native comment ads are requested through the DFP provider.
     */
    override fun getNativeLoader(): AdAdapter<*, *> = dfpAdProvider

    /**
     * When true, init() reloads even if a full Recipe was passed in; when false, a passed full
     * Recipe is shown as it is, without a first fetch.
     */
    val refreshCacheInBackground = context.resources.getBoolean(R.bool.refresh_cache_in_background)

    /**
     * Read once from the saved state under "info"; the id, source and title below all come from
     * it.
     */
    val infoItem: ItemInfo.Single<AbstractRecipe> = stateHandle.getRequired("info")
    /**
     * Holds the light recipe, the full one or null; reload() replaces it with the fresh Recipe,
     * and every recipe-derived flow reads it.
     */
    val recipeFlow = MutableStateFlow(infoItem.item)
    val recipeId = infoItem.id
    val source: Source = infoItem.source
    val title = infoItem.title

    /**
     * Seeded with the current recipe so readers get the right value before the first emission.
     * Only the full Recipe is ready; the light one from a list is not.
     */
    val isRecipeReady: StateFlow<Boolean> =
        recipeFlow.transformLatest { emit(it is Recipe) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, recipeFlow.value is Recipe)

    /**
     * Decides whether Loaded.buildItems adds the ingredient rows or the equipment rows.
     */
    val selectedTab = MutableStateFlow(Tab.INGREDIENTS)
    /**
     * The chosen number of servings; the ingredient amounts scale by it. It starts at the recipe's
     * own servings.
     */
    val currentPage = MutableStateFlow(infoItem.item?.servings ?: 0)
    val focusedIndex = MutableStateFlow(-1)
    /**
     * Kept in viewModelScope; rateAndComment reads its current value when the row passes no
     * explicit rating.
     */
    val userRating: StateFlow<Rating> = ratingManager.observeRating(viewModelScope, recipeId)

    /**
     * True while the timer manager's state is anything but Idle; the first value is read
     * synchronously from the current timer state.
     */
    val isTimerActive: StateFlow<Boolean> = timerManager.stateIn(viewModelScope).let { timers ->
        timers
            .map { it !is TimerState.Idle }
            .stateIn(viewModelScope, SharingStarted.Eagerly, timers.value !is TimerState.Idle)
    }

    /**
     * Null while no load has failed; reload() sets the exception on failure and clears it on
     * success, and a non-null value turns state into Error.
     */
    val errorFlow = MutableStateFlow<Throwable?>(null)

    /**
     * An error wins over any recipe, so a failed refresh shows Error while still carrying the
     * recipe already loaded. Example: a LightRecipe with a network error gives Error(light, e,
     * source), not Partial.
     */
    val state: StateFlow<ViewState> = recipeFlow.combine(errorFlow) { recipe, error ->
        when {
            error != null -> ViewState.Error(recipe, error, source as RecipeSource)
            recipe is Recipe -> ViewState.Loaded(recipe, source as RecipeSource)
            recipe is LightRecipe -> ViewState.Partial(recipe, source as RecipeSource)
            else -> ViewState.EmptyState
        }
    }
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            when (val item = infoItem.item) {
                // The initial value is computed from the passed item so that state.value is right
                // at construction; an AbstractRecipe of another subtype throws here.
                null -> ViewState.EmptyState
                is LightRecipe -> ViewState.Partial(item, infoItem.source as RecipeSource)
                is Recipe -> ViewState.Loaded(item, infoItem.source as RecipeSource)
                else -> throw NoWhenBranchMatchedException()
            },
        )

    /**
     * True from the start of reload() until the fresh recipe is set or the load fails; while true,
     * showContent is false.
     */
    val isLoading = MutableStateFlow(false)

    /**
     * True only for EmptyState, that is when no item was passed and none has loaded.
     */
    override val isEmpty: StateFlow<Boolean> = state.map { it is ViewState.EmptyState }
        .stateIn(viewModelScope, SharingStarted.Eagerly, state.value is ViewState.EmptyState)

    /**
     * Error and Loaded have content, Partial and EmptyState do not; a reload in progress hides the
     * content of any state.
     */
    val showContent: StateFlow<Boolean> = combine(state, isLoading) { viewState, loading ->
        viewState.hasContent && !loading
    }.stateIn(viewModelScope, SharingStarted.Eagerly, state.value.hasContent)

    /**
     * Only Error has a footer.
     */
    val hasFooter: StateFlow<Boolean> = state.map { it.hasFooter }
        .stateIn(viewModelScope, SharingStarted.Eagerly, state.value.hasFooter)

    val isLoaded: StateFlow<Boolean> = state.map { it is ViewState.Loaded }
        .stateIn(viewModelScope, SharingStarted.Eagerly, state.value is ViewState.Loaded)

    val isStepByStepTooltipVisible = MutableStateFlow(false)

    /** Whether the screen's empty view shows (its binding turns pull-to-refresh off meanwhile). */
    val toggleFlow = MutableStateFlow(false)
    /**
     * Backed by the saved state, so an answer survives process recreation; the poll callbacks set
     * it and setActive(false) resets it.
     */
    val hasActedOnPoll: StateFlow<Boolean> = stateHandle.getStateFlow("hasActedOnPoll", false)

    // A finished or e-mail poll is only shown once the user answered it on this screen
    val pollState: Flow<PollManager.PollState?> = combine(pollManager.state, hasActedOnPoll) { current, acted ->
        if (!acted && current !is PollManager.PollState.Step) null else current
    }

    /**
     * Guards the step-by-step tooltip check so setActive() asks stepByStepManager only once per
     * view model.
     */
    val tooltipChecked = AtomicBoolean(false)
    /**
     * Written on the first activation from stepByStepManager.canShowTooltip() and cleared when the
     * tooltip is dismissed; it defaults to false.
     */
    val canShowStepByStepTooltip: StateFlow<Boolean> = stateHandle.getStateFlow("canShowStepByStepTooltip", false)

    override fun canLoadMore(): Boolean = true

    /**
     * The recipe rows, then, once the recipe is loaded (or failed), the base list's rows: the
     * comments with their native ad slots and the paging footers. Equal lists are dropped so the
     * adapter is not updated for nothing.
     */
    val itemsFlow: Flow<List<ListContainer<*>>> = combine(
        state,
        selectedTab,
        pollState,
        super.items,
    ) { viewState, tab, poll, commentRows ->
        buildListItems(viewState, tab, poll, commentRows)
    }.distinctUntilChanged()

    /**
     * True until the recipe is loaded; after that, true only while at least one comment is in the
     * list, so a loaded recipe without comments hides them. It starts true.
     */
    val commentsVisible: StateFlow<Boolean> = combine(pagedItems, state) { commentList, viewState ->
        viewState !is ViewState.Loaded || commentList.isNotEmpty()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, true)

    /**
     * Maps the last visible position to the section of that row's view type; a position outside
     * the list or a type with no section gives null.
     */
    val lastVisibleSection: Flow<RecipeSection?> = combine(lastVisibleIndex, itemsFlow) { position, items ->
        sectionAt(items, position)
    }.distinctUntilChanged()

    /**
     * True when either the first or the last visible row falls in the poll section, and a poll is
     * shown.
     */
    val isPollVisible: Flow<Boolean> = combine(
        combine(firstVisibleIndex, itemsFlow) { position, items ->
            sectionAt(items, position)
        }.distinctUntilChanged(),
        lastVisibleSection,
        pollState,
    ) { first, last, poll ->
        poll != null && (first == RecipeSection.POLL || last == RecipeSection.POLL)
    }.distinctUntilChanged()

    override fun isNativeAdsEnabled(): Boolean = true

    /**
     * View types of the recipe rows that ViewState.buildItems creates.
     */
    override val viewTypes = intArrayOf(
        R.id.recipe_top_banner_view_type,
        R.id.recipe_banner_view_type,
        R.id.recipe_header_view_type,
        R.id.recipe_description_view_type,
        R.id.recipe_tools_title_view_type,
        R.id.recipe_tools_single_title_view_type,
        R.id.recipe_portions_view_type,
        R.id.recipe_tools_subtitle_view_type,
        R.id.recipe_ingredient_view_type,
        R.id.recipe_equipment_view_type,
        R.id.recipe_poll_choice_step_view_type,
        R.id.recipe_poll_email_view_type,
        R.id.recipe_poll_end_view_type,
        R.id.recipe_preparation_header_view_type,
        R.id.recipe_step_view_type,
        R.id.recipe_advice_view_type,
        R.id.recipe_share_view_type,
        R.id.recipe_nutrition_header_view_type,
        R.id.recipe_nutrition_property_view_type,
        R.id.recipe_related_recipes_view_type,
        R.id.recipe_comments_title_view_type,
        R.id.recipe_rating_view_type,
    )

    /**
     * Sections come in declaration order, so the furthest one is the greatest: scrolling back up
     * never lowers it. It stays null until a first visible section arrives.
     */
    val furthestSection: StateFlow<RecipeSection?> = lastVisibleSection
        .filter { it != null }
        .runningReduce { furthest, section -> if (section!! > furthest!!) section else furthest }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Set once the reader has scrolled down to the comments.
     */
    val scrollTracked = AtomicBoolean()
    /**
     * Serialises preloadBanners() and reloadBanners(), so a slot is not requested by both at once.
     */
    val loadMutex = Mutex()

    /**
     * Load state per placement; a missing entry counts as NOT_LOADED in preloadBanners(), and
     * accept() hides a placement row unless its entry is LOADED.
     */
    val adStates = EnumMap<AdPlacement, AdState>(AdPlacement::class.java)
    val adJobs = EnumMap<AdPlacement, Job>(AdPlacement::class.java)

    /**
     * While this is "hidden", setActive() sends no video.
     */
    var videoDisplayMode: String = "embed"
    val isVideoPlaying = MutableStateFlow(false)
    val isVideoFullScreen = MutableStateFlow(false)

    /**
     * Only a full Recipe has a video; a LightRecipe maps to null. The video plays at the top of the
     * page (source 3), with the recipe's ad targeting.
     */
    val videoFlow: Flow<VideoInfo?> = recipeFlow
        .map { (it as? Recipe)?.let { recipe -> VideoInfo.create(context, recipe, 3, adManager) } }

    /**
     * Set when this screen hands off to image capture, cooking mode or rating; setActive(true)
     * clears it and skips the watch-time restart, and setActive(false) keeps watch time running
     * while it is set.
     */
    val tooltipShown = AtomicBoolean()

    // Events
    val openRecipeEvents = MutableSharedFlow<ItemInfo<AbstractRecipe>>()
    /**
     * Every event here is a shared flow without replay: a value emitted while the screen is not
     * collecting is dropped.
     */
    val recipeEvents = MutableSharedFlow<AbstractRecipe>()
    val recipeActions = MutableSharedFlow<AbstractRecipe>()
    val cookingModeEvents = MutableSharedFlow<Pair<ItemInfo.Single.Item<out AbstractRecipe>, List<Step>>>()
    val ratingEvents = MutableSharedFlow<Pair<CommentAndRateViewModel.RecipeInfo, Rating>>()
    /**
     * Each requested banner is sent as its placement paired with the config from
     * AdManager.loadBanner.
     */
    val adEvents = MutableSharedFlow<Pair<AdPlacement, ads.AdConfig>>()
    val recommendationEvents = MutableSharedFlow<Unit>()
    val imageCaptureEvents = MutableSharedFlow<ImageCaptureInput>()
    val captureEvents = MutableSharedFlow<Unit>()
    val photoHintEvents = MutableSharedFlow<Boolean>()
    val commentReplyEvents = MutableSharedFlow<Triple<Long, String, Boolean>>()
    val shareEvents = MutableSharedFlow<AbstractRecipe>()
    val commentsClicks = MutableSharedFlow<Unit>()
    val addToListEvents = MutableSharedFlow<AbstractRecipe>()
    val reloadedEvents = MutableSharedFlow<Unit>()
    val loginEvents = MutableSharedFlow<AuthRequest>()
    val favoriteEvents = MutableSharedFlow<Boolean>()
    val photoEvents = MutableSharedFlow<Unit>()
    val videoEvents = MutableSharedFlow<VideoInfo?>()
    val noVideoEvents = MutableSharedFlow<Unit>()
    val messageEvents = MutableSharedFlow<String>()
    val timerEvents = MutableSharedFlow<Boolean>()
    val commentVoteEvents = MutableSharedFlow<Long>()
    val sendPictureEvents = MutableSharedFlow<AuthentifiedAction.SendPicture>()
    val scrollToCommentsEvents = MutableSharedFlow<Unit>()

    /**
     * Makes the first fetch in init() happen once per view model, even if init() is called again.
     */
    val initialized = AtomicBoolean(false)

    /**
     * Looks up the section of the row at a position by its view type; a position outside the list
     * or a type missing from the map gives null.
     */
    private fun sectionAt(items: List<ListContainer<*>>, position: Int): RecipeSection? =
        items.getOrNull(position)?.let { RecipeSection.sectionsByViewType[it.type] }

    /**
     * Polls the list's last visible row while the screen is shown, and marks the scroll complete
     * once the comments are reached.
     */
    suspend fun trackScrollCompletion(layoutManager: LinearLayoutManager) {
        // Stops once the flag is set; the check repeats every SCROLL_CHECK_INTERVAL milliseconds,
        // one second.
        while (!scrollTracked.get()) {
            // Reads the current rows on each pass, so a list rebuilt since the last check is used.
            val section = sectionAt(itemsFlow.first(), layoutManager.findLastVisibleItemPosition())
            // Sections are ordered, so any section from the comments title onwards counts as
            // reached.
            if (section != null && section >= RecipeSection.COMMENTS_TITLE) scrollTracked.set(true)
            delay(SCROLL_CHECK_INTERVAL)
        }
    }

    /**
     * A comment posted from the rating screen goes first in the list at once.
     */
    fun onCommentPosted(comment: Comment) {
        // The comment is removed from the current pages before it is prepended, so a comment
        // already loaded is not shown twice. Example: pages [7, 5] with 5 posted give [5, 7].
        viewModelScope.launch { addItems(listOf(comment) + pagedItems.value.filterNot { it.id == comment.id }, true) }
    }

    internal suspend fun emitImageCapture(type: Int) {
        // Type 1 opens the camera; any other value opens the document picker.
        val info = if (type == 1) {
            createCameraCaptureInfo(context)
        } else {
            createDocumentPickerInfo()
        }
        // When no capture info can be created, nothing is emitted and the hand-off flag is left as
        // it was.
        if (info != null) {
            // Set before leaving for capture, so setActive() treats the return as a hand-off.
            tooltipShown.set(true)
            imageCaptureEvents.emit(
                ImageCaptureInput(info, IMAGE_CAPTURE_SIZE, IMAGE_CAPTURE_FORMATS),
            )
        }
    }

    /**
     * Uses the recipe object when one is known and falls back to the id otherwise.
     */
    private fun buildWatchTimeTarget(): RecipeWatchTimeManager.WatchTarget =
        recipeFlow.value?.let { RecipeWatchTimeManager.WatchTarget.Recipe(it) }
            ?: RecipeWatchTimeManager.WatchTarget.Id(recipeId)

    /**
     * count is the last visible position: the rows up to three past it are scanned, and each
     * banner placement among them that is not yet loaded is requested. Example: last visible
     * position 10 scans the first 13 rows.
     */
    private suspend fun preloadBanners(count: Int) {
        // A count of zero or below loads nothing.
        if (count <= 0) return
        // Banner placement rows exist only in Loaded rows, and the targeting needs the full
        // recipe.
        if (state.firstOrNull() !is ViewState.Loaded) return
        val items = itemsFlow.firstOrNull() ?: emptyList()
        loadMutex.withLock {
            items.asFlow()
                .take(count + 3)
                .map { it.content }
                .filterIsInstance<AdPlacement>()
                .collect { placement ->
                    if ((adStates[placement] ?: AdState.NOT_LOADED) == AdState.NOT_LOADED) {
                        loadAdSlot(placement)
                    }
                }
        }
    }

    /**
     * Joins the state's own rows with the base list's rows; which base rows are added depends on
     * the state.
     */
    private suspend fun buildListItems(
        viewState: ViewState,
        tab: Tab,
        pollState: PollManager.PollState?,
        commentRows: List<ListContainer<*>>,
    ): List<ListContainer<*>> {
        val items = ArrayList<ListContainer<*>>()
        // The state's own rows come first, built for the selected tab and the poll state; for
        // Error, the base rows follow without those of type el_classic_view_type.
        items.addAll(viewState.buildItems(tab, pollState))
        // The comment rows (with their native ad slots, before the first comment and after each
        // one) and the paging footers come from the base list, shown only once the recipe is loaded.
        items.addAll(
            when (viewState) {
                is ViewState.EmptyState -> emptyList()
                is ViewState.Partial -> listOf(ListContainer(null, type = R.id.el_progress_view_type))
                is ViewState.Loaded -> commentRows
                else -> commentRows.filter { it.type != R.id.el_classic_view_type }
            },
        )
        return items
    }

    /**
     * Starts a reload unless one is already running.
     */
    private suspend fun refreshIfNeeded() {
        val job = refreshJob
        if (job == null || job.isCompleted) {
            refreshJob = viewModelScope.launch { reload() }
        }
    }

    /**
     * Reads the targeting from the current recipe at call time, so after a reload the new recipe's
     * targeting is used.
     */
    suspend fun loadAdSlot(placement: AdPlacement) {
        val targeting = getAdsTargeting()
        val config = adManager.loadBanner(placement, targeting)
        adEvents.emit(placement to config)
    }

    /**
     * Called as the screen gains or loses visibility; repeated calls with the same value do
     * nothing.
     */
    fun setActive(active: Boolean) {
        if (isScreenActive == active) return
        isScreenActive = active
        if (active) {
            viewModelScope.launch {
                // A running reload is reused; otherwise a new one starts.
                refreshIfNeeded()
                // Returning from a hand-off clears the flag and keeps the watch-time tracking
                // already in place.
                if (tooltipShown.compareAndSet(true, false)) return@launch
                watchTimeJob?.cancel()
                // When onRecipeStarted returns false, a ping job is launched as a child of this
                // coroutine and kept in watchTimeJob.
                if (!watchTimeManager.onRecipeStarted(buildWatchTimeTarget())) {
                    watchTimeJob = launch {
                        watchTimeManager.ping(buildWatchTimeTarget())
                    }
                }
            }
            viewModelScope.launch {
                // Only the first activation asks whether the tooltip can show.
                if (tooltipChecked.compareAndSet(false, true)) {
                    stateHandle.set("canShowStepByStepTooltip", stepByStepManager.canShowTooltip())
                }
            }
            // Any earlier video emission is cancelled before a new one starts.
            videoJob?.cancel()
            if (videoDisplayMode != "hidden") {
                videoJob = viewModelScope.launch {
                    videoEvents.emit(videoFlow.firstOrNull())
                }
            }
        } else {
            // Leaving resets the poll answer flag, so a closed or ended poll is hidden again when
            // the screen comes back.
            stateHandle.set("hasActedOnPoll", false)
            // When the screen is left for a hand-off, watch time keeps running and no final ping
            // is sent.
            if (!tooltipShown.get()) {
                watchTimeJob?.cancel()
                viewModelScope.launch {
                    // A final ping is sent only for a target that is not tracked yet.
                    if (!watchTimeManager.isTracked(buildWatchTimeTarget())) {
                        val target = buildWatchTimeTarget()
                        // NonCancellable lets the ping finish even if viewModelScope is cancelled
                        // while the screen closes.
                        withContext(NonCancellable) {
                            watchTimeManager.ping(target)
                        }
                    }
                }
            }
            videoJob?.cancel()
        }
    }

    /**
     * Sends nothing before a recipe is known; the recipe's analytics bundle and the source tag are
     * attached to the event.
     */
    fun trackRecipeEvent(name: String) {
        val recipe = recipeFlow.value ?: return
        Analytics.event(name).apply {
            addAll(recipe.toAnalyticsBundle())
            addString("Recipe_from", source.tag)
        }.send()
    }

    override suspend fun loadPage(refresh: Boolean, page: Int): List<Comment> {
        // The list counts its pages from 0, the API from 1.
        val key = CommentsKey(recipeId, page + 1)
        return (if (refresh) commentsStore.freshPage(key) else commentsStore.getPage(key)).items
    }

    /**
     * A refresh or a first page keeps every comment; a later page drops comments whose id is
     * already listed. Example: previous [3, 4] and a new page [4, 5] give [5].
     */
    override fun List<Comment>.filterNewItems(
        refresh: Boolean,
        previousData: List<Comment>,
    ): List<Comment> {
        if (refresh || previousData.isEmpty()) return this
        val existingIds = previousData.map { it.id }.toSet()
        return filterNot { it.id in existingIds }
    }

    /**
     * One native ad slot every three rows of comment columns. Example: 2 columns give an increment
     * of 6.
     */
    override fun getAdPlacement(): predicates.AdPlacement =
        predicates.AdPlacement(context.resources.getInteger(R.integer.recipe_comments_columns) * 3)

    /**
     * Marks that the user acted, so the closed or ended state stays visible on this screen.
     */
    override fun closePoll() {
        stateHandle.set("hasActedOnPoll", true)
        viewModelScope.launch {
            pollManager.closePoll()
        }
    }

    /**
     * Does nothing unless a poll is loaded and its state is a step; the answer is tracked before
     * the state moves on.
     */
    override fun onPollChoice(choice: Boolean) {
        stateHandle.set("hasActedOnPoll", true)
        viewModelScope.launch {
            val poll = pollManager.poll.value ?: return@launch
            val stepState = pollManager.mutableState.value as? PollManager.PollState.Step ?: return@launch

            Analytics.event("TractionInsight_Answer").apply {
                addString("TractionCampaign", poll.id)
                addString("TractionCampaign_Answer", if (choice) "Yes" else "No")
            }.send()

            val lastIndex = poll.steps.lastIndex
            // Example: with three steps, an answer at index 0 or 1 shows the next step, and an
            // answer at index 2 closes the poll.
            when (stepState.index) {
                lastIndex -> {
                    // A poll that requires an e-mail moves to ClosedState, which shows the e-mail
                    // row; any other goes to HiddenState, which shows the end row.
                    pollManager.mutableState.value = if (poll.emailRequired) {
                        Analytics.event("TractionInsight_Displayed_Confirmation").apply {
                            addString("TractionCampaign", poll.id)
                        }.send()
                        PollManager.PollState.ClosedState
                    } else {
                        PollManager.PollState.HiddenState
                    }
                    // The poll id is appended to the stored finished polls.
                    pollManager.context.pollDataStore.edit { preferences ->
                        preferences[PollManager.FINISHED_POLLS_KEY] =
                            preferences[PollManager.FINISHED_POLLS_KEY].orEmpty() + poll.id
                    }
                }
                else -> {
                    val nextIndex = stepState.index + 1
                    pollManager.mutableState.value = PollManager.PollState.Step(nextIndex, poll.steps[nextIndex])
                }
            }
        }
    }

    /**
     * Acts only while the poll waits for the e-mail; only whether the address matches the
     * platform's e-mail pattern goes into the event, and the poll then moves to HiddenState.
     */
    override fun onPollEmailSubmitted(email: String) {
        stateHandle.set("hasActedOnPoll", true)
        val poll = pollManager.poll.value ?: return
        when (pollManager.mutableState.value) {
            is PollManager.PollState.ClosedState -> {
                Analytics.event("TractionInsight_Confirmation_Sent").apply {
                    addString("TractionCampaign", poll.id)
                    addString(
                        "TractionCampaign_MailValidity",
                        if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) "Yes" else "No",
                    )
                }.send()
                pollManager.mutableState.value = PollManager.PollState.HiddenState
            }
            else -> {}
        }
    }

    /**
     * Fetches the recipe again and, on success, updates the recipe, servings, rating, comments,
     * banners and video in that order; on failure it keeps the current recipe and records the
     * error.
     */
    suspend fun reload() {
        try {
            isLoading.value = true
            refreshingState.value = true
            // fresh skips the cached value; a failure here jumps to the catch blocks with the
            // previous recipe still in recipeFlow.
            val recipe = recipeStore.fresh(recipeId)
            // The targeting is read before the new recipe replaces the old one, so the comparison
            // below can tell whether it changed.
            val targeting = getAdsTargeting()
            recipeFlow.value = recipe
            // The chosen servings start at the recipe's own.
            currentPage.value = recipe.serving?.quantity ?: 0
            isLoading.value = false
            errorFlow.value = null
            // The rating refresh uses the user's current credentials.
            ratingManager.refresh(recipeId, authManager.userCredentials.value)
            forceRefresh()
            // Banners are reloaded only when the new recipe's targeting differs from the previous
            // one.
            if (targeting != getAdsTargeting()) {
                reloadBanners()
            }
            val video = videoFlow.firstOrNull()
            // The video is pushed here only while the screen is shown; otherwise setActive(true)
            // sends it later.
            if (isScreenActive) {
                if (video == null) {
                    noVideoEvents.emitUnitInViewModel(this)
                } else {
                    videoEvents.emitInViewModel(this, video)
                }
            }
            try {
                // Loads the first page of related recipes ahead of the related-recipes row.
                relatedRecipesStore.getPage(RelatedRecipesKey(recipeId, 1))
            } catch (e: Exception) {
                // Related recipes are optional, their failure does not fail the reload
            }
            reloadedEvents.emitUnit()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logcat(LogPriority.WARN) {
                val message = "Error while loading recipe $recipeId"
                if (message.isBlank()) e.asLog() else "$message : ${e.asLog()}"
            }
            // With an error set, state becomes Error carrying whatever recipe was already there.
            errorFlow.value = e
            refreshingState.value = false
            isLoading.value = false
        }
    }

    /**
     * The slot at index increment - 1 gets the first-comments placement, and every other slot gets
     * the other one. Example: an increment of 6 gives RECIPE_COMMENTS_FIRST at index 5.
     */
    override fun createNativeAdView(index: Int): ads.AdArgs? = adManager.createAdRequest(
        if (index == getAdPlacement().increment - 1) {
            AdPlacement.RECIPE_COMMENTS_FIRST
        } else {
            AdPlacement.RECIPE_COMMENTS_OTHER
        },
        true,
        targeting = getAdsTargeting(),
    )

    /**
     * Only a full Recipe can start cooking mode; the hand-off flag keeps watch time running while
     * cooking mode is open.
     */
    override fun onStartCooking() {
        val recipe = recipeFlow.value as? Recipe ?: return
        tooltipShown.set(true)
        val item = ItemInfo.Single.Item(recipe, source, null)
        cookingModeEvents.emitInViewModel(this, item to recipe.steps.steps)
        trackRecipeEvent("Cooking_Mode")
    }

    /**
     * Acts only when the time tracker is tracking this recipe: if the screen is active, the RECIPE
     * trace is stopped with the given flag; if not, the trace is cleared without stopping. Either
     * way, the tracker's launch job is cancelled and its info cleared.
     */
    fun setTrackingActive(active: Boolean) {
        val wasActive = isScreenActive
        val id = recipeId
        val screen = ScreenTrace.RECIPE
        if (wasActive) {
            val tracking = timeTracker.trackedInfo
            if (tracking != null && tracking.recipeId == id) {
                screen.stop(StopTraceAttributes(active))
                timeTracker.launchJob?.cancel()
                timeTracker.launchJob = null
                timeTracker.trackedInfo = null
            }
        } else {
            val tracking = timeTracker.trackedInfo
            if (tracking != null && tracking.recipeId == id) {
                timeTracker.launchJob?.cancel()
                timeTracker.launchJob = null
                timeTracker.trackedInfo = null
                screen.trace = null
            }
        }
    }

    /**
     * Opens the comment and rating screen for a logged-in user, retries once after a session
     * refresh on authentication errors, and asks for login when that fails.
     */
    fun rateAndComment(rating: Rating) {
        viewModelScope.launch {
            suspend fun openCommentAndRate() {
                val recipe = recipeFlow.value ?: return
                val currentRating = userRating.value
                // An explicit Rating.Value from the row wins; anything else falls back to the
                // user's stored rating.
                val selectedRating = if (rating is Rating.Value) rating else currentRating
                tooltipShown.set(true)
                ratingEvents.emit(CommentAndRateViewModel.RecipeInfo(recipe, source) to selectedRating)
            }

            val result: Result<Unit> =
                if (!authManager.isLoggedIn() || authManager.credentials.firstOrNull() == null) {
                    AuthUtils.createAuthState()
                } else {
                    val firstAttempt = runCatching { openCommentAndRate() }
                    val error = firstAttempt.exceptionOrNull()
                    if (error == null) {
                        firstAttempt
                    } else {
                        // Retries once after refreshing the session on authentication errors
                        runCatching {
                            if (!AuthUtils.isInvalidAuthOrForbidden(error)) throw error
                            // A failed refresh, or missing credentials after it, becomes
                            // AuthRetryException, which leads to the login request.
                            if (!authManager.refresh()) throw AuthRetryException(true)
                            if (authManager.credentials.firstOrNull() == null) throw AuthRetryException(true)
                            openCommentAndRate()
                        }
                    }
                }
            // Only AuthRetryException opens login; other failures are swallowed by the Result.
            if (result.exceptionOrNull() is AuthRetryException) {
                // The rating goes into the login bundle.
                loginEvents.emit(AuthRequest(LoginSource.COMMENTS, 1, bundleOf("rating" to rating)))
            }
        }
    }

    override fun supportsPagingView(): Boolean = false

    /**
     * Requests again every placement already in adStates, except those still loading.
     */
    suspend fun reloadBanners() {
        loadMutex.withLock {
            for ((placement, adState) in adStates) {
                if (adState != AdState.LOADING) {
                    loadAdSlot(placement)
                }
            }
        }
    }

    /**
     * An ad placement row is kept only once its ad is LOADED; other rows follow the base list's
     * rule.
     */
    override fun accept(item: ListContainer<*>): Boolean {
        val content = item.content
        return if (content is AdPlacement) adStates[content] == AdState.LOADED else super.accept(item)
    }

    /**
     * The timer button of the preparation row: the screen opens the timer configuration.
     */
    override fun onTimerClick() {
        timerEvents.emitInViewModel(this, true)
    }

    fun onCommentsClicked() {
        commentsClicks.emitUnitInViewModel(this)
    }

    /**
     * Stored as false in the saved state, so the tooltip stays hidden after recreation.
     */
    override fun onTooltipDismiss() {
        stateHandle.set("canShowStepByStepTooltip", false)
    }

    /**
     * Forwarded to the base list's deeplink events.
     */
    override fun handleDeeplink(target: DeeplinkTarget) {
        deeplinkEvents.emitInViewModel(this, target)
    }

    fun commentsVisibility(): StateFlow<Boolean> = commentsVisible

    /**
     * Each call restarts the collectors, while the first fetch runs only on the first call.
     */
    override fun init() {
        super.init()
        initJob?.cancel()
        initJob = viewModelScope.launch {
            launch {
                // Each change of the last visible position preloads the banners near it.
                lastVisibleIndex.collect { position -> preloadBanners(position) }
            }
            launch {
                // isPollVisible drops repeated values, so true arrives again only after the poll
                // has left the view.
                isPollVisible.filter { it }.collect(TractionInsightCollector(this@RecipeViewModel))
            }
        }
        if (initialized.compareAndSet(false, true)) {
            val item = infoItem.item
            refreshJob = viewModelScope.launch {
                // A passed full Recipe is shown without fetching unless background refresh is on;
                // a light recipe, or no recipe, always triggers a fetch. Example: a Recipe with
                // refresh_cache_in_background false starts no reload.
                if (item !is Recipe || refreshCacheInBackground) {
                    reload()
                }
            }
        }
    }

    override fun onCommentClick(commentId: Long) {
        commentVoteEvents.emitInViewModel(this, commentId)
    }

    /**
     * The adapter reads itemsFlow; itemsFlow itself reads super.items, so it does not loop back on
     * this getter.
     */
    override val items: Flow<List<ListContainer<*>>>
        get() = itemsFlow

    /**
     * Two rows match only with the same view type. Recipes match by id before the class check, so
     * a LightRecipe row and a Recipe row with the same id count as the same item.
     */
    override fun isSameContent(a: ListContainer<*>, b: ListContainer<*>): Boolean {
        if (a.type != b.type) return false
        val first = a.content
        val second = b.content
        if (first is AbstractRecipe && second is AbstractRecipe) {
            return first.id == second.id
        }
        // Any other content must be of the same class; two null contents pass this check.
        if (first?.javaClass != second?.javaClass) return false
        if (first is IndexedFoodEntity && second is IndexedFoodEntity) {
            return first.id == second.id
        }
        return if (first is ListItem && second is ListItem) {
            first.isSameItem(second)
        } else {
            super.isSameContent(a, b)
        }
    }

    /**
     * Only a full Recipe carries targeting; a light or missing recipe gives an empty map.
     */
    fun getAdsTargeting(): Map<String, AdsTargetingValue> = (recipeFlow.value as? Recipe)?.ads ?: emptyMap()

    enum class AdState { NOT_LOADED, LOADING, LOADED, ERROR }

    /**
     * hasContent feeds showContent and hasFooter feeds hasFooter; buildItems returns the state's
     * own rows and is empty by default.
     */
    sealed class ViewState(val hasContent: Boolean, val hasFooter: Boolean) {
        abstract val recipe: AbstractRecipe?
        open suspend fun buildItems(tab: Tab, pollState: PollManager.PollState?): List<ListContainer<*>> = emptyList()

        /**
         * Keeps the recipe known before the failure, if any, with its header and description rows;
         * it shows both content and footer.
         */
        data class Error(
            override val recipe: AbstractRecipe?,
            val cause: Throwable,
            val source: RecipeSource,
        ) : ViewState(true, true) {
            // Built once with the state, since these rows depend only on the recipe and the
            // source.
            private val items = if (recipe != null) {
                listOf(
                    item(R.id.recipe_header_view_type, HeaderInfo(recipe, source)),
                    item(R.id.recipe_description_view_type, DescriptionInfo(recipe, true)),
                )
            } else {
                emptyList()
            }

            override suspend fun buildItems(tab: Tab, pollState: PollManager.PollState?) = items
        }

        /**
         * The only state that builds the full page, with content and no footer.
         */
        data class Loaded(override val recipe: Recipe, val source: RecipeSource) :
            ViewState(true, false) {
            /**
             * Rows follow page order: header, description, top banner, rating, tools, preparation
             * banner, poll, preparation, steps, advice, share, nutrition, similar banner, related
             * recipes and comments title.
             */
            override suspend fun buildItems(tab: Tab, pollState: PollManager.PollState?): List<ListContainer<*>> {
                val result = ArrayList<ListContainer<*>>()
                result.add(item(R.id.recipe_header_view_type, HeaderInfo(recipe, source)))
                result.add(item(R.id.recipe_description_view_type, DescriptionInfo(recipe, false)))
                result.add(ListContainer(content = AdPlacement.RECIPE_TOP, type = R.id.recipe_top_banner_view_type))
                result.add(ListContainer(null, type = R.id.recipe_rating_view_type))

                val ingredients = recipe.ingredients
                val serving = recipe.serving
                val equipments = recipe.equipments
                // The tools block is skipped when there are neither ingredients nor equipment.
                val hasTools = ingredients.isNotEmpty() || equipments.isNotEmpty()

                if (hasTools) {
                    // Example: ingredients alone give the single-title type, while ingredients and
                    // equipment together give the other title type.
                    val titleType = if (ingredients.isNotEmpty() && equipments.isNotEmpty()) {
                        R.id.recipe_tools_title_view_type
                    } else {
                        R.id.recipe_tools_single_title_view_type
                    }
                    result.add(item(titleType, recipe))

                    // Only the rows of the selected tab are added.
                    if (tab == Tab.INGREDIENTS) {
                        // The portions row needs a known serving.
                        if (serving != null) {
                            result.add(
                                item(
                                    R.id.recipe_portions_view_type,
                                    PortionInfo(
                                        serving,
                                        ingredients.filterNotNull(),
                                        recipe.canChangePortion,
                                    ),
                                ),
                            )
                        }
                        // One flag for all groups: if any ingredient has an image URL, every
                        // ingredient row gets hasPhoto true.
                        val hasPhoto = ingredients.any { group ->
                            group != null && group.ingredients.any { ingredient -> ingredient?.image?.url != null }
                        }
                        // Null groups and null ingredients are skipped; indexes count only
                        // non-null entries and restart at 0 in each group.
                        ingredients.asSequence().filterNotNull().forEachIndexed { groupIndex, group ->
                            val groupItems = ArrayList<ListContainer<*>>()
                            group.title?.let { title ->
                                groupItems.add(ListContainer(title, groupIndex, R.id.recipe_tools_subtitle_view_type))
                            }
                            group.ingredients.asSequence().filterNotNull().forEachIndexed { index, ingredient ->
                                groupItems.add(
                                    ListContainer(
                                        ToolInfo(ingredient, serving, hasPhoto),
                                        index,
                                        R.id.recipe_ingredient_view_type,
                                    ),
                                )
                            }
                            result.addAll(groupItems)
                        }
                    }
                    if (tab == Tab.EQUIPMENTS) {
                        // One flag for all equipment rows, set when any of them has an image URL.
                        val hasPhoto = equipments.any { equipment -> equipment?.image?.url != null }
                        equipments.asSequence().filterNotNull().forEachIndexed { index, equipment ->
                            result.add(
                                ListContainer(
                                    ToolInfo(equipment, serving, hasPhoto),
                                    index,
                                    R.id.recipe_equipment_view_type,
                                ),
                            )
                        }
                    }
                }

                result.add(ListContainer(content = AdPlacement.RECIPE_PREPARATION, type = R.id.recipe_banner_view_type))

                // Step adds the choice row, with the step as PollStep.Boolean or null for another
                // kind; ClosedState adds the e-mail row and HiddenState the end row. A null or
                // other state adds no poll row.
                when (pollState) {
                    is PollManager.PollState.Step -> result.add(
                        item(
                            R.id.recipe_poll_choice_step_view_type,
                            pollState.step as? PollStep.Boolean,
                        ),
                    )
                    is PollManager.PollState.ClosedState -> result.add(ListContainer(null, type = R.id.recipe_poll_email_view_type))
                    is PollManager.PollState.HiddenState -> result.add(ListContainer(null, type = R.id.recipe_poll_end_view_type))
                    else -> {}
                }

                result.add(item(R.id.recipe_preparation_header_view_type, recipe))

                recipe.steps.forEachIndexed { i, step ->
                    result.add(ListContainer(step, i, R.id.recipe_step_view_type))
                }

                val advice = recipe.advice
                // Advice is shown only when its content is not blank.
                if (!advice?.content.isNullOrBlank()) {
                    result.add(item(R.id.recipe_advice_view_type, advice))
                }

                // Share section
                if (recipe.url.isNullOrBlank().not()) {
                    result.add(item(R.id.recipe_share_view_type, recipe))
                }

                // Nutrition
                val nutrition = recipe.nutritionalValues
                // Nutrition is shown only when it has values; the header row gets the serving.
                if (nutrition != null && nutrition.hasValues) {
                    result.add(item(R.id.recipe_nutrition_header_view_type, serving))
                    nutrition.nutrientValues.entries.forEachIndexed { index, (type, value) ->
                        result.add(
                            ListContainer(
                                NutritionalValueInfo(type, value),
                                index,
                                R.id.recipe_nutrition_property_view_type,
                            ),
                        )
                    }
                }

                // Related recipes
                result.add(ListContainer(content = AdPlacement.RECIPE_SIMILAR, type = R.id.recipe_banner_view_type))
                result.add(item(R.id.recipe_related_recipes_view_type, recipe.id))

                // Comments
                result.add(ListContainer(null, type = R.id.recipe_comments_title_view_type))

                return result
            }
        }

        /**
         * No recipe at all: no rows, no content and no footer.
         */
        object EmptyState : ViewState(false, false) {
            override val recipe: AbstractRecipe? get() = null
        }

        /**
         * A light recipe from a list: header and description rows built once, and buildListItems
         * adds a progress row below them.
         */
        data class Partial(override val recipe: LightRecipe, val source: RecipeSource) :
            ViewState(false, false) {
            private val items = listOf(
                item(R.id.recipe_header_view_type, HeaderInfo(recipe, source)),
                item(R.id.recipe_description_view_type, DescriptionInfo(recipe, true)),
            )

            override suspend fun buildItems(tab: Tab, pollState: PollManager.PollState?) = items
        }

        companion object {
            fun <T> item(viewType: Int, content: T): ListContainer<T> =
                ListContainer(content = content, type = viewType)
        }
    }

    enum class Tab(val labelRes: Int) {
        INGREDIENTS(R.string.recipe_sheet_tab_ingredients),
        EQUIPMENTS(R.string.recipe_sheet_tab_utensils),
    }

    companion object {
        val RECIPE_MAX_AGE: Duration = Duration.ofDays(31L)
        /**
         * Size of a captured picture, handed to the capture flow in ImageCaptureInput with the
         * accepted formats below.
         */
        val IMAGE_CAPTURE_SIZE = Size(680, 440)
        val IMAGE_CAPTURE_FORMATS = arrayOf(Bitmap.CompressFormat.JPEG, Bitmap.CompressFormat.PNG)
        /**
         * Milliseconds between two checks in trackScrollCompletion.
         */
        const val SCROLL_CHECK_INTERVAL = 1000L
    }
}
