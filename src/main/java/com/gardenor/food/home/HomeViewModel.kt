/*
 * Holds the home screen's tab state and starts its background work. The constructor picks the
 * first tab from a saved deeplink target, queues unique WorkManager jobs, and launches coroutines
 * in viewModelScope that watch tab changes, show a pending Batch message, warm two stores and
 * follow the home pulse ad. Tab selection runs one way: selectTab writes selectedTab, and its
 * collector updates currentTab and emits tabChanged. Ad state is shared through pulseAdState,
 * which pulseAdFlow maps to NativeAdItem objects. This class itself emits only tabChanged,
 * adRequests and pulseClosed.
 */
package com.gardenor.food.home

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import androidx.annotation.IdRes
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.workDataOf
import app.article2.ReadOnlyList
import app.favorite.FavoriteManager
import app.paging.getAndRefresh
import app.paging.getData
import com.dropbox.android.external.store4.Store
import analytics.Analytics
import com.batch.android.Batch
import com.batch.android.BatchMessage
import com.enki.Enki750g.R
import com.google.android.gms.ads.nativead.NativeAd
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.NativeAdItem
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.deeplink.DeeplinkTarget
import com.gardenor.food.favorite.UpdateFavoritesWorker
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.SearchCategory
import com.gardenor.food.schedule.CleanerWorker
import com.gardenor.food.schedule.PreloadWorker
import com.gardenor.food.schedule.ScheduledCoroutineWorker
import com.gardenor.food.schedule.WorkScheduler
import pulse.PulseAdState
import java.time.Duration
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import logcat.LogPriority
import logcat.asLog
import logcat.logcat

/**
 * The suppressed lint warning concerns the Context kept in the context property for the whole life
 * of the view model.
 */
@SuppressLint("StaticFieldLeak")
class HomeViewModel(
    val context: Context,
    searchCategoriesStore: Store<Unit, ReadOnlyList<SearchCategory>>,
    searchHistoryStore: Store<Unit, List<LightRecipe>>,
    scheduler: WorkScheduler,
    favoriteManager: FavoriteManager,
    adManager: AdManager,
    handle: SavedStateHandle
) : ViewModel(), NativeAdItem.Listener {

    val hasArticlesTab = context.resources.getBoolean(R.bool.has_articles_tab)
    /**
     * Five tab ids in bottom-bar order, where slot 1 is articles when the resource flag is true
     * and videos otherwise. The throwing branch is never reached, because IntArray(5) only passes
     * indexes 0 to 4. selectTab ignores any id that is not in this array.
     */
    val tabIds = if (hasArticlesTab) {
        IntArray(5) { if (it == 0) R.id.home else if (it == 1) R.id.articles else if (it == 2) R.id.search else if (it == 3) R.id.favorite else if (it == 4) R.id.account else throw IndexOutOfBoundsException("Index: $it") }
    } else {
        IntArray(5) { if (it == 0) R.id.home else if (it == 1) R.id.videos else if (it == 2) R.id.search else if (it == 3) R.id.favorite else if (it == 4) R.id.account else throw IndexOutOfBoundsException("Index: $it") }
    }
    val deeplinkTarget: DeeplinkTarget? = handle["target"]
    /**
     * Starts at the deeplink's tab id for a HomeTab target and at home otherwise. Only the
     * selectedTab collector changes it afterwards, so it holds the last tab that produced a
     * tabChanged event.
     */
    var currentTab: Int =
        (deeplinkTarget as? DeeplinkTarget.HomeTab)?.id ?: R.id.home
    /**
     * Seeded with currentTab, so the collector's first value matches currentTab and no tabChanged
     * is emitted at startup.
     */
    val selectedTab: MutableStateFlow<Int> = MutableStateFlow(currentTab)
    /**
     * Holds the page id from the previous trackPageVisit call. getAndSet reads the old value and
     * stores the new one in one step.
     */
    val lastVisitedPage: AtomicInteger = AtomicInteger(0)

    /**
     * Saved Bundles keyed by tab id. init stores the deeplink's params here once.
     */
    val tabStates: SparseArray<Bundle> = SparseArray()
    val pulseAdState: MutableStateFlow<PulseAdState.Ad<NativeAd>?> = MutableStateFlow(null)
    /**
     * Each pulseAdState value is wrapped in a new NativeAdItem with this view model as listener,
     * so ad clicks reach onAdClicked; a null state stays null. Eagerly starts collecting in
     * viewModelScope at once.
     */
    val pulseAdFlow: StateFlow<NativeAdItem?> =
        object : Flow<NativeAdItem?> {
            override suspend fun collect(collector: FlowCollector<NativeAdItem?>) {
                pulseAdState.collect { state ->
                    collector.emit(state?.let { NativeAdItem(it.pulseAd, this@HomeViewModel) })
                }
            }
        }.stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            pulseAdState.value?.let { NativeAdItem(it.pulseAd, this) }
        )

    /**
     * These shared flows have no replay or buffer. emit suspends until every collector has taken
     * the value, and a value emitted with no collector is dropped, which is why the ad events go
     * through awaitSubscribers.
     */
    val intents: MutableSharedFlow<Intent> = MutableSharedFlow()
    val recipeClicks: MutableSharedFlow<ItemInfo<AbstractRecipe>> = MutableSharedFlow()
    val deeplinks: MutableSharedFlow<DeeplinkTarget> = MutableSharedFlow()
    val batchMessages: MutableSharedFlow<BatchMessage> = MutableSharedFlow()
    val tabSelections: MutableSharedFlow<Int> = MutableSharedFlow()
    val tabChanged: MutableSharedFlow<Unit> = MutableSharedFlow()
    val adRequests = MutableSharedFlow<Unit>()
    val pulseClosed = MutableSharedFlow<Unit>()

    init {
        // The flag is stored in the SavedStateHandle, so a restored view model does not apply the
        // deeplink params to tabStates a second time. currentTab is still derived from the target
        // on every creation.
        if (handle.get<Boolean>("targetHandled") != true) {
            if (deeplinkTarget is DeeplinkTarget.HomeTab) {
                tabStates.put(deeplinkTarget.id, deeplinkTarget.params)
            }
            handle["targetHandled"] = true
        }
        val scheduledData = workDataOf("scheduled" to true)
        val workManager = scheduler.workManager
        // REPLACE queues a fresh clean run each time the view model is created. The periodic jobs
        // below use KEEP, so an existing schedule is left alone and its period is not reset.
        workManager.enqueueUniqueWork(
            "clean__oneshot",
            ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequest.Builder(CleanerWorker::class.java).build()
        )
        workManager.enqueueUniquePeriodicWork(
            "clean__periodic",
            ExistingPeriodicWorkPolicy.KEEP,
            ScheduledCoroutineWorker.configure(PeriodicWorkRequest.Builder(CleanerWorker::class.java, 1, TimeUnit.DAYS))
                .setInputData(scheduledData)
                .setConstraints(Constraints.NONE)
                .build()
        )
        // Preloading runs only on an unmetered network with battery not low, and gets empty input
        // data, unlike the clean job's scheduled=true.
        workManager.enqueueUniquePeriodicWork(
            "preload__periodic",
            ExistingPeriodicWorkPolicy.KEEP,
            ScheduledCoroutineWorker.configure(PeriodicWorkRequest.Builder(PreloadWorker::class.java, 1, TimeUnit.DAYS))
                .setInputData(Data.EMPTY)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.UNMETERED)
                        .setRequiresBatteryNotLow(true)
                        .build()
                )
                .build()
        )
        // This job is queued on favoriteManager's WorkManager rather than the scheduler's.
        favoriteManager.workManager.enqueueUniquePeriodicWork(
            "updateFavoriteScheduled",
            ExistingPeriodicWorkPolicy.KEEP,
            ScheduledCoroutineWorker.configure(PeriodicWorkRequest.Builder(UpdateFavoritesWorker::class.java, 1, TimeUnit.DAYS))
                .setInputData(workDataOf("scheduled" to true))
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.UNMETERED)
                        .build()
                )
                .build()
        )

        viewModelScope.launch {
            launch {
                // The inequality check also skips the seeded initial value. tabChanged and
                // AdManager.requestCount change only on a real switch, for example home to search.
                selectedTab.collect { current ->
                    if (current != currentTab) {
                        currentTab = current
                        tabChanged.emit(Unit)
                        AdManager.requestCount++
                    }
                }
            }
            // Takes Batch's pending in-app message, if there is one, and shows it with the held
            // context.
            Batch.Messaging.popPendingMessage()?.let { msg ->
                Batch.Messaging.show(context, msg)
            }
            launch(Dispatchers.IO) {
                // NonCancellable lets the refresh finish even if viewModelScope is cancelled while
                // it runs. Failures are logged at WARN and are not rethrown.
                withContext(NonCancellable) {
                    try {
                        searchCategoriesStore.getAndRefresh(
                            MAX_SEARCH_CATEGORIES_AGE,
                            false
                        )
                    } catch (exception: Exception) {
                        logcat(LogPriority.WARN) {
                            val message = "Unable to preload search categories"
                            val log = exception.asLog()
                            if (message.isNotBlank()) "$message : $log" else log
                        }
                    }
                }
            }
            launch(Dispatchers.IO) {
                withContext(NonCancellable) {
                    // The result is discarded; the call is made only for its loading side effect.
                    searchHistoryStore.getData()
                }
            }
            val pulseAds = adManager.getPulseAd(AdManager.Placement.HOME_PULSE, emptyMap())
            launch {
                // Only Ad and Dismissed states act; any other state is ignored.
                pulseAds.collect { state ->
                    if (state is PulseAdState.Ad<*>) {
                        // Release the previously shown ad before replacing it
                        pulseAdState.value?.destroy()
                        @Suppress("UNCHECKED_CAST")
                        pulseAdState.value = state as PulseAdState.Ad<NativeAd>
                        // This suspends the ad collector until adRequests has a collector, so
                        // later ad states wait behind it.
                        adRequests.awaitSubscribers()
                    } else if (state is PulseAdState.Dismissed) {
                        pulseClosed.awaitSubscribers()
                    }
                }
            }
        }
    }

    /**
     * pulseClosed is emitted once a collector exists, and only then is the current ad dismissed.
     */
    override fun onAdClicked() {
        viewModelScope.launch {
            pulseClosed.awaitSubscribers()
            pulseAdState.value?.dismiss()
        }
    }

    // Waits until the flow has a collector, then emits, so the event is not lost
    private suspend fun MutableSharedFlow<Unit>.awaitSubscribers() {
        subscriptionCount.filter { it > 0 }.first()
        emit(Unit)
    }

    override fun onCleared() {
        super.onCleared()
        // The shown ad is released when the view model is cleared.
        pulseAdState.value?.destroy()
    }

    fun trackPageVisit(page: Int, backNav: Boolean) {
        // A visit is reported unless it is a back navigation to the same page as before. Example:
        // going from home to search and back to home with backNav true still reports home, because
        // the last page was search. Pages without a name, such as account, are never reported.
        val lastPage = lastVisitedPage.getAndSet(page)
        if (lastPage != page || !backNav) {
            tabPageNames[page]?.let {
                Analytics().screen(it).send()
                Batch.User.trackEvent("visited_page", it)
            }
        }
    }

    fun selectTab(@IdRes itemId: Int) {
        if (tabIds.contains(itemId)) {
            selectedTab.value = itemId
        }
    }

    companion object {
        /**
         * There is no account entry, so trackPageVisit sends nothing for that tab.
         */
        private val tabPageNames = SparseArray<String>().apply {
            put(R.id.home, "HomePage_Main")
            put(R.id.videos, "Video_Main")
            put(R.id.articles, "News_Main")
            put(R.id.search, "Search_Main")
            put(R.id.favorite, "Favorites_Main")
        }
        /**
         * Passed as the maximum age to getAndRefresh for the search categories store.
         */
        private val MAX_SEARCH_CATEGORIES_AGE = Duration.ofDays(1)
    }
}
