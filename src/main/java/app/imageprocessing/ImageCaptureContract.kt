package app.imageprocessing

import android.app.Activity
import android.content.Intent
import android.os.Build
import androidx.activity.ComponentActivity
import com.gardenor.util.resource.ImageCaptureInput
import com.gardenor.util.resource.internal.ImageCaptureForwardingActivity
import java.util.UUID

/**
 * Starts ImageCaptureForwardingActivity with the input and reads the image work id from its
 * result.
 */
public class ImageCaptureContract : f.a_2<ImageCaptureInput, ImageProcessingResult>() {
    override fun a(context: ComponentActivity, input: ImageCaptureInput): Intent =
        Intent(context, ImageCaptureForwardingActivity::class.java)
            .putExtras(
                r7.c_2.n(
                    "com.gardenor.core.util.INPUT" to input
                )
            ).setData(null)

    override fun c(resultCode: Int, intent: Intent?): ImageProcessingResult =
        ImageProcessingResult(
            workId =  if (resultCode == Activity.RESULT_OK && intent != null) {
                // The typed getSerializableExtra overload exists only from API 33; older versions
                // need the untyped one.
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
