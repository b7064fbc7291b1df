/*
 * Defines two composables stored as lambda values of type @Composable () -> Unit, so they can be
 * passed directly into slot parameters: a title-styled "my account" label and a 30dp settings
 * icon. They share no state and can be invoked in any order.
 */
package app.club

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.food.ui.LocalFoodTypography
import com.enki.Enki750g.R

/**
 * Offset shifts the text 30dp right after it is measured at full width. Its size is unchanged, so
 * the ellipsis is computed for the full width and the end of the text can extend 30dp past the
 * parent's right edge.
 */
val AccountTextComposable: @Composable () -> Unit = {
    val myAccountText = stringResource(id = R.string.my_account)
    Text(
        text = myAccountText,
        modifier = Modifier
            .fillMaxWidth()
            .offset(x = 30.dp, y = 0.dp),
        overflow = TextOverflow.Ellipsis,
        style = LocalFoodTypography.current.title
    )
}

/**
 * With a null contentDescription, accessibility services treat the icon as decorative.
 */
val SettingsIconComposable: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_settings),
        contentDescription = null,
        modifier = Modifier.size(30.dp)
    )
}
