/*
 * Keeps two fixed-height spacer item bodies in a singleton, so every list that uses them gets the
 * same lambda instance on each composition.
 */
package account

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import components.Spacer

// Shared list item contents that separate the sections.
object ProfileSingletons {
    /**
     * The 65dp gap is the larger of the two separators.
     */
    val spacer65Lambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height((65f).dp))
    }
    val spacer30Lambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height((30f).dp))
    }
}
