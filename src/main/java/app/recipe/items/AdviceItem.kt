/*
 * Exposes an advice's content for display, points every DeeplinkClickableSpan in it at the recipe
 * view model, and records whether the text has any clickable span.
 */
package app.recipe.items

import android.text.Spanned
import android.text.style.ClickableSpan
import androidx.core.text.getSpans
import app.article2.DeeplinkClickableSpan
import com.gardenor.food.model.Advice
import com.gardenor.food.recipe.full.RecipeViewModel

internal class AdviceItem(
    advice: Advice,
    viewModel: RecipeViewModel,
) {
    val text: CharSequence
    val isClickable: Boolean

    init {
        text = advice.content
        (advice.content as? Spanned)?.also { spanned ->
            spanned.getSpans<DeeplinkClickableSpan>(0, spanned.length).forEach { span ->
                span?.listener = viewModel
            }
        }
        // Any ClickableSpan counts, not only deeplink ones, and non-Spanned content gives false.
        isClickable = (advice.content as? Spanned)
            ?.getSpans<ClickableSpan>(0, advice.content.length)
            ?.isNotEmpty() ?: false
    }
}
