/*
 * Wraps Material 3's TopAppBar so every screen gets the same back arrow, while the caller supplies
 * the title slot, the back action and any trailing actions; passing a scroll behaviour lets the
 * bar react to the content's scrolling, and leaving it null keeps the bar fixed.
 */
package ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.enki.Enki750g.R

/** The screens' top bar: a back button, the title and the screen's actions. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBarWithActions(
    title: @Composable () -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    scrollBehavior: TopAppBarScrollBehavior? = null,
    actions: @Composable RowScope.() -> Unit = {},
) = TopAppBar(
    title = title,
    modifier = modifier,
    navigationIcon = {
        IconButton(onClick = onBack) {
            // The auto-mirrored arrow flips to point the other way in right-to-left layouts, and
            // the back string resource gives accessibility services a label to announce for the
            // button.
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back))
        }
    },
    actions = actions,
    scrollBehavior = scrollBehavior,
)
