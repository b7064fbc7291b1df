/*
 * Renders a scrollable list of libraries, each as a card with its name, an optional description
 * and a wrapped row of licence chips, inside a container whose top bar collapses as the list
 * scrolls. Data flows down from ShowScaffold through ShowItemList and ShowItemCard to ShowResults.
 * Chip clicks flow back up as Uri callbacks to ShowScaffold, which hands each one to a new
 * OpenUrlAction. Each ShowResults keeps its own selected-licence state: SelectItemAction sets it,
 * ShowDetailSheet clears it on dismiss, and while it is set the licence text is shown as HTML in a
 * dialog.
 */
package app.ui.links

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.google.accompanist.flowlayout.FlowRow
import app.food.ui2.AlertDialog
import android.widget.TextView
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import app.food.ui.FoodTheme
import app.food.ui.Spacing
import app.food.ui2.ContentContainer
import app.libinfo.Library
import app.libinfo.License
import androidx.compose.ui.graphics.Color
import ui.ListViewModel

@Composable
internal fun ShowResults(library: Library, modifier: Modifier = Modifier, onUriClick: (Uri) -> Unit) {
    val items = library.licenses
    // Null means no dialog is open, and the state is remembered per library card, so each card can
    // show at most one licence dialog.
    val selectedItem = remember { mutableStateOf<License?>(null) }
    val selectItem = selectedItem
    FlowRow(
        modifier = modifier,
        mainAxisSpacing = Spacing.small,
        crossAxisSpacing = Spacing.small,
    ) {
        val shape = RoundedCornerShape(10)
        for (item in items) {
            // Newlines become break tags because HTML rendering collapses whitespace, so "a\nb"
            // becomes "a<br />b" and still shows as two lines.
            val content = item.licenseContent?.replace("\n", "<br />")
            // Entries with text open a dialog, the others open their link
            val selectable = !content.isNullOrBlank()
            // Chips with neither text nor a URL are not clickable, so SelectItemAction only
            // reaches its URL branch when the URL is non-blank.
            val hasUrl = !item.url.isNullOrBlank()
            Text(
                text = item.name.orEmpty(),
                modifier = Modifier
                    .background(FoodTheme.colors.primary, shape)
                    .clip(shape)
                    .clickable(
                        enabled = selectable || hasUrl,
                        onClick = SelectItemAction(selectable, item, onUriClick, selectItem)
                    )
                    .padding(5.dp),
                color = Color.White,
                style = FoodTheme.typography.text,
            )
        }
    }
    // A dismiss sets the state back to null, which removes the dialog on the next recomposition.
    selectItem.value?.let { ShowDetailSheet(it) { selectItem.value = null } }
}

@Composable
internal fun ShowItemList(list: List<Library>, modifier: Modifier = Modifier, padding: PaddingValues, onLinkClick: (Uri) -> Unit) {
    val spacing = Spacing.horizontal
    LazyColumn(
        modifier = modifier,
        contentPadding = Spacing.combine(PaddingValues(spacing), padding),
        verticalArrangement = Arrangement.spacedBy(Spacing.small),
    ) {
        items(list) {
            ShowItemCard(it, onUriClick = onLinkClick)
        }
    }
}

@Composable
internal fun ShowDetailSheet(license: License, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text(text = "OK")
            }
        },
        modifier = Modifier
            .padding(16.dp),
        text = {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState())
            ) {
                // A null body becomes an empty string, but this dialog only opens for licences
                // whose text is non-blank.
                val content = (license.licenseContent)?.replace(oldValue = "\n", newValue = "<br />") ?: ""
                HtmlText(content)
            }
        },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    )
}

@Composable
internal fun ShowItemCard(
    item: Library,
    modifier: Modifier = Modifier,
    onUriClick: (Uri) -> Unit
) {
    Column(
        modifier = modifier.padding(Spacing.horizontal),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = item.name,
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = FoodTheme.typography.title,
            )
            (item.description)?.let {
                Text(
                    text = it,
                    modifier = Modifier.padding(start = 10.dp),
                    textAlign = TextAlign.Center,
                    style = FoodTheme.typography.label,
                )
            }
        }
        ShowResults(item, Modifier.fillMaxWidth().padding(top = 10.dp), onUriClick)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ShowScaffold(list: List<Library>, modifier: Modifier = Modifier, scaffoldState: SnackbarHostState, settings: ListViewModel, onBack: () -> Unit) {
    val context = LocalContext.current
    // The bar hides as the content scrolls up and comes back on any scroll down. It only reacts
    // because its connection is attached to an ancestor of the scrolling list.
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()
    ContentContainer(
        modifier = modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBarSlot = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.Default.ArrowBack, contentDescription = null)
                    }
                },
                scrollBehavior = scrollBehavior,
            )
        },
        listState = scaffoldState,
        content = { padding ->
            ShowItemList(list, padding = padding, onLinkClick = { uri -> OpenUrlAction(settings, context)(uri) })
        }
    )
}

/** Shows HTML text (a licence's body) in a platform TextView, links clickable. */
@Composable
private fun HtmlText(html: String, modifier: Modifier = Modifier) {
    // The TextView is created once, and update sets the parsed text again whenever the html
    // argument changes.
    AndroidView(
        factory = { context -> TextView(context) },
        modifier = modifier,
        update = { it.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT) },
    )
}
