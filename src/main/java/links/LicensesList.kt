package links

import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.food.ui.LocalFoodTypography
import app.food.ui2.ContentContainer
import app.libinfo.Library
import com.enki.Enki750g.R
import ui.ListViewModel
import ui.TopBarWithActions

/**
 * The open-source licences screen: one row a library (its name, version and licences); a row
 * opens its first licence's page (else the library's site) in Custom Tabs, through the warmed-up
 * session when there is one.
 */
@Composable
fun List<Library>.showScaffold(
    modifier: Modifier,
    snackbarHostState: SnackbarHostState,
    customTabs: ListViewModel,
    onClose: () -> Unit,
) {
    val context = LocalContext.current
    val libraries = this
    ContentContainer(
        modifier = modifier,
        topBarSlot = {
            TopBarWithActions(title = { Text(stringResource(R.string.settings_open_source)) }, onBack = onClose)
        },
        listState = snackbarHostState,
    ) { padding ->
        LazyColumn(contentPadding = padding) {
            items(libraries, key = { it.uniqueId }) { library ->
                val link = library.licenses.firstNotNullOfOrNull { it.url } ?: library.website
                Column(
                    Modifier
                        .fillMaxWidth()
                        .clickable(enabled = link != null) {
                            val session = customTabs.session.value
                            val builder = if (session == null) CustomTabsIntent.Builder() else CustomTabsIntent.Builder(session)
                            builder.build().launchUrl(context, Uri.parse(link))
                        }
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                ) {
                    Text(library.name, style = LocalFoodTypography.current.boldText)
                    library.artifactVersion?.let { Text(it, style = LocalFoodTypography.current.caption) }
                    Text(
                        library.licenses.mapNotNull { it.name }.joinToString(),
                        style = LocalFoodTypography.current.text,
                    )
                }
                HorizontalDivider()
            }
        }
    }
}
