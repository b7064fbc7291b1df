/*
 * Launches image capture through a forwarding activity and turns its result into an
 * ImageProcessingResult carrying the ID of the background work, if any.
 */
package app.imageprocessing

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.content.Context
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.bundleOf
import com.gardenor.util.resource.ImageCaptureInput
import com.gardenor.util.resource.internal.ImageCaptureForwardingActivity
import java.util.UUID

public class ImageCaptureContract : ActivityResultContract<ImageCaptureInput, ImageProcessingResult>() {
    /**
     * The input travels as a single extra; the intent carries no data URI.
     */
    override fun createIntent(context: Context, input: ImageCaptureInput): Intent =
        Intent(context, ImageCaptureForwardingActivity::class.java)
            .putExtras(
                bundleOf(
                    "com.gardenor.core.util.INPUT" to input
                )
            ).setData(null)

    override fun parseResult(resultCode: Int, intent: Intent?): ImageProcessingResult =
        ImageProcessingResult(
            workId =  if (resultCode == Activity.RESULT_OK && intent != null) {
                // API 33 and above use the typed lookup, older versions the untyped one; a
                // non-UUID value becomes null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getSerializableExtra("com.gardenor.core.util.IMAGE_WORK_ID", UUID::class.java) as? UUID
                } else {
                    intent.getSerializableExtra("com.gardenor.core.util.IMAGE_WORK_ID") as? UUID
                }
            } else {
                null
            }
        )
}
