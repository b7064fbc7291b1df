/*
 * Renders an ImageSource in Compose, picking a drawable painter, a resource painter or a Coil
 * request by the source's type. AsyncImage stacks up to four layers in one Box: a placeholder
 * color, the image, a placeholder painter and an overlay brush. Two state flags decide which
 * layers show, and they are set by Coil's load callbacks or, for cacheable sources, by the
 * source's own isValid. BasicAsyncImage draws only the image and composes nothing once a Coil load
 * fails, while AlignedImage sizes the placeholder painter as a fraction of the Box.
 */
package app.food.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import app.factory.ImageSource
import app.food.ui.LocalFoodColors
import app.food.ui.LocalImageLoader
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import com.enki.Enki750g.R
import com.google.accompanist.drawablepainter.rememberDrawablePainter

/**
 * A composable that supports displaying a (networked) image, a placeholder color, a placeholder painter
 * and/or an overlay brush.
 */
@Composable
fun AsyncImage(
    image: ImageSource<*>,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = 0.8f, // 20% dimmer
    colorFilter: ColorFilter? = null,
    filterQuality: FilterQuality = FilterQuality.Low,
    placeholderColor: Color? = LocalFoodColors.current.placeholderBackground,
    placeholder: Painter? = painterResource(id = R.drawable.ic_image_placeholder),
    placeholderRatio: PlaceholderRatio? = null,
    overlay: Brush? = null,
) {
    // Don't modify the composition if not needed.
    when {
        // Don't show any empty content if not needed.
        (image.isCacheable() && !image.isValid && placeholderColor == null && placeholder == null && overlay == null) -> return
    }

    // Children of the Box are drawn in call order, so the placeholder color lies behind the image
    // and the placeholder painter and overlay lie on top of it; each layer uses the passed
    // alignment.
    Box(modifier, contentAlignment = alignment) {
        // Both flags start false and are remembered without a key; for non-cacheable sources only
        // the onState callback below changes them.
        var isValid by remember { mutableStateOf(false) }
        var isLoading by remember { mutableStateOf(false) }
        if (image.isCacheable())  {
            // For cacheable resources the state is known upfront.
            isValid = image.isValid
            // A cacheable image that is not valid shows the placeholder painter at once, with no
            // load result needed; these assignments run again on every recomposition.
            isLoading = !image.isValid
        }

        // Covers the whole Box behind the image until a valid image is known, so the color stays
        // visible while a load is pending or after it fails.
        if (!isValid && placeholderColor != null) {
            Box(Modifier
                .fillMaxSize()
                .background(placeholderColor)
            )
        }

        // Drawable and resource sources never call onState, so for them only the cacheable branch
        // above moves the flags.
        AsyncImageContent(
            image = image,
            contentDescription = contentDescription,
            alignment = alignment,
            contentScale = contentScale,
            alpha = alpha,
            colorFilter = colorFilter,
            filterQuality = filterQuality,
            onState = {
                if (it is AsyncImagePainter.State.Success) {
                    // A successful load hides the placeholder color and painter and lets the
                    // overlay show.
                    isValid = true
                    isLoading = false
                } else if (it is AsyncImagePainter.State.Error) {
                    // After an error the placeholder painter is drawn in place of the missing
                    // image; Loading and Empty states leave both flags unchanged.
                    isValid = false
                    isLoading = true
                }
            }
        )

        // For a non-cacheable source this stays false until a load reports Error, so no
        // placeholder painter appears while the request is still running.
        if (placeholder != null && isLoading) {
            AlignedImage(
                placeholder,
                placeholderRatio
            )
        }

        // The overlay only covers a known valid image, so it never tints the placeholder layers.
        if (overlay != null && isValid) {
            Box(Modifier.fillMaxSize().background(overlay))
        }
    }
}

@Composable
private fun AsyncImageContent(
    image: ImageSource<*>,
    contentDescription: String?,
    alignment: Alignment,
    contentScale: ContentScale,
    alpha: Float,
    colorFilter: ColorFilter?,
    filterQuality: FilterQuality,
    onState: (AsyncImagePainter.State) -> Unit,
) {
    // EmptySource, and ResourceSource with resId 0, compose nothing here, leaving only the
    // placeholder layers; any other source type goes to Coil as image.data.
    when (image) {
        is ImageSource.DrawableSource -> {
            Image(
                painter = rememberDrawablePainter(drawable = image.drawable),
                contentDescription = contentDescription,
                modifier = Modifier.fillMaxSize(),
                alignment = alignment,
                contentScale = contentScale,
                alpha = alpha,
                colorFilter = colorFilter,
            )
        }
        is ImageSource.EmptySource -> Unit
        is ImageSource.ResourceSource -> if (image.resId != 0) {
            Image(
                painter = painterResource(image.resId),
                contentDescription = contentDescription,
                modifier = Modifier.fillMaxSize(),
                alignment = alignment,
                contentScale = contentScale,
                alpha = alpha,
                colorFilter = colorFilter,
            )
        }
        else -> {
            // Loads through the loader from LocalImageLoader and reports each painter state change
            // to onState, which drives the flags in AsyncImage.
            AsyncImage(
                model = image.data,
                contentDescription = contentDescription,
                imageLoader = LocalImageLoader.current,
                modifier = Modifier.fillMaxSize(),
                onState = onState,
                alignment = alignment,
                contentScale = contentScale,
                alpha = alpha,
                colorFilter = colorFilter,
                filterQuality = filterQuality,
            )
        }
    }
}

/**
 * Draws only the image, using the caller's modifier directly, with no placeholder or overlay;
 * alpha defaults to full opacity rather than the 0.8 that AsyncImage uses.
 */
@Composable
fun BasicAsyncImage(
    image: ImageSource<*>,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
    filterQuality: FilterQuality = FilterQuality.Low,
) {
    // Without this return an EmptySource would fall into the else branch below and be sent to
    // Coil.
    if (image is ImageSource.EmptySource) return

    when (image) {
        is ImageSource.DrawableSource -> {
            Image(
                painter = rememberDrawablePainter(drawable = image.drawable),
                contentDescription = contentDescription,
                modifier = modifier,
                alignment = alignment,
                contentScale = contentScale,
                alpha = alpha,
                colorFilter = colorFilter,
            )
        }
        is ImageSource.ResourceSource -> if (image.resId != 0) {
            Image(
                painter = painterResource(image.resId),
                contentDescription = contentDescription,
                modifier = modifier,
                alignment = alignment,
                contentScale = contentScale,
                alpha = alpha,
                colorFilter = colorFilter,
            )
        }
        else -> {
            // Don't modify the composition if not needed.
            var isError by remember(image) { mutableStateOf(false) }
            when {
                // isError is keyed on image, so passing a different source resets it and loads
                // again, while the same failed source stays hidden for as long as it is
                // remembered.
                isError -> return
            }

            AsyncImage(
                model = image.data,
                contentDescription = contentDescription,
                imageLoader = LocalImageLoader.current,
                modifier = modifier,
                onError = {
                    // Stop showing the image once loading has failed.
                    isError = true
                },
                alignment = alignment,
                contentScale = contentScale,
                alpha = alpha,
                colorFilter = colorFilter,
                filterQuality = filterQuality,
            )
        }
    }
}

@Composable
private fun AlignedImage(
    painter: Painter,
    ratio: PlaceholderRatio?,
) {
    // The placeholder is decorative, so it has no content description; with ratio 0.5 in a 200×200
    // Box it fills 100×100, placed by the Box alignment, and with a null ratio it keeps its
    // intrinsic size.
    Image(
        painter = painter,
        contentDescription = null,
        modifier = when (ratio) {
            null -> Modifier
            else -> Modifier.fillMaxSize(ratio.ratio)
        }
    )
}
