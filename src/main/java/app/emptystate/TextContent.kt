package app.emptystate

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import compose.h_2

// Plain text shown inside a fading visibility scope
fun fadingTextContent(text: String): @Composable h_2.() -> Unit = {
    Text(
        text = text,
    )
}
