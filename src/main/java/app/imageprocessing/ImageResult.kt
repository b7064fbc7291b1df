/*
 * A processed file, or its source with an error code and cause.
 */
package app.imageprocessing

import java.io.File

public sealed class ImageResult {
    public data class Success(val file: File) : ImageResult()

    public data class Error(val originFile: File, val code: Int, val error: Throwable?) : ImageResult()
}
