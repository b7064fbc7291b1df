package onboarding

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.stringResource
import com.enki.Enki750g.R

/** Makes the element clickable, calling [onClose] with the "close" accessibility label. */
internal fun Modifier.closeOnClick(onClose: () -> Unit): Modifier = composed {
    // composed is needed because stringResource can only be read during composition.
    clickable(onClickLabel = stringResource(R.string.close), onClick = onClose)
}
