/*
 * Starts a capture: without image info in the view model's input it signals completion at once,
 * otherwise it emits that info's intent for launching.
 */
package capture

import app.adapters.emitUnit

class ImageCaptureInitializer(private val viewModel: ImageCaptureViewModel) {
    suspend fun initialize() {
        val result = viewModel.captureInput?.imageInfo
        if (result == null) {
            viewModel.completionFlow.emitUnit()
        } else {
            viewModel.intentFlow.emit(result.intent)
        }
    }
}
