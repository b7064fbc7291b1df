/*
 * Collects unrelated static helpers for building strings, reflection, layout results, hash mixing
 * and mapping small integer codes to names, plus a listener event that refreshes each ViewHolder
 * it receives. The helpers keep no state, and the constructor arguments are not stored. The name
 * mappers differ on unknown codes: two return the literal text "null" and the other two throw
 * NullPointerException.
 */
package app.layout2

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty1
import layout.LayoutResult
import layout.RulerScope
import listeners.ListenerList
import scopes.MeasureScope
import scopes.ModifierScope
import views.ViewHolder

class StringBuilderHelper(viewFactory: ViewHolder.ViewFactory, modifierScope: ModifierScope, measureScope: MeasureScope) :
        ListenerList.Event<Any?> {

    companion object {
        @JvmStatic
        fun appendAndGet(bitsCollector: StringBuilder, batchMark: Boolean, pathSeparator: Char): String {
            // The Boolean is appended as "true" or "false", and the caller's builder keeps the
            // added text after the call.
            bitsCollector.append(batchMark)

            bitsCollector.append(pathSeparator)
            return bitsCollector.toString()
        }

        @JvmStatic
        fun reflectedType(containerClass: Class<*>, methodName: String, path: String, separator: Int): KProperty1<*, *> {
            return Reflection.property1(PropertyReference1Impl(containerClass, methodName, path, separator))
        }

        @JvmStatic
        fun createLayoutResult(width: Int, height: Int, rulerScope: RulerScope, alignmentLines: Map<Any?, Int>, placementBlock: (Any?) -> Unit): LayoutResult {
            return LayoutResult(width, height, rulerScope, alignmentLines, placementBlock)
        }

        @JvmStatic
        fun hashCombine(map: Map<*, *>,
                        uCharColor: Int, uIntColor: Int): Int {
            // Int arithmetic wraps on overflow instead of failing. For example, map hash 10,
            // uCharColor 5 and uIntColor 3 give (10 + 5) * 3 = 45.
            val mapHash = map.hashCode() + uCharColor
            return mapHash * uIntColor
        }

        @JvmStatic
        fun mixLong(uLong: Long, uIntColor: Long, minintsize: Long): Long {
            // The multiply-add result is doubled, so (2, 3, 4) gives (2 * 3 + 4) * 2 = 20;
            // overflow wraps silently.
            val result = uLong * uIntColor + minintsize
            return result + result
        }

        // Always fails.
        @JvmStatic
        fun failUnsupported(
                container: Any?, fieldCount: Int,
                pos: Int, errorType: Int) {
            throw NullPointerException()
        }

        @JvmStatic
        fun alignmentName(descriptor: Int): String = when (descriptor) {
            1 -> "A"
            2 -> "B"
            3 -> "C"
            4 -> "NONE"
            else -> throw NullPointerException()
        }

        @JvmStatic
        fun intrinsicSizeName(descriptor: Int): String {
            return when (descriptor) {
                // Codes outside 1 to 3 yield the four-letter string "null", not a Kotlin null.
                1 -> "INVARIANT"
                2 -> "IN"
                3 -> "OUT"
                else -> "null"
            }
        }

        @JvmStatic
        fun usageModeName(descriptor: Int): String {
            return when (descriptor) {
                1 -> "InMeasureBlock"
                2 -> "InLayoutBlock"
                3 -> "NotUsed"
                else -> "null"
            }
        }

        @JvmStatic
        fun eventSuffix(eventType: Int): String {
            val fasterSmoothThanVacuumCleaner = "_fsntc"
            val fasterThanSoundOfLight = "_fstec"
            val fasterThanVacuumCleaner = "_tsns"
            val fartherThanAndromedaGalaxy = "_fr_tot"
            val fartherThanLastObservableObject = "_fr_slo"
            val fartherThanTenUniverses = "_fr_fzn"
            // Codes do not follow declaration order: 1 returns the second value declared and 2
            // returns the first. Codes outside 1 to 6 throw NullPointerException.
            return when (eventType) {
                1 -> fasterThanSoundOfLight
                2 -> fasterSmoothThanVacuumCleaner
                3 -> fasterThanVacuumCleaner
                4 -> fartherThanAndromedaGalaxy
                5 -> fartherThanLastObservableObject
                6 -> fartherThanTenUniverses
                else -> throw NullPointerException()
            }
        }

    }

    /**
     * The cast means any listener that is not a ViewHolder throws ClassCastException.
     */
    override fun invoke(listener: Any?) {
        (listener as ViewHolder).refresh()
    }
}
