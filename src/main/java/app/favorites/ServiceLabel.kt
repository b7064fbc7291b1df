/*
 * Labels a TextView with a recipe service: the other-section string for None, the service's value
 * for Some, and no text for null.
 */
package app.favorites

import android.widget.TextView
import com.enki.Enki750g.R
import com.gardenor.food.model.RecipeService

fun TextView.setServiceLabel(service: RecipeService?) {
    when (service) {
        is RecipeService.None -> setText(R.string.favorites_section_other)
        is RecipeService.Some -> text = service.value
        null -> text = null
    }
}
