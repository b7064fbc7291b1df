package app.ui.listeners

import android.view.View
import com.gardenor.food.design.RatingBar

/**
 * Click on the star at [index]: a bar whose rating is bound both ways (the rate screen's) takes that
 * star's rating (index + 1); any other bar's open-rating listener gets it.
 */
class RatingBarClickListener(private val bar: RatingBar, private val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (bar.ratingInverseBindingListener != null) bar.rating = (index + 1).toDouble()
        else bar.onOpenRating?.onOpenRating(index + 1)
    }
}
