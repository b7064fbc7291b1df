/*
 * Asks the onboarding view model whether the shortcut may appear, keeps the answer in remembered
 * state, and while it is true draws one button at the bottom center of the box given by modifier,
 * lifted 72 dp.
 */
package articles

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.enki.Enki750g.R
import com.gardenor.food.home.articles.tab.onboarding.ArticlesOnboardingViewModel

/**
 * The home screen's articles tab onboarding: a shortcut to the articles tab, shown once (while the
 * onboarding manager allows it); a click hides it and runs onClick.
 */
@Composable
fun ArticlesShortcut(modifier: Modifier, onClick: () -> Unit) {
    val viewModel: ArticlesOnboardingViewModel = viewModel()
    // Starts false, so nothing is drawn until canShow has answered.
    var show by remember { mutableStateOf(false) }
    // Keyed on the view model, so canShow runs once per view model, not on each recomposition;
    // leaving composition cancels it.
    LaunchedEffect(viewModel) { show = viewModel.canShow() }
    if (show) {
        Box(modifier, contentAlignment = Alignment.BottomCenter) {
            Button(
                onClick = {
                    show = false
                    onClick()
                },
                modifier = Modifier.padding(bottom = 72.dp),
            ) {
                Text(stringResource(R.string.articles_shortcut))
            }
        }
    }
}
