/*
 * Drives two list composables inside a Robolectric activity and reads what they render from the
 * semantics tree. NamesViewModel serves two pages of names, and its second page fails the first
 * time it is asked for. The first test pages through a plain list, catches the retry action its
 * error row receives, and calls it. The second test swipes a pager whose user scrolling is off and
 * checks that the first page stays. awaitTexts advances the looper, forces measure and layout, and
 * compares the visible texts until they match or 100 rounds pass.
 */
package app.grid

import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import androidx.activity.ComponentActivity
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.Text
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.pager2.PagerList
import com.gardenor.core.list.common.ListViewModel
import java.io.IOException
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ListComposablesTest {

    /** Two pages of names; the second fails once. */
    class NamesViewModel : ListViewModel<String>() {
        /**
         * Set to false before the throw, so only the first load of page 1 fails and a retry gets
         * "cy".
         */
        var failSecondPage = true
        override val showsErrorView = true
        override fun canLoadMore() = true
        /**
         * Pages from 2 on are empty, which ends the content while canLoadMore stays true.
         */
        override suspend fun loadPage(refresh: Boolean, page: Int): List<String> = when (page) {
            0 -> listOf("ada", "bob")
            1 -> if (failSecondPage) { failSecondPage = false; throw IOException("offline") } else listOf("cy")
            else -> emptyList()
        }
    }

    /**
     * Filled in by the error row's content during composition. Reading it before the error row has
     * been composed throws.
     */
    private lateinit var retry: () -> Unit

    @OptIn(ExperimentalFoundationApi::class)
    @Test
    fun modelListLoadsPagesAndItsErrorRowRetries() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val view = ComposeView(activity)
        activity.setContentView(view)
        val model = ListComposable(NamesViewModel())
        view.setContent {
            showModelList(
                model,
                errorContent = { error, onRetry, _ -> retry = onRetry; Text("failed: ${error.message}") },
            ) { _, item, _ -> Text((item as ListItem.DataItem).data) }
        }
        // Page 0 loads from the list's side effects, page 1 once its end is visible: it fails.
        awaitTexts(view, listOf("ada", "bob", "failed: offline"))
        // Retrying runs outside composition. The failed row must give way to page 1's item.
        retry()
        awaitTexts(view, listOf("ada", "bob", "cy"))
    }

    @Test
    fun aPagerWithoutUserScrollKeepsItsPageUnderASwipe() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val view = ComposeView(activity)
        activity.setContentView(view)
        val model = ListComposable(NamesViewModel())
        view.setContent {
            // Only data rows render text, so other row kinds add nothing to the compared list.
            PagerList(model, userScrollEnabled = false) { _, _, item, _ -> if (item is ListItem.DataItem) Text(item.data) }
        }
        awaitTexts(view, listOf("ada"))
        // A finger swipes from right to left across the pager.
        val start = SystemClock.uptimeMillis()
        // The swipe goes through the middle of the view, from 90% of its width down to 10%. It
        // takes eight moves 10 ms apart and lifts at 90 ms.
        val y = view.height / 2f
        fun touch(action: Int, x: Float, time: Long) =
            MotionEvent.obtain(start, start + time, action, view.width * x, y, 0).also { view.dispatchTouchEvent(it) }.recycle()
        touch(MotionEvent.ACTION_DOWN, 0.9f, 0)
        (1..8).forEach { touch(MotionEvent.ACTION_MOVE, 0.9f - 0.1f * it, 10L * it) }
        touch(MotionEvent.ACTION_UP, 0.1f, 90)
        // 100 steps of 20 ms give the pager two seconds of looper time to settle any fling or
        // snap.
        repeat(100) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS) }
        awaitTexts(view, listOf("ada"))
    }

    @OptIn(ExperimentalComposeUiApi::class)
    private fun awaitTexts(view: ComposeView, expected: List<String>) {
        var texts = emptyList<String>()
        // Returns early on the first match. Otherwise the last texts read go into the failing
        // assertion, which shows what was on screen.
        repeat(100) {
            // Frames come at intervals of the looper's clock.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            // Robolectric draws no frames, where Compose would measure new rows.
            (view.getChildAt(0) as RootForTest).measureAndLayoutForTest()
            texts = texts(view)
            if (texts == expected) return
            // Gives any work running on other threads real time between frames.
            Thread.sleep(10)
        }
        assertEquals(expected, texts)
    }

    private fun texts(view: ComposeView): List<String> {
        // The unmerged tree keeps each Text node separate instead of folding it into a parent.
        val root = (view.getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode
        fun collect(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::collect)
        return collect(root)
    }
}
