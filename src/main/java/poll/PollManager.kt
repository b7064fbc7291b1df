/*
 * Tracks which poll the user should see and which of its steps is showing. The poll flow is
 * derived from the app profile. On each profile emission it drops a poll whose id is already in
 * the stored finished set or that has no steps. It then resets the state whenever the poll id
 * changes. closePoll reads that current poll and state, logs the step being closed, stores the id
 * as finished and returns to idle.
 */
package poll

import analytics.Analytics
import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.lifecycle.LifecycleCoroutineScope
import com.gardenor.food.model.Poll
import com.gardenor.food.model.PollStep
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import app.profile.AppProfileManager
import app.store.getPreference

class PollManager(
    val context: Context,
    appProfileManager: AppProfileManager,
    scope: LifecycleCoroutineScope,
) {
    sealed interface PollState {
        object HiddenState : PollState
        object ClosedState : PollState
        object IdleState : PollState
        data class Step(val index: Int, val step: PollStep) : PollState
    }

    internal val mutableState: MutableStateFlow<PollState> = MutableStateFlow(PollState.IdleState)

    val state = mutableState.asStateFlow()

    val poll: StateFlow<Poll?> = appProfileManager.profile
        .map { profile ->
            // Polls already finished or without steps are not shown
            profile.poll?.let { p -> if (context.pollDataStore.getPreference(FINISHED_POLLS_KEY, emptySet()).contains(p.id) || p.steps.isEmpty()) null else p }
        }
        .distinctUntilChangedBy { it?.id }
        .onEach {
            // Only a changed id reaches here, so a profile update for the same poll keeps the
            // current step. steps[0] exists because empty polls were filtered out above.
            mutableState.value = if (it == null) PollState.IdleState else PollState.Step(0, it.steps[0])
        }
        .stateIn(scope, SharingStarted.Eagerly, null)

    suspend fun closePoll() {
        val poll = poll.value ?: return
        when (val state = state.value) {
            is PollState.Step -> Analytics
                .event("TractionInsight_Closed_Step${state.index}")
                .addString("TractionCampaign", poll.id)
                .send()
            else -> {}
        }
        // Adding to a set means closing the same poll twice stores its id once. A later profile
        // emission then maps this poll to null.
        context.pollDataStore.edit { prefs ->
            prefs[FINISHED_POLLS_KEY] = prefs[FINISHED_POLLS_KEY].orEmpty() + poll.id
        }
        mutableState.value = PollState.IdleState
    }

    companion object {
        internal val FINISHED_POLLS_KEY = stringSetPreferencesKey("finishedPolls")
    }
}
