/*
 * Groups unrelated static helpers for string building, animation timing, resource lookup and set
 * handling, plus a listener event that invalidates each ViewHolder it is invoked with. The helpers
 * share no state, and the constructor arguments are not stored. Several helpers append to a
 * StringBuilder the caller owns and return its whole text, so the builder still holds the appended
 * text afterwards.
 */
package androidx.activity

import animation.AnimationSpec
import animation.AnimationValue
import com.enki.Enki750g.R
import com.gardenor.food.search.SearchParam
import app.flow.ApplierProvider
import app.flow.DensityScope
import app.flow.LayoutDirectionScope
import java.util.HashSet
import listeners.ListenerList
import registry.ListenerRegistry
import scopes.MeasureScope
import scopes.ModifierScope
import views.ViewHolder

class SearchUtils(viewFactory: ViewHolder.ViewFactory, modifierScope: ModifierScope, measureScope: MeasureScope) :
        ListenerList.Event<Any?> {

    companion object {
        @JvmStatic
        fun calculateDurationNanos(p: AnimationSpec<*>, initialValue: AnimationValue, targetValue: AnimationValue, initialVelocity: AnimationValue?): Long {
            // Only delay and duration count; the two values and the velocity are ignored.
            // Milliseconds become nanoseconds by multiplying by 1,000,000, so delay 100 plus
            // duration 300 gives 400,000,000.
            return (p.delayMillis() + p.durationMillis()) * 1000000L
        }

        @JvmStatic
        fun describeAddFailure(multiple: SearchParam.Multiple, other: SearchParam.Multiple): String {
            return StringConcat.concat("Trying to add ", multiple.getParamKey(), " with ", other.getParamKey())
        }

        @JvmStatic
        fun getVideoAdUnitRes(descriptor: Int): Int = when (descriptor) {
            1 -> R.string.video_ad_unit_video
            2 -> R.string.video_ad_unit_home
            3 -> R.string.video_ad_unit_recipe
            4 -> R.string.video_ad_unit_article
            else -> throw NullPointerException()
        }

        @JvmStatic
        fun concatWithCapacity(id: Int, str1: String, str2: String): String {
            // id is the builder's initial capacity, not text, so it never appears in the result:
            // (16, "a", "b") gives "ab".
            val stringBuilder = StringBuilder(id).append(str1).append(str2).toString()
            return stringBuilder
        }

        @JvmStatic
        fun appendClassName(klass: Class<*>, bitsCollector: StringBuilder, batchMark: String): String {
            bitsCollector.append(klass.name)
            bitsCollector.append(batchMark)
            return bitsCollector.toString()
        }

        @JvmStatic
        fun concatWith(str1: String, any: Any?, str2: String): String {
            // any is appended through its string form, so a null argument becomes the text "null".
            return StringBuilder(str1).append(any).append(str2).toString()
        }

        @JvmStatic
        fun concatChar(str1: String, str2: String, str3: Char): String {
            val stringBuilder = StringBuilder(str1).append(str2).append(str3).toString()
            return stringBuilder
        }

        @JvmStatic
        fun appendPair(bitsCollector: StringBuilder, str1: String, str2: String): String {
            bitsCollector.append(str1)
            bitsCollector.append(str2)
            return bitsCollector.toString()
        }

        @JvmStatic
        fun addAndNewSet(set: HashSet<Any?>, element: ListenerRegistry.ListenerRegistration, size: Int): HashSet<Any?> {
            // The element goes into the given set, but the returned set is a new empty one with
            // initial capacity size, not the set just filled.
            set.add(element)
            return HashSet<Any?>(size)
        }

        @JvmStatic
        fun appendLong(bitsCollector: StringBuilder, str1: String, long1: Long, str2: String) {
            bitsCollector.append(str1)
            bitsCollector.append(long1)
            bitsCollector.append(str2)
        }

        // The non-null parameter types make this fail on any null argument.
        @JvmStatic
        fun requireAllNonNull(applierProvider: ApplierProvider, applierName: String, densityScope: DensityScope, densityName: String, layoutDirectionScope: LayoutDirectionScope, layoutDirectionName: String) {
        }
    }

    /**
     * The cast means any listener that is not a ViewHolder throws ClassCastException.
     */
    override fun invoke(listener: Any?) {
        (listener as ViewHolder).invalidate()
    }
}
