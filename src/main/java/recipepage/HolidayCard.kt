/*
 * Renders a tappable holiday card as a rounded gradient row holding the holiday's icon, its title
 * with an optional subtitle, and a trailing icon. A tap anywhere on the row passes the holiday's
 * page id and page title to onOpenSpecialPage. The card keeps no state of its own.
 */
package recipepage

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.gardenor.food.model.Holiday
import com.enki.Enki750g.R
import androidx.compose.ui.graphics.Color
import app.food.ui.LocalFoodColors
import app.food.ui.LocalFoodTypography

@Composable
fun HolidayCard(
    holiday: Holiday,
    modifier: Modifier = Modifier,
    onOpenSpecialPage: (pageId: Long, title: String) -> Unit,
) {
    // Colors and typography come from composition locals, so the card follows whatever theme the
    // caller provides.
    val colors = LocalFoodColors.current
    val typography = LocalFoodTypography.current
    // All text and the trailing icon use white over the gradient; the subtitle uses this white at
    // 80% alpha.
    val textColor = Color.White

    // Background and clickable come before padding, so both the gradient and the touch target
    // cover the padded area.
    Row(
        modifier = modifier
            .background(colors.primaryGradient, RoundedCornerShape(10.dp))
            .clickable(
                role = Role.Button,
                onClick = {
                    onOpenSpecialPage(holiday.pageId, holiday.pageTitle)
                },
            )
            .padding(vertical = 20.dp, horizontal = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null content description marks the icon as decorative for accessibility services.
        Image(
            painter = painterResource(holiday.iconType.iconRes),
            contentDescription = null,
        )
        // A weight of 1f gives the text column all the width left between the two icons, so a long
        // title wraps instead of pushing the trailing icon out.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            Text(
                text = holiday.title,
                modifier = Modifier
                    .fillMaxWidth(),
                color = textColor,
                style = typography.semiBoldSubtitle,
            )
            // The subtitle row appears only when the subtitle is non-null and not blank; for
            // example, a subtitle of "  " shows no second line.
            holiday.subtitle?.takeIf { it.isNotBlank() }?.let {
                Text(
                    text = it,
                    modifier = Modifier.fillMaxWidth(),
                    color = textColor.copy(alpha = 0.8f),
                    style = typography.mediumText,
                )
            }
        }
        Icon(
            painter = painterResource(R.drawable.ic_more),
            contentDescription = null,
            tint = textColor,
        )
    }
}
