/*
 * Holds two composable lambdas; the home one renders the debug screen, sized to fill all space,
 * inside ThemedContent.
 */
package app.home.work

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.gardenor.food.debug.DebugScreen
import app.food.ui.ThemedContent
import androidx.compose.foundation.layout.fillMaxSize

object HomeComposables {
	@JvmField
	val homeComposable: @Composable () -> Unit = {
		ThemedContent(debugComposable)
	}

	@JvmField
	val debugComposable: @Composable () -> Unit = {
		DebugScreen(Modifier.fillMaxSize())
	}
}
