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
    draw(activity.window.decorView)
    settle()
}

/** Draws the window of [root] off screen, as a phone draws each frame. */
fun draw(root: View) = root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))

/** The texts shown under [view]. */
fun texts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOfNotNull(view.text?.toString()?.takeIf(String::isNotBlank))
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
