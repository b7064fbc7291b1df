package media

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.core.os.EnvironmentCompat
import android.compat.queryIntentActivitiesCompat
import com.gardenor.util.resource.ImageIntentInfo
import java.io.File
import java.util.UUID

fun createDocumentPickerInfo(): ImageIntentInfo =
    ImageIntentInfo(
        0,
        Intent(Intent.ACTION_OPEN_DOCUMENT)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
            .addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            .setType("image/*"),
    )

fun createCameraCaptureInfo(context: Context): ImageIntentInfo? {
    val filesDir =
        context.externalCacheDir
            ?.takeIf {
                // External cache is used only when it exists and is mounted. Otherwise the
                // internal cache is used.
                it.exists() && EnvironmentCompat.getStorageState(it) == Environment.MEDIA_MOUNTED
            }
            ?: context.cacheDir

    // Returns null if the cache dir is missing or the images folder cannot be created. The
    // file itself is not created here.
    return filesDir
        ?.takeIf { it.exists() }
        ?.let { File(it, "images") }
        ?.takeIf { it.exists() || it.mkdirs() }
        ?.let {
            File(
                it,
                "camera_${UUID.randomUUID()}",
            )
        }?.let { file ->
            val imageUri =
                FileProvider.getUriForFile(
                    context,
                    "${context.packageName}.fileprovider",
                    file,
                )

            val captureIntent =
                Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, imageUri)

            // The capture intent carries no grant flags, so every app able to handle it gets
            // read and write access to the output uri.
            context.packageManager
                .queryIntentActivitiesCompat(
                    captureIntent,
                    PackageManager.MATCH_DEFAULT_ONLY,
                ).forEach { resolveInfo ->
                    context.grantUriPermission(
                        resolveInfo.activityInfo.packageName,
                        imageUri,
                        (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION),
                    )
                }

            ImageIntentInfo(
                1,
                captureIntent,
                file,
            )
        }
}
