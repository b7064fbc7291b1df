/*
 * Draws a bordered card for one comment: a top row pairing the commented recipe's image with its
 * title, then up to four lines of the comment text. CommentItem holds the layout and a default
 * 360dp width. HorizontalCommentCard, called inside a lazy list, picks the width per position and
 * passes it in through the modifier. Colours and text styles come from the food theme's
 * composition locals.
 */
package app.club

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.food.ui2.BasicAsyncImage
import app.food.ui.LocalFoodColors
import app.food.ui.LocalFoodTypography
import app.factory.ImageSource
import com.gardenor.food.model.Comment
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.graphics.Color

@Composable
fun CommentItem(comment: Comment, modifier: Modifier = Modifier) {
    val c = LocalFoodColors.current
        val t = LocalFoodTypography.current
    val recipe = comment.recipe

    // The caller's modifier comes first in the chain, so a size it sets fixes the constraints and
    // the later 360dp width cannot override it. Height works out to 16 + 80 + 10 + 60 + 16 =
    // 182dp, because both inner blocks have fixed heights.
    Column(
        modifier = modifier
            .width(360.dp)
            .border(1.dp, Color.LightGray, RoundedCornerShape(10.dp))
            .padding(horizontal = 16.dp, vertical = 16.dp)
    ) {
        // Image and title split the row 1.4 to 2; inside 328dp of content width (360 less 2 × 16
        // padding), that is about 135dp for the image and 193dp for the title.
        Row(modifier = Modifier.height(80.dp)) {
            // A placeholder image is shown in previews
            BasicAsyncImage(
                if (LocalInspectionMode.current) ImageSource.ResourceSource() else recipe.imageSource(),
                null,
                Modifier.weight(1.4f).clip(RoundedCornerShape(10.dp)),
            )
            Text(
                text = recipe.title,
                modifier = Modifier
                    .weight(2f)
                    .padding(start = 10.dp, top = 2.dp)
                    .align(Alignment.Top),
                fontSize = 16.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = t.boldText,
            )
        }
        // The fixed 60dp height keeps the card's size the same however long the comment is, and
        // the text is cut with an ellipsis after four lines.
        Text(
            text = comment.content,
            modifier = Modifier.padding(top = 10.dp).height(60.dp),
            color = c.body,
            overflow = TextOverflow.Ellipsis,
            maxLines = 4,
            style = t.text,
        )
    }
}

@Composable
fun LazyItemScope.HorizontalCommentCard(
    comment: Comment,
    index: Int,
    modifier: Modifier = Modifier,
) {
    // Index 0 takes 95% of the list's width; every later card gets the 360dp width here.
    CommentItem(
        comment = comment,
        modifier = if (index == 0) {
            modifier.fillParentMaxWidth(0.95f)
        } else {
            modifier.width(360.dp)
        }
    )
}
