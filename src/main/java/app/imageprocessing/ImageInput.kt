/*
 * Holds an image to process, given either as a File or a Uri.
 */
package app.imageprocessing

import android.net.Uri
import java.io.File

public sealed class ImageInput {
    public class FileInput(public val file: File) : ImageInput()
    public class UriInput(public val uri: Uri) : ImageInput()
}
