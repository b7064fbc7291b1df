package app.ui.listeners

import android.view.View
import com.gardenor.food.design.RatingBar

/**
 * Click on the star at [index]: the bar's open-rating listener gets that star's rating (index + 1).
 */
class RatingBarClickListener(private val bar: RatingBar, private val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        bar.onOpenRating?.onOpenRating(index + 1)
    }
}
