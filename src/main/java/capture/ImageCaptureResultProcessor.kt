/*
 * Turns a capture or picker result into a WorkManager chain. Images come from the capture's own
 * file when source is 1, and otherwise from the result intent's data URI or its clip data. Each
 * image gets one ImageProcessWorker request that carries the processing parameters. All of them
 * run before a single ImageProcessResultsWorker, whose ArrayCreatingInputMerger gathers their
 * outputs into arrays. The results worker's id is emitted on workIdFlow, and null is emitted when
 * there is no input or no image.
 */
package capture

import android.app.Application
import android.content.Intent
import androidx.work.ArrayCreatingInputMerger
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.imageprocessing.ClipDataInput
import app.imageprocessing.ImageInput
import androidx.work.OneTimeWorkRequest
import androidx.work.workDataOf
import com.gardenor.util.resource.ImageCaptureInput
import com.gardenor.util.resource.internal.ImageProcessResultsWorker
import com.gardenor.util.resource.internal.ImageProcessWorker

class ImageCaptureResultProcessor(
    private val viewModel: ImageCaptureViewModel,
    private val intent: Intent?
) {

    suspend fun processResult() {
        val workIdFlow = viewModel.workIdFlow

        viewModel.captureInput?.let { captureInput ->
            captureInput.imageInfo.let { inputInfo ->
                val application = viewModel.getApplication<Application>()

                // inputs is a lazy sequence, so the any() check and the later toList() each walk
                // it and call toRequest again.
                val inputs = with(inputInfo) {
                    when (source) {
                        // 1: the result is written to the provided file
                        1 -> {
                            // A source-1 capture with no file produces no inputs, and the flow
                            // then emits null.
                            file?.let { sequenceOf(ImageInput.FileInput(it)) } ?: emptySequence()
                        }
                        else -> {
                            // The label is needed because inside with(inputInfo) a bare intent
                            // would resolve to the image info's own launch intent.
                            val resultIntent = this@ImageCaptureResultProcessor.intent
                            val uri = resultIntent?.data
                            // A single data URI wins; clip data is read only when data is null.
                            // Clip items with no URI are dropped.
                            if (uri != null) {
                                sequenceOf(ImageInput.UriInput(uri))
                            } else {
                                (resultIntent?.clipData?.let { ClipDataInput(it) } ?: emptySequence())
                                    .map { it.uri }
                                    .filterNotNull()
                                    .map { ImageInput.UriInput(it) }
                            }
                        }
                    }
                }

                val requests = inputs
                    .map { it.toRequest(captureInput) }

                if (requests.any()) {
                    // With ArrayCreatingInputMerger, every output key from the parallel image
                    // workers reaches the results worker as an array of values.
                    val request = OneTimeWorkRequestBuilder<ImageProcessResultsWorker>()
                        .setInputMerger(ArrayCreatingInputMerger::class.java)
                        .build()
                    // The emitted id is the final results request's id, not that of the enqueue
                    // Operation, which is discarded.
                    val id = WorkManager
                        .getInstance(application)
                        .beginWith(requests.toList())
                        .then(request).enqueue()
                        .let { request.id }
                    workIdFlow.emit(id)
                    // The return skips the null emission below, so exactly one value goes out per
                    // call.
                    return
                }
            }
        }
        // Reached when captureInput is null or when no image was found.
        workIdFlow.emit(null)
    }
}

/**
 * Processes the picture the capture or picker activity returned, then emits the work id.
 */
suspend fun processImageCaptureResult(viewModel: ImageCaptureViewModel, intent: Intent?) =
    ImageCaptureResultProcessor(viewModel, intent).processResult()

/**
 * The work that processes this image to the capture's limits.
 */
private fun ImageInput.toRequest(input: ImageCaptureInput): OneTimeWorkRequest {
    // A file input is passed by path and a URI input as its string form, each under its own worker
    // key.
    val source = when (this) {
        is ImageInput.FileInput -> ImageProcessWorker.FILE_PATH_INPUT to file.path
        is ImageInput.UriInput -> ImageProcessWorker.URI_INPUT to uri.toString()
    }
    // ProcessParams.toData returns pairs that are spread beside the source pair into one Data
    // object.
    return OneTimeWorkRequestBuilder<ImageProcessWorker>()
        .setInputData(workDataOf(source, *ProcessParams.toData(input)))
        .build()
}
