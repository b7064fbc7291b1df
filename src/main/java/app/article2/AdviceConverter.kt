/*
 * c0 casts its input to String and parses it with AdviceParser using the held resolver; d0 casts
 * to Advice and gives back its unparsed originalContent.
 */
package app.article2

import android.support.v4.media.b_2
import com.gardenor.food.deeplink.DeeplinkResolver
import com.gardenor.food.model.Advice
import java.io.Serializable

internal class AdviceConverter(
    private val pathManager: DeeplinkResolver,
) : b_2() {

    override fun c0(serializable: Serializable?) = AdviceParser.parseAdvice(serializable as String, pathManager)

    override fun d0(str: Any?) = (str as Advice).originalContent
}
