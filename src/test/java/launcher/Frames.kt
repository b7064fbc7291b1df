package launcher

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper for six seconds of the app's time, as the screens' loads take. */
fun settle() {
    val looper = shadowOf(Looper.getMainLooper())
    repeat(60) {
        looper.idle()
        looper.idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }
}

/** Draws the window as the phone's next frame does: Compose measures its changed lazy lists then. */
fun drawFrame(activity: Activity) {
    val decor = activity.window.decorView
    decor.draw(Canvas(Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)))
    settle()
}

/** The texts shown under [view]. */
fun texts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOfNotNull(view.text?.toString()?.takeIf(String::isNotBlank))
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
