package app.data

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.gardenor.food.model.Advice

/**
 * The database's type converter for recipe advice, which the app hands to the database builder:
 * advice is stored as its original HTML and read back through [parseAdvice], the app's advice
 * parser (it turns the advice's links into deeplinks, so it is given by the app, which holds the
 * deeplink resolver).
 */
@ProvidedTypeConverter
class DatabaseConverters(private val parseAdvice: (String) -> Advice) {

    @TypeConverter
    fun toAdvice(value: String?): Advice? = value?.let(parseAdvice)

    @TypeConverter
    fun fromAdvice(advice: Advice?): String? = advice?.originalContent
}
