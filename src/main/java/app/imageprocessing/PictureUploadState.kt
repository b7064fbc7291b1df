package app.imageprocessing

import java.io.File

/**
 * Where the processing of a taken or picked picture stands, as its work reports it.
 */
sealed class PictureUploadState {
    /** True once the work has ended, in success or failure: no state follows. */
    open val isDone: Boolean get() = false

    data object NOT_STARTED : PictureUploadState()

    data object IN_PROGRESS : PictureUploadState()

    /** The processed picture files, ready to be sent. */
    data class Uploaded(val files: List<File>) : PictureUploadState() {
        override val isDone: Boolean get() = true
    }

    /** The error codes of the images that could not be processed. */
    data class Failed(val errors: List<Int>) : PictureUploadState() {
        override val isDone: Boolean get() = true
    }
}
