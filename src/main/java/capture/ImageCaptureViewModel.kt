/*
 * Holds the capture input restored from saved state, plus three shared flows: work id, completion
 * and the intent to launch.
 */
package capture

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import com.gardenor.util.resource.ImageCaptureInput
import java.util.UUID
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Input arguments are read from the saved state handle
 */
class ImageCaptureViewModel(application: Application, handle: SavedStateHandle) :
    AndroidViewModel(application) {

    /**
     * Null when the saved state has no value under this key, which makes the initializer signal
     * completion.
     */
    val captureInput: ImageCaptureInput? =
        handle["com.gardenor.core.util.INPUT"]

    /**
     * These flows have no replay or buffer, so emit suspends until current subscribers take the
     * value, and a value emitted with no subscriber is lost.
     */
    val workIdFlow: MutableSharedFlow<UUID?> =
        MutableSharedFlow()
    val completionFlow: MutableSharedFlow<Unit> =
        MutableSharedFlow()
    val intentFlow: MutableSharedFlow<Intent> =
        MutableSharedFlow()

    suspend fun startCapture() = ImageCaptureInitializer(this).initialize()
}
