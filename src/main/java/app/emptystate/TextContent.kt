package app.emptystate

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.animation.AnimatedVisibilityScope

// Plain text shown inside a fading visibility scope
fun fadingTextContent(text: String): @Composable AnimatedVisibilityScope.() -> Unit = {
    Text(
        text = text,
    )
}
