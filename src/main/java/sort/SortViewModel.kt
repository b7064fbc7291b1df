/*
 * Holds the selected sort id, saved in the state handle under "sort" and defaulting to
 * most_popular, plus a shared flow that emits chosen sort options to collectors.
 */
package sort

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.enki.Enki750g.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import flowutil.getMutableStateFlow
import app.search.SortOption

class SortViewModel(handle: SavedStateHandle) : ViewModel() {
    @JvmField
    val selectedSortId: MutableStateFlow<Int> = handle.getMutableStateFlow(viewModelScope, "sort", R.id.most_popular)
    @JvmField
    val sortEvents = MutableSharedFlow<SortOption>()

    companion object
}
