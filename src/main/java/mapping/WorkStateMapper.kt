package mapping

import androidx.arch.core.util.Function
import androidx.work.WorkInfo
import app.imageprocessing.PictureUploadState
import java.io.File

/**
 * Maps the image processing work's info to a PictureUploadState: the output paths of a success
 * become files, the error codes of a failure its errors; any other state is still in progress.
 */
class WorkStateMapper : Function<WorkInfo?, PictureUploadState> {
    override fun apply(input: WorkInfo?): PictureUploadState = when (input?.state) {
        null -> PictureUploadState.NOT_STARTED
        WorkInfo.State.SUCCEEDED -> PictureUploadState.Uploaded(paths(input).map(::File))
        WorkInfo.State.FAILED, WorkInfo.State.CANCELLED ->
            PictureUploadState.Failed(input.outputData.getIntArray("errorCode")?.toList().orEmpty())
        else -> PictureUploadState.IN_PROGRESS
    }

    private fun paths(info: WorkInfo): List<String> =
        info.outputData.getStringArray("com.gardenor.core.util.image.outputFilePaths")?.toList().orEmpty()
}
