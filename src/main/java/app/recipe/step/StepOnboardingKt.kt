/*
 * Compose layout for the step-by-step onboarding sheet: a centered title, a centered message, an
 * illustration and a full-width button whose click action comes from the caller.
 */
package app.recipe.step

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.enki.Enki750g.R
import app.food.ui.FoodTheme
import app.food.ui.screenMargin
import app.food.ui2.Button

@Composable
fun StepOnboardingContent(
  modifier: Modifier = Modifier,
  onClick: () -> Unit
) {
  // Top and side padding use the theme's screen margin, while the bottom uses a fixed 30dp.
  Column(
    modifier = modifier.padding(
      top = screenMargin(),
      start = screenMargin(),
      end = screenMargin(),
      bottom = 30.dp
    )
  ) {
    Text(
      text = stringResource(R.string.recipe_step_by_step_tooltip_message),
      style = FoodTheme.typography.title,
      color = FoodTheme.colors.text,
      modifier = Modifier.fillMaxWidth(),
      textAlign = TextAlign.Center
    )
    Text(
      text = stringResource(R.string.recipe_step_by_step_onboarding_message),
      style = FoodTheme.typography.text,
      color = FoodTheme.colors.body,
      modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
      textAlign = TextAlign.Center
    )
    // With no content description, accessibility services treat the illustration as decorative; it
    // is centered in the column rather than stretched to full width.
    Image(
      painter = painterResource(R.drawable.ic_onboarding_step_by_step),
      contentDescription = null,
      modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = 15.dp)
    )
    // onClick is passed straight through; the bottom sheet uses it to dismiss itself.
    Button(
      text = stringResource(R.string.recipe_step_by_step_onboarding_button),
      modifier = Modifier.fillMaxWidth().padding(top = 30.dp),
      onClick = onClick
    )
  }
}
