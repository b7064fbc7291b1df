package launcher

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import org.robolectric.Shadows.shadowOf

/**
 * The phone's camera and gallery, other apps that these machines lack, played with the picture
 * [photo] (`-Dstart.photo`): the package manager knows them for the intents that a camera and a
 * gallery take, and they answer as those apps do.
 */
class PhotoApps(private val app: Application, private val photo: File) {
    init {
        val packages = shadowOf(app.packageManager)
        val camera = ComponentName(PACKAGE, "$PACKAGE.Camera")
        val gallery = ComponentName(PACKAGE, "$PACKAGE.Gallery")
        packages.addActivityIfNotPresent(camera)
        packages.addActivityIfNotPresent(gallery)
        packages.addIntentFilterForActivity(camera, IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        listOf(Intent.ACTION_OPEN_DOCUMENT, Intent.ACTION_GET_CONTENT, Intent.ACTION_PICK).forEach { action ->
            packages.addIntentFilterForActivity(gallery, IntentFilter(action, "image/*").apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addCategory(Intent.CATEGORY_OPENABLE)
            })
        }
    }

    /**
     * Answers [intent] (a chooser through the first of its intents that one of them takes) as the
     * camera, which writes the picture to the intent's EXTRA_OUTPUT, or the gallery, which returns
     * its URI: the app's name and the data of its RESULT_OK, or null when neither takes it.
     */
    fun answer(intent: Intent): Pair<String, Intent?>? {
        val choices = if (intent.action != Intent.ACTION_CHOOSER) listOf(intent) else
            listOfNotNull(intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)) +
                intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS, Intent::class.java).orEmpty()
        val chosen = choices.firstOrNull { app.packageManager.resolveActivity(it, 0)?.activityInfo?.packageName == PACKAGE } ?: return null
        if (chosen.action != MediaStore.ACTION_IMAGE_CAPTURE) return "gallery" to Intent().setData(Uri.fromFile(photo))
        chosen.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)?.let { output ->
            app.contentResolver.openOutputStream(output)!!.use { photo.inputStream().use { input -> input.copyTo(it) } }
        }
        return "camera" to null
    }

    private companion object {
        const val PACKAGE = "launcher.photos"
    }
}
