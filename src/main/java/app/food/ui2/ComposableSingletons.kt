/*
 * Builds the pieces of a Scaffold screen as composable values. The top bar is an ArticleItem with
 * a fixed title and NoOpAction as its back handler. The body is an empty Box that fills the screen
 * inside the Scaffold's padding, and switchLambda wires the two together.
 */
package app.food.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.enki.Enki750g.R

internal object ComposableSingletons {
    val backIcon: @Composable () -> Unit = {
        Icon(painter = painterResource(R.drawable.ic_back), contentDescription = stringResource(R.string.back))
    }

    /**
     * The onBack passed in goes straight to IconButton, so a tap runs the caller's callback with
     * the backIcon as content.
     */
    val topBarNavigation: @Composable (() -> Unit) -> Unit = { onBack: () -> Unit ->
        IconButton(onClick = onBack, content = backIcon)
    }

    val placeholderContent: (@Composable RowScope.() -> Unit) = {
    }
    val placeholderBox: (@Composable RowScope.() -> Unit) = {
    }

    val titleText: @Composable () -> Unit = {
        Text("Title")
    }

    /**
     * NoOpAction means the back control in this bar does nothing when tapped.
     */
    val button: @Composable () -> Unit = {
        ArticleItem(titleText, onBack = NoOpAction)
    }
    /**
     * The padding comes from Scaffold, so the Box stays clear of the top bar.
     */
    val paddedContent: @Composable (PaddingValues) -> Unit = { padding ->
        Box(modifier = Modifier.fillMaxSize().padding(padding))
    }

    private val switchLambda: @Composable () -> Unit = { Scaffold(
        topBar = button,
        content = paddedContent,
    )
    }
}
