package broadcast

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.gardenor.food.util.AbortableReceiver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AbortableReceiversTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val calls = mutableListOf<String>()

    /** A screen's receiver that claims the end of the timer of [recipeId]. */
    private fun screen(name: String, recipeId: Long) = object : AbortableReceiver() {
        override fun shouldAbort(context: Context, intent: Intent): Boolean {
            calls += name
            return intent.getLongExtra("recipeId", -1) == recipeId
        }
    }

    /**
     * Sends the timer's end as TimerWorker does; returns the result code its last receiver sees,
     * null when it was not reached.
     */
    private fun end(recipeId: Long): Int? {
        var result: Int? = null
        val last = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                result = resultCode
            }
        }
        val intent = Intent(ACTION_TIMER_END).setPackage(context.packageName).putExtra("recipeId", recipeId)
        context.sendOrderedBroadcast(intent, null, last, null, 0, null, null)
        shadowOf(Looper.getMainLooper()).idle()
        return result
    }

    @Test
    fun theRecipeScreenClaimsItsTimersEndBeforeTheOthers() {
        // The recipe screen registers with priority 2, every screen with 1 (BaseActivity).
        context.registerAbortableReceiver(screen("any screen", 3), 1)
        context.registerAbortableReceiver(screen("recipe 7", 7), 2)
        end(7)
        assertEquals(listOf("recipe 7"), calls)
        calls.clear()
        // Another recipe's end goes on to the next screen.
        end(3)
        assertEquals(listOf("recipe 7", "any screen"), calls)
        calls.clear()
        // Unclaimed, it reaches the end notification's receiver as it was sent.
        assertEquals(0, end(5))
        assertEquals(listOf("recipe 7", "any screen"), calls)
    }
}
