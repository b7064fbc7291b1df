package app.notifications.onboarding

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.gardenor.food.util.getArgument
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Holds the home arguments read from the saved state.
 */
class HomeViewModel2(
    handle: SavedStateHandle
) : ViewModel() {

    val homeArgs = handle.getArgument<Bundle>("homeArgs")

    /**
     * Has no replay buffer, so bundles emitted before anyone collects are dropped.
     */
    val argsFlow = MutableSharedFlow<Bundle>()

    companion object
}
