/*
 * Draws article cards in Compose: a clickable column with a picture above a two-line title, and a
 * video card whose title row and play marks are layered over the picture. The index-based
 * ArticleCard passes its format and index on to ArticleImage, which chooses the picture format by
 * that index and overlays the author's avatar and, for articles with video, a play icon.
 * ArticleVideoCard always requests the picture format at index 0 and shows an author avatar only
 * in compact formats. Each card reports taps by handing its article to the callback it was given.
 */
package app.border

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.article2.PhotoMapper
import app.factory.ImageSource
import app.food.ui.FoodColors
import app.food.ui2.PlayIcon
import app.food.ui2.RequestImage
import app.food.ui2.BasicAsyncImage
import androidx.compose.foundation.background
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.ui.layout.ContentScale
import app.food.ui2.UserAvatar
import com.enki.Enki750g.R
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.model.User

/**
 * Tapping anywhere in the column passes the article to onOpenArticle; index matters only to
 * ArticleImage, where it selects the picture format.
 */
@Composable
fun ArticleCard(
    article: AbstractArticle,
    format: ArticleFormat,
    index: Int,
    modifier: Modifier = Modifier,
    onOpenArticle: (AbstractArticle) -> Unit,
) {
    // The click and semantics modifiers follow the caller's modifier, so they cover the area the
    // caller sized, and the title becomes the description of the whole card.
    Column(
        modifier = modifier
            .clickable { onOpenArticle(article) }
            .semantics { contentDescription = article.title },
    ) {
        ArticleImage(article, format, index)

        // Long titles are cut with an ellipsis after two lines.
        Text(
            text = article.title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = format.textColor(),
        )
    }
}

/**
 * The article lists' card: [style] is ArticleFormat.Large or Regular, its picture format chosen
 * for the window's width.
 */
@Composable
fun ArticleCard(
    article: AbstractArticle,
    style: ArticleFormat,
    widthSizeClass: WindowWidthSizeClass,
    modifier: Modifier = Modifier,
    onOpenArticle: (AbstractArticle) -> Unit,
) = ArticleCard(article, style, widthSizeClass.toFormatIndex(), modifier, onOpenArticle)

/**
 * The modifier parameter is applied to the picture, not to the Box, which always fills the
 * available width.
 */
@Composable
fun ArticleImage(
    article: AbstractArticle,
    format: ArticleFormat,
    index: Int,
    modifier: Modifier = Modifier,
) {
    Box(modifier = Modifier.fillMaxWidth()) {

        // Previews use a local placeholder instead of loading the photo
        val source: ImageSource<*> = if (LocalInspectionMode.current) ImageSource.ResourceSource() else PhotoMapper.toImageRequest(article.photo)

        // The picture fills the Box and is clipped to 10dp corners; Box stacks later children
        // above it, so the avatar and play icon appear on top.
        RequestImage(source, format.imageFormat(index), null,
            modifier = modifier.fillMaxSize().clip(RoundedCornerShape(10.dp)))

        // Keyed on article, so the user is read again only when a different article object is
        // passed in.
        val user: User? = remember(article) { article.user }
        UserAvatar(user, Modifier.align(Alignment.BottomStart).padding(start = 10.dp, bottom = 10.dp))

        // True when a video is attached or the type is VIDEO, so an article of another type that
        // has a video still gets the icon.
        if (article.hasVideo()) {
            PlayIcon(Modifier.align(Alignment.TopEnd).padding(top = 10.dp, end = 10.dp))
        }
    }
}

/**
 * The whole box is one click target, labelled with the open_video string for accessibility
 * services.
 */
@Composable
fun ArticleVideoCard(
    article: AbstractArticle,
    format: ArticleFormat.Video,
    modifier: Modifier = Modifier,
    onOpenVideo: (AbstractArticle) -> Unit,
) {
    Box(
        modifier = modifier
            .semantics { contentDescription = article.title }
            .clickable(onClickLabel = stringResource(R.string.open_video)) { onOpenVideo(article) },
    ) {
        val photoSource = PhotoMapper.toImageRequest(article.photo)
        // Previews use a local placeholder instead of loading the photo
        val source: ImageSource<*> = if (LocalInspectionMode.current) ImageSource.ResourceSource() else photoSource

        // Vertical gradient running from half-transparent dark gray at the top to fully
        // transparent at the bottom.
        val colors = listOf(FoodColors.darkGrayHalfAlpha, Color.Transparent)

        RequestImage(source, format.imageFormat(0), null,
            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(15.dp)).background(Brush.verticalGradient(colors)))

        // Centred play image at 20% opacity, sized by the format; it has no description of its own
        // because the box already carries the title and click label.
        Image(
            painter = painterResource(R.drawable.ic_card_play),
            contentDescription = null,
            modifier = Modifier.size(format.playIconSize()).align(Alignment.Center),
            alpha = 0.2f,
        )

        if (format.isCompact()) {
            val user = article.user
            // The article may have no user, so a null avatar is passed on to toImageRequest.
            val avatarPhotoSource = PhotoMapper.toImageRequest(user?.avatar)
            val avatarSource: ImageSource<*> = if (LocalInspectionMode.current) ImageSource.ResourceSource() else avatarPhotoSource
            BasicAsyncImage(
                avatarSource,
                null,
                Modifier
                    .size(50.dp)
                    .clip(CircleShape)
                    .align(Alignment.BottomStart)
                    .padding(end = format.padding(), bottom = format.padding()),
            )
        }

        // The title row spans the top edge with the format's padding on the start, top and end
        // sides only.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = format.padding(), top = format.padding(), end = format.padding())
                .align(Alignment.TopCenter),
        ) {

            val textColor = format.textColor()
            // weight(1f) gives the title whatever width the optional play icon leaves, so the icon
            // is never pushed off the row.
            Text(article.title,
                modifier = Modifier.weight(1f),
                        color = FoodColors.unspecifiedColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = textColor)

            // In compact formats a small play icon also follows the title; the translucent centred
            // image is drawn in every format.
            if (format.isCompact() && article.hasVideo()) {
                PlayIcon(Modifier.padding(start = 5.dp))
            }
        }
    }
}

/** The article carries a video (an article of the video type, or one with a video attached). */
private fun AbstractArticle.hasVideo(): Boolean = video != null || type == app.article2.ArticleType.VIDEO
