/*
 * These composables show the branded channels as a list of image cards. DaldaLorScreen collects
 * the loading flag and the channel list from the view model and passes them to DaldaLorList.
 * DaldaLorList crossfades between a progress indicator and a titled DaldaLorGrid. When columns is
 * 0, the grid puts up to eight channels in rows of four cards and the rest in a horizontal strip
 * of tiles; otherwise every channel flows in wrapping rows. DaldaLorCard and DaldaLorTile turn a
 * channel's cover and icon into image requests through PhotoMapper and bind the click to that
 * channel. Each click travels back up to the screen, which logs an analytics event and then emits
 * the channel to the view model.
 */
package app.daldalor.viewmodel

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.enki.Enki750g.R
import com.google.accompanist.flowlayout.FlowRow
import com.gardenor.food.home.daldalor.DaldaLorListViewModel
import com.gardenor.food.model.DaldaLor
import analytics.Analytics
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.ui.res.dimensionResource
import app.adapters.emitInViewModel
import app.article2.PhotoMapper
import app.factory.ImageSource
import app.food.ui.LocalFoodColors
import app.food.ui.LocalFoodTypography
import app.food.ui2.AsyncImage
import app.food.ui2.PlaceholderRatio
import kotlinx.collections.immutable.ImmutableList

/** Simple card-style channel list item. */
@Composable
fun DaldaLorCard(
    channel: DaldaLor,
    modifier: Modifier = Modifier,
    onClick: (DaldaLor) -> Unit,
) {
    // The card's callback takes no argument, so this lambda closes over the channel and hands it
    // to the caller's handler.
    ChannelTitleCard(
        title = channel.title,
        cover = PhotoMapper.toImageRequest(channel.cover),
        icon = PhotoMapper.toImageRequest(channel.icon),
        modifier = modifier,
        onClick = { onClick(channel) },
    )
}

/** Card with cover image, centered round icon and a title of two lines below. */
@Composable
fun ChannelTitleCard(
    title: String?,
    cover: ImageSource<*>,
    icon: ImageSource<*>,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // In dark theme the card gets a zero-width border in the surface colour; in light theme it has
    // no border. The title, when present, becomes the content description of the whole card, and
    // both images pass null.
    Card(
        onClick = onClick,
        modifier = modifier.semantics {
            if (title != null) {
                contentDescription = title
            }
        },
        colors = CardDefaults.cardColors(containerColor = LocalFoodColors.current.colorScheme.surface),
        elevation = CardDefaults.elevatedCardElevation(),
        border = if (isSystemInDarkTheme()) BorderStroke(0.dp, LocalFoodColors.current.colorScheme.surface) else null,
    ) {
        Box(Modifier.fillMaxWidth()) {
            // The cover fills the card width and is square, so the card's image area is as tall as
            // the card is wide.
            AsyncImage(
                image = cover,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().aspectRatio(1f),
                placeholderRatio = PlaceholderRatio(1f / 3),
            )
            // The icon comes after the cover in the Box, so it draws on top of it. It is half the
            // card width, square, clipped to a circle and centred over the cover.
            AsyncImage(
                image = icon,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth(0.5f)
                    .aspectRatio(1f)
                    .clip(CircleShape)
                    .align(Alignment.Center),
            )
        }
        // lineCount starts at 0 and is only set by onTextLayout once the title is measured. The
        // first composition therefore adds two empty lines, and the card recomposes with the real
        // count.
        var lineCount by remember { mutableStateOf(0) }
        Spacer(Modifier.height(5.dp))
        Text(
            text = title ?: "",
            modifier = Modifier.fillMaxWidth().padding(horizontal = 5.dp),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            onTextLayout = { lineCount = it.lineCount },
            style = LocalFoodTypography.current.label,
        )
        // Pad short titles with empty lines so every card keeps the height of two lines
        if (lineCount < 2) {
            // For example, a title that wraps to one line gives 2 - 1 = 1 empty line, a two-line
            // or ellipsised title gives none, and before layout 0 gives two.
            repeat(2 - lineCount) {
                Text(
                    text = "",
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 5.dp),
                    style = LocalFoodTypography.current.label,
                )
            }
        }
        Spacer(Modifier.height(5.dp))
    }
}

/** Card with cover image and centered round icon, without title. */
@Composable
fun ChannelImageCard(
    title: String?,
    cover: ImageSource<*>,
    icon: ImageSource<*>,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // This card matches ChannelTitleCard but has a wider 1.25 cover and no text. The title is used
    // only for the content description.
    Card(
        onClick = onClick,
        modifier = modifier.semantics {
            if (title != null) {
                contentDescription = title
            }
        },
        colors = CardDefaults.cardColors(containerColor = LocalFoodColors.current.colorScheme.surface),
        elevation = CardDefaults.elevatedCardElevation(),
        border = if (isSystemInDarkTheme()) BorderStroke(0.dp, LocalFoodColors.current.colorScheme.surface) else null,
    ) {
        Box(Modifier.fillMaxWidth()) {
            AsyncImage(
                image = cover,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().aspectRatio(1.25f),
                placeholderRatio = PlaceholderRatio(1f / 1f),
            )
            AsyncImage(
                image = icon,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth(0.5f)
                    .aspectRatio(1f)
                    .clip(CircleShape)
                    .align(Alignment.Center),
            )
        }
    }
}

/** Titled channel list, or a progress indicator while the list is empty and the flag is set. */
@Composable
fun DaldaLorList(
    channels: ImmutableList<DaldaLor>,
    columns: Int,
    onChannelClick: (DaldaLor) -> Unit,
    isEmpty: Boolean,
    modifier: Modifier = Modifier,
) {
    // The remember key is the list instance, so a new list rebuilds the derived state, while
    // recompositions with the same list reuse it.
    val noChannels by remember(channels) { derivedStateOf { channels.isEmpty() } }
    // The spinner shows only when the list is empty and the flag is set. An empty list with the
    // flag cleared shows the heading over an empty grid, and a non-empty list shows the grid even
    // while the flag is still set.
    Crossfade(targetState = noChannels && isEmpty) { showProgress ->
        if (showProgress) {
            // The fixed 62 dp height keeps the loading state from collapsing to the indicator's
            // own size.
            Box(
                modifier = modifier.height(62.dp),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator()
            }
        } else {
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.spacedBy(15.dp),
            ) {
                Text(
                    text = stringResource(R.string.brand_channel_list_title),
                    modifier = Modifier.fillMaxWidth(),
                    style = LocalFoodTypography.current.boldTitle,
                )
                DaldaLorGrid(channels, Modifier.fillMaxWidth(), columns, onChannelClick)
            }
        }
    }
}

/** Screen-level composable bridging ViewModel state to the UI. */
@Composable
fun DaldaLorScreen(
    viewModel: DaldaLorListViewModel,
    columns: Int,
    modifier: Modifier = Modifier,
) {
    // collectAsState subscribes to each flow, and every new value recomposes this screen and the
    // list below.
    val isLoading by viewModel.isLoading.collectAsState()
    val channels by viewModel.channels.collectAsState()
    // The loading flag is what DaldaLorList receives as isEmpty. On a click, the analytics event
    // is built and sent first, with an empty brand string for a null title, before the channel is
    // emitted to openChannel.
    DaldaLorList(
        channels = channels,
        columns = columns,
        onChannelClick = { channel ->
            val event = Analytics.event("HomeCard_Branded_Channel")
            event.addString("Branded_Channel_brand", channel.title ?: "")
            event.send()
            viewModel.openChannel.emitInViewModel(viewModel, channel)
        },
        isEmpty = isLoading,
        modifier = modifier,
    )
}

/**
 * With [columns] == 0, the first 8 channels go in rows of 4 and the others in a horizontal list;
 * otherwise all channels flow in rows.
 */
@Composable
fun DaldaLorGrid(
    channels: ImmutableList<DaldaLor>,
    modifier: Modifier,
    columns: Int,
    onChannelClick: (DaldaLor) -> Unit,
) {
    // Only the value 0 chooses the fixed layout. Any other value, negative ones included, goes to
    // the FlowRow branch, which does not read columns.
    if (columns == 0) {
        val mainChannels = channels.filterIndexed { index, _ -> index < 8 }
        val fullRows = mainChannels.size / 4
        // This rounds up to whole rows. For example, 5 main channels give fullRows 1 and remainder
        // 1, so 2 rows; 8 give 2; an empty list gives 0, so no rows are drawn.
        val rowCount = if (mainChannels.size % 4 > 0) fullRows + 1 else fullRows
        // The list state is remembered in this branch so the strip keeps its scroll position
        // across recompositions.
        val listState = rememberLazyListState()
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.default_vertical_margin)),
        ) {
            for (row in 0 until rowCount) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.default_horizontal_margin)),
                ) {
                    // Row r covers indexes 4r to 4r+3; for example, row 1 reads indexes 4 to 7.
                    // getOrNull gives null for indexes past the last main channel.
                    for (index in row * 4 until (row + 1) * 4) {
                        val channel = mainChannels.getOrNull(index)
                        // Empty slots keep the last row aligned with the full ones
                        channel?.let {
                            // Each slot, card or spacer, has weight 1, so the four slots always
                            // split the row width equally.
                            DaldaLorCard(it, Modifier.weight(1f), onChannelClick)
                        } ?: Spacer(Modifier.weight(1f))
                    }
                }
            }
            // These are the channels after the first eight. With eight or fewer channels this list
            // is empty, and neither the subtitle nor the strip is shown.
            val miniChannels = channels.filterIndexed { index, _ -> index >= 8 }
            if (miniChannels.isNotEmpty()) {
                Text(
                    text = stringResource(R.string.mini_brand_channel_list_title),
                    modifier = Modifier.fillMaxWidth(),
                    style = LocalFoodTypography.current.subtitle,
                )
                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    state = listState,
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.default_horizontal_margin)),
                ) {
                    // The items have no key, so items are tracked by position in the strip.
                    items(miniChannels) { channel ->
                        DaldaLorTile(
                            channel = channel,
                            onChannelClick = onChannelClick,
                        )
                    }
                }
            }
        }
    } else {
        // Cards here get no weight or width modifier, so their width comes from the card content,
        // and FlowRow wraps them onto new rows as space runs out.
        FlowRow(
            modifier = modifier,
            mainAxisSpacing = dimensionResource(R.dimen.default_horizontal_margin),
            crossAxisSpacing = dimensionResource(R.dimen.default_vertical_margin),
        ) {
            channels.forEach { channel ->
                DaldaLorCard(
                    channel = channel,
                    onClick = onChannelClick,
                )
            }
        }
    }
}

/**
 * A tile is the untitled image card used for channels in the horizontal strip. The click is bound
 * to this channel, as in DaldaLorCard.
 */
@Composable
fun DaldaLorTile(
    channel: DaldaLor,
    modifier: Modifier = Modifier,
    onChannelClick: (DaldaLor) -> Unit,
) {
    ChannelImageCard(
        title = channel.title,
        cover = PhotoMapper.toImageRequest(channel.cover),
        icon = PhotoMapper.toImageRequest(channel.icon),
        modifier = modifier,
        onClick = { onChannelClick(channel) },
    )
}
