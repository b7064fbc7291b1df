/*
 * Renders EasyEmptyView in a ComposeView inside a Robolectric activity and checks its texts and
 * retry button against the state's icon value. Local helpers idle the main looper, force a measure
 * and layout of the Compose root and walk its unmerged semantics tree, so each read reflects the
 * latest state. The test moves the icon to a static error and clicks. It then moves it to a
 * loading error and clicks again, counting retries through the lambda given to EmptyViewState.
 */
package app.emptystate

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.gardenor.core.empty.compose.EasyEmptyViewError
import com.gardenor.core.empty.compose.State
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
class EasyEmptyViewTest {

    @OptIn(ExperimentalComposeUiApi::class)
    @Test
    fun errorStateShowsItsTextsAndOnlyTheStaticErrorRetries() {
        var retries = 0
        val state = EmptyViewState(true, false, EasyEmptyViewError.Simple.instance, 2) { retries++ }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val view = ComposeView(activity)
        activity.setContentView(view)
        view.setContent {
            EasyEmptyView(state, errorTitle = { "Something went wrong" }, errorButtonText = { "Retry" })
        }
        fun nodes(): List<SemanticsNode> {
            // Idling for 20 ms runs the recomposition posted after a state change.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            (view.getChildAt(0) as RootForTest).measureAndLayoutForTest()
            fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
            return all((view.getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode)
        }
        fun texts() = nodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        // single() fails the test unless exactly one node has a click action, so the retry button
        // must be the only clickable node.
        fun clickButton() = nodes().mapNotNull { it.config.getOrNull(SemanticsActions.OnClick) }.single().action!!.invoke()

        // Invisible: nothing drawn.
        assertEquals(emptyList<String>(), texts())
        state.icon.value = State.Error.Static(EasyEmptyViewError.Simple.instance)
        // A static error shows its title and then its button text, in that order.
        assertEquals(listOf("Something went wrong", "Retry"), texts())
        clickButton()
        assertEquals(1, retries)
        // While retrying, the button ignores clicks.
        state.icon.value = State.Error.Loading(EasyEmptyViewError.Simple.instance)
        texts()
        clickButton()
        assertEquals(1, retries)
    }
}
