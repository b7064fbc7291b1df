/*
 * Composable pieces of an article screen: ad banners, the author row, header and title text,
 * captions, photos, a "see recipe" link and article parts whose HTML goes to a web view.
 * ArticlePartContent builds one ArticlePart from ArticleCaption, ArticlePhoto, ArticleWebView and
 * ArticleSeeRecipeButton, and passes link and recipe clicks to the caller's callbacks.
 * ArticleBanner and ArticleStickyBanner share an AdSlotTracker: the first marks an anchor at an
 * index and writes that slot's visibility, the second attaches the tracker to the sticky banner.
 * Styling comes from FoodTheme and FoodColors, and in inspection mode images use a resource source
 * instead of real pictures.
 */
package app.article

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.enki.Enki750g.R
import com.gardenor.food.ads.AdSlotTracker
import com.gardenor.food.ads.DfpBannerContainerState
import com.gardenor.food.ads.ItemSizeCache
import com.gardenor.food.ads.StickyBanner
import com.gardenor.food.ads.StickyBannerView
import com.gardenor.food.ads.trackStickyAnchor
import com.gardenor.food.ads.trackStickyBanner
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.ArticlePart
import com.gardenor.food.model.Photo
import com.gardenor.food.model.User
import ui2.ArticleWebView
import app.food.ui.FoodColors
import app.food.ui.FoodTheme
import app.food.ui2.CardImageFormat
import app.food.ui2.FoodImage
import app.food.ui2.RequestImage
import app.deeplink.DeeplinkRoute
import app.factory.ImageSource
import app.image.toImageSource

/**
 * Shows nothing when state is null; otherwise draws the banner, marks it as the sticky anchor for
 * index, and reports to the tracker whether the ad has loaded.
 */
@Composable
fun ArticleBanner(
    index: Int,
    state: DfpBannerContainerState?,
    stickyInfo: AdSlotTracker,
    modifier: Modifier = Modifier,
) {
    if (state != null) {
        // derivedStateOf changes the value only when isLoaded() flips, and keying remember on
        // state gives a new banner state its own derived value.
        val visible by remember(state) { derivedStateOf { state.isLoaded() } }
        StickyBannerView(state, modifier.trackStickyAnchor(stickyInfo, index))
        // Keeps the sticky slot of this banner in sync with its visibility
        LaunchedEffect(visible) {
            // The slot for index is created on first use; since the effect restarts on each change
            // of visible, a banner that has not loaded yet leaves the slot at false.
            stickyInfo.getOrCreateSlot(index).isVisible.value = visible
        }
    }
}


/**
 * The avatar appears only for a non-null user, while the details column always takes the remaining
 * width through weight(1f).
 */
@Composable
fun ArticleAuthor(
    user: User?,
    meta: ArticleMeta,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (user != null) {
            // A 40dp circular avatar with a 10dp gap before the text.
            FoodImage(
                if (LocalInspectionMode.current) ImageSource.ResourceSource() else user.picture.toImageSource(),
                null,
                Modifier
                    .padding(end = 10.dp)
                    .size(40.dp)
                    .clip(CircleShape)
            )
        }
        Column(
            modifier = Modifier.weight(1f)
        ) {
            ProvideTextStyle(FoodTheme.typography.text) {
                // AuthorDetails inherits this text style and content colour, and gets the user
                // even when it is null.
                CompositionLocalProvider(LocalContentColor provides FoodTheme.colors.text) {
                    AuthorDetails(user, meta)
                }
            }
        }
    }
}

@Composable
fun ArticleHeader(
    header: String,
    modifier: Modifier = Modifier,
) {
    Text(
        text = header,
        style = FoodTheme.typography.subtitle,
        modifier = modifier
    )
}

/**
 * The first part shows only its first non-null photo, then caption, HTML and, if part.recipe is
 * set, the recipe button; later parts show caption first, then every non-null photo, then HTML,
 * and never the button.
 */
@Composable
fun ArticlePartContent(
    part: ArticlePart,
    isFirst: Boolean,
    onOpenLink: (DeeplinkRoute) -> Unit,
    onOpenRecipe: (AbstractRecipe) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
    ) {
        val html = part.content
        val caption = part.caption
        val photos = part.photos
        if (isFirst) {
            // Keyed on photos, so the search reruns only when the list changes; the sequence stops
            // at the first non-null entry, e.g. [null, p1, p2] gives p1.
            val firstPhoto = remember(photos) { photos.asSequence().filterNotNull().firstOrNull() }
            firstPhoto?.let {
                ArticlePhoto(
                    it,
                    Modifier
                        .fillMaxWidth()
                        .padding(bottom = 10.dp)
                )
            }
            caption?.let {
                ArticleCaption(it)
            }
            html?.let {
                ArticleWebView(it, onOpenLink = onOpenLink)
            }
            if (part.recipe != null) {
                ArticleSeeRecipeButton {
                    onOpenRecipe(part.recipe)
                }
            }
        } else {
            caption?.let {
                ArticleCaption(it)
            }
            // Null entries in photos are skipped.
            photos.forEach {
                it?.let {
                    ArticlePhoto(it, Modifier.fillMaxWidth().padding(bottom = 10.dp))
                }
            }
            html?.let {
                ArticleWebView(it, onOpenLink = onOpenLink)
            }
        }
    }
}

/**
 * Renders nothing when the photo resolves to an EmptySource.
 */
@Composable
fun ArticlePhoto(photo: Photo, modifier: Modifier = Modifier) {
    // A placeholder source is used in inspection mode
    val source =
        if (LocalInspectionMode.current) ImageSource.ResourceSource() else photo.toImageSource()
    if (source !is ImageSource.EmptySource) {
        Column(modifier) {
            Box(Modifier.fillMaxWidth()) {
                // Chosen from the photo's size: 800x600 gives LANDSCAPE, 600x800 PORTRAIT, 500x500
                // SQUARE; a missing width or height falls back to LANDSCAPE.
                val cardImageFormat =
                    photo.width?.let { width ->
                        photo.height?.let { height ->
                            if (width == height)
                                CardImageFormat.SQUARE
                            else if (width < height)
                                CardImageFormat.PORTRAIT
                            else
                                CardImageFormat.LANDSCAPE
                        } ?: CardImageFormat.LANDSCAPE
                    } ?: CardImageFormat.LANDSCAPE
                val description = stringResource(R.string.image_default_description)
                val caption = photo.caption
                RequestImage(
                    source,
                    cardImageFormat,
                    description,
                    Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(10)),
                    caption?.let {
                        // The shade from transparent to imageShade is passed only when there is a
                        // caption; without one this argument is null.
                        Brush.verticalGradient(listOf(Color.Transparent, FoodColors.imageShade))
                    }
                )
                if (caption != null) {
                    // Drawn over the image at the bottom centre of the Box, inset 9dp at the sides
                    // and 6dp from the bottom.
                    Text(
                        text = caption.text,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 9.dp, end = 9.dp, bottom = 6.dp)
                            .align(Alignment.BottomCenter),
                        color = FoodColors.imageText,
                        style = FoodTheme.typography.caption
                    )
                }
            }
        }
    }
}

@Composable
fun ArticleSeeRecipeButton(onClick: () -> Unit) {
    // clickable comes before padding, so the 5dp top padding is part of the clickable area.
    Row(
        modifier = Modifier
            .clickable(role = Role.Button, onClick = onClick)
            .padding(top = 5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_arrow_forward),
            contentDescription = null,
            tint = FoodTheme.colors.primary
        )
        Text(
            text = stringResource(R.string.home_today_button_see_recipe),
            modifier = Modifier.padding(start = 5.dp),
            color = FoodTheme.colors.primary,
            textDecoration = TextDecoration.Underline,
            style = FoodTheme.typography.label
        )
    }
}

@Composable
fun ArticleCaption(caption: String) {
    // Takes the full width and leaves the same 10dp bottom gap as article photos.
    Text(
        text = caption,
        modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp),
        style = FoodTheme.typography.subtitle
    )
}

@Composable
fun ArticleTitle(
    title: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = title,
        style = FoodTheme.typography.title,
        modifier = modifier
    )
}

/**
 * Shows nothing when state is null; otherwise draws the sticky banner with the given size cache
 * and registers it with the same tracker the inline banners use.
 */
@Composable
fun ArticleStickyBanner(
    state: DfpBannerContainerState?,
    stickyBannerState: ItemSizeCache,
    stickyInfo: AdSlotTracker,
    modifier: Modifier = Modifier
) {
    state?.let {
        StickyBanner(
            state,
            stickyBannerState,
            modifier.trackStickyBanner(stickyInfo)
        )
    }
}
