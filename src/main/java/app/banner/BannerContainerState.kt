/*
 * Runs banner loads for an ad view and mirrors their outcome into Compose-observable state.
 * Subclasses supply createBannerFlow; loadBanners shares that flow in a child scope, cancels any
 * earlier load and sets isShown from Empty and Loaded states. release detaches and drops the view,
 * after which loadBanners yields just Empty.
 */
package app.banner

import ads.AdConfig
import ads2.BannerState
import android.view.View
import androidx.compose.runtime.mutableStateOf
import com.google.android.gms.ads.admanager.AdManagerAdView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

abstract class BannerContainerState<V: View>(
    protected val scope: CoroutineScope,
    view: AdManagerAdView,
    matchWidth: Boolean
): ViewHost<V>(view as V, matchWidth) {

    abstract fun createBannerFlow(view: V, vararg ads: AdConfig): Flow<BannerState>

    private var loadJob: Job? = null
    private val shownState = mutableStateOf(false)
    var isShown: Boolean
        get() = shownState.value
        set(value) {
            shownState.value = value
        }

    open fun onDetach() {
        isShown = false
    }

    open fun release() {
        view?.let { detach(it) }
        view = null
        visible = false
        isShown = false
    }

    fun loadBanners(vararg ads: AdConfig): Flow<BannerState> {
        // Once released, no load starts and callers get a single Empty state.
        val view = view ?: return flowOf(BannerState.Empty)
        val flow = createBannerFlow(view, *ads)

        // The new Job is a child of the caller's job: cancelling the outer scope stops the load,
        // while cancelling loadJob stops only this load.
        val loadScope = CoroutineScope(scope.coroutineContext + Job(scope.coroutineContext[Job]))
        // Eagerly starts the upstream at once, and an unbounded replay lets late collectors see
        // every state emitted so far.
        val sharedFlow = flow.shareIn(
            scope = loadScope,
            started = SharingStarted.Eagerly,
            replay = Int.MAX_VALUE
        )

        // A new load cancels the previous load, including its collector that mirrors into isShown.
        loadJob?.cancel()
        // Mirrors the banner state into isShown.
        loadJob = loadScope.coroutineContext[Job]
        loadScope.launch {
            launch {
                // Other state kinds leave isShown as it was.
                sharedFlow.collect { state ->
                    when (state) {
                        is BannerState.Empty -> {
                            isShown = false
                        }
                        is BannerState.Loaded -> {
                            isShown = true
                        }
                        else -> {}
                    }
                }
            }
        }
        return sharedFlow
    }
}
