/*
 * Copies every Boolean the favorite flow emits into a Compose state.
 */
package app.club

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

public class GridNoteCardFavoriteCollector(
    private val favorite: MutableState<Boolean>,
) : FlowCollector<Boolean> {
    public override suspend fun emit(enabled: Boolean) {
        favorite.value = enabled
    }
}
