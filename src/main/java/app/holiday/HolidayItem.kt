/*
 * Pairs a holiday with a callback that receives an id and a title.
 */
package app.holiday

import com.gardenor.food.model.Holiday

class HolidayItem(val holiday: Holiday, val listener: TitleListener) {
    fun interface TitleListener {
        fun onTitleChanged(id: Long, title: String)
    }
}
