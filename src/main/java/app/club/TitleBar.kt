/*
 * Draws a section header row with a title, an optional count in the primary colour and an optional
 * "more" icon. Tapping anywhere on the row calls onOpenMore, including when the icon is hidden.
 * The title and count share an inner row that takes the remaining width. The default title style
 * is read from the theme typography at composition time, with its font size set to 19sp.
 */
package app.club

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.food.ui.LocalFoodColors
import app.food.ui.Spacing
import app.food.ui.LocalFoodTypography
import com.enki.Enki750g.R

@Composable
fun TitleBar(
    title: String,
    count: Int? = 0,
    onOpenMore: () -> Unit,
    textStyle: TextStyle = LocalFoodTypography.current.title.copy(fontSize = 19.sp),
    showMore: Boolean = true,
    showCount: Boolean = true,
) {
    val c = LocalFoodColors.current
        val t = LocalFoodTypography.current
    // Clickable is applied before padding, so the touch area also covers the start padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onOpenMore)
            .padding(start = Spacing.horizontal),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With the icon shown, this inner row and the icon split the width 1 to 0.15, which gives
        // the icon about 13%. Without the icon, the inner row takes all the width.
        Row(modifier = Modifier.weight(1f)) {
            // Title

            Text(
                text = title,
                    modifier = Modifier.padding(vertical = 10.dp),
                    style = textStyle
            )

            Spacer(modifier = Modifier.width(10.dp))

            if (showCount) {

                // Aligned to the bottom of the inner row, so the count sits on the title's lower
                // edge rather than centred against the taller title text.
                Text(
                    text = count.toString(),
                        modifier = Modifier.padding(vertical = 10.dp).align(Alignment.Bottom),
                        color = c.primary,
                        style = t.boldText
                )
            }
        }

            if (showMore) {
                // The title doubles as the icon's accessibility description.
                Icon(
                    painter = painterResource(id = R.drawable.ic_more),
                    contentDescription = title,
                    modifier = Modifier.weight(0.15f),
                    tint = c.primary
                )
            }

    }
}
