package app.util

import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import app.collections4.ArrayFilling
import app.collections4.ArrayJoining
import app.collections4.EmptyListHolder
import app.document.EntryProvider
import app.document.LocaleWrapper
import app.util2.FlagDefinitions
import app.util2.ValueSupplier
import com.google.android.gms.ads.mediation.VersionInfo
import com.google.android.gms.internal.ads.bq0
import com.google.android.gms.internal.ads.jj0
import com.google.android.gms.internal.ads.zn0
import com.google.android.gms.internal.measurement.gc_2
import com.google.android.gms.internal.measurement.hc_2
import descriptors.ClassDescriptors
import formatting.StringFormats
import functions.Factory
import functions.Transform
import geometry.OffsetMath
import gestures.PointerChecks
import holder2.Holder
import java.io.IOException
import java.lang.reflect.Method
import java.util.Locale
import kotlinx.serialization.KSerializer
import listutil.ListFactory
import media.UriSource
import pointer.HistoricalChange
import pointer.PointerChange
import serialization.CategoryBindingBase
import serialization.SerializerAdapter
import signatures.DescriptorMappers
import solver.EquationSystem
import values.ValueSource
import velocity.FloatMatrix
import velocity.FloatVector
import velocity.PolynomialFit
import velocity.PositionSample
import velocity.PositionTracker
import viewgroups.ViewGroupChildren
import widgets.Anchor
import widgets.Widget
import widgets.WidgetContainer

open class AppUtils : EntryProvider, HandleListener, ValueSupplier, bq0 {
    companion object {
        /**
         * Three separate instances are built here and at the two fields below; the class declares
         * no instance state, so they differ only by identity.
         */
        @JvmField
        val defaultInstance: AppUtils = AppUtils()
        @JvmField
        val alternateInstance: AppUtils = AppUtils()
        @JvmField
        val recycler: jj0 = jj0(2)
        @JvmField
        val sharedInstance: AppUtils = AppUtils()
        /**
         * Kotlin's BooleanArray starts with all three entries false.
         */
        @JvmField
        val enabledFlags: BooleanArray = BooleanArray(3)

        // Appends the historical and current positions of the event to the ring buffer of 20 samples.
        @JvmStatic
        fun addTouchSamples(tracker: PositionTracker, event: PointerChange) {
            // A pointer that has just gone down starts a new gesture, so the tracker restarts at
            // the event position and every buffered sample is cleared before anything is appended.
            val isDown: Boolean = PointerChecks.changedToDown(event)
            val bufferedPositions: Array<PositionSample?> = tracker.samples
            val position: Long = event.position

            if (isDown) {
                tracker.currentPosition = position
                ArrayFilling.fill(bufferedPositions, null)
            }

            // A null history is treated as empty, so only the current position is appended.
            val historical: List<*> = event.historical ?: EmptyListHolder.INSTANCE
            val historicalCount: Int = historical.size
            // This holds the event's previous position, not a time; each step below is measured
            // from the last position consumed.
            var previousTime: Long = event.previousPosition

            for (i in 0 until historicalCount) {
                val historicalEvent: HistoricalChange = historical[i] as HistoricalChange

                // The tracker sums the deltas between consecutive positions rather than copying
                // positions, so after a down it moves in step with every historical movement.
                val delta: Long = OffsetMath.minus(historicalEvent.position, previousTime)
                tracker.currentPosition = OffsetMath.plus(tracker.currentPosition, delta)

                val duration: Long = tracker.currentPosition
                // The index advances before writing, so slot 19 wraps to 0 and the oldest of the
                // 20 samples is overwritten first.
                tracker.index = (tracker.index + 1) % 20
                bufferedPositions[tracker.index] = PositionSample(duration, historicalEvent.uptimeMillis)

                previousTime = historicalEvent.position
            }

            // The current position is appended after all historical ones, so the buffer stays in
            // time order.
            val eventDelta: Long = OffsetMath.minus(position, previousTime)
            tracker.currentPosition = OffsetMath.plus(tracker.currentPosition, eventDelta)

            val duration: Long = tracker.currentPosition
            tracker.index = (tracker.index + 1) % 20
            bufferedPositions[tracker.index] = PositionSample(duration, event.uptimeMillis)
        }

        @JvmStatic
        fun resolveMatchParent(parent: WidgetContainer, helper: EquationSystem, child: Widget) {
            // -1 marks an axis as unresolved; only an axis that passes its check below is set to
            // 2.
            child.horizontalResolution = -1
            child.verticalResolution = -1

            // The horizontal axis is resolved only when the parent's first behaviour is not 2 and
            // the child's is 4; otherwise that axis keeps -1.
            if (parent.dimensionBehaviors[0] == 2 || child.dimensionBehaviors[0] != 4) {
                // Skip horizontal
            } else {
                val left: Anchor = child.left
                val right: Anchor = child.right
                val x: Int = left.margin
                // Right edge is the parent width less the right margin: width 300 with margins 10
                // and 20 gives edges 10 and 280 and width 270.
                val wrap: Int = parent.currentWidth() - right.margin
                left.variable = helper.createVariable(left)
                right.variable = helper.createVariable(right)
                // Both anchor variables are pinned in the solver to these fixed positions.
                helper.addEquality(left.variable, x)
                helper.addEquality(right.variable, wrap)
                child.horizontalResolution = 2
                child.x = x
                val width: Int = wrap - x
                // The child's size is clamped to its minimum, but the solver equalities keep the
                // unclamped edges: width 300 with margins 150 and 160 gives -10, so minWidth is
                // used.
                if (width < child.minWidth) {
                    child.width = child.minWidth
                } else {
                    child.width = width
                }
            }

            // Returning here skips only the vertical axis; any horizontal result is already
            // applied.
            if (parent.dimensionBehaviors[1] == 2 || child.dimensionBehaviors[1] != 4) {
                return
            }

            val top: Anchor = child.top
            val bottom: Anchor = child.bottom
            val y: Int = top.margin
            val wrap: Int = parent.currentHeight() - bottom.margin

            top.variable = helper.createVariable(top)
            bottom.variable = helper.createVariable(bottom)
            helper.addEquality(top.variable, y)
            helper.addEquality(bottom.variable, wrap)

            // The baseline gets its own equality at top plus baselineDistance when that distance
            // is positive or visibility is 8.
            if (child.baselineDistance > 0 || child.visibility == 8) {
                val center: Anchor = child.baseline
                center.variable = helper.createVariable(center)
                helper.addEquality(center.variable, child.baselineDistance + y)
            }

            child.verticalResolution = 2
            child.y = y
            val height: Int = wrap - y

            if (height < child.minHeight) {
                child.height = child.minHeight
            } else {
                child.height = height
            }
        }

        // Least-squares polynomial fit (degree at most 2) through a QR decomposition.
        @JvmStatic
        fun fitPolynomial(x: ArrayList<Float>, y: ArrayList<Float>): PolynomialFit {
            // Both checks throw IllegalArgumentException before any matrix work.
            if (x.size != y.size) {
                throw IllegalArgumentException("x and y must be the same length")
            }
            if (x.isEmpty()) {
                throw IllegalArgumentException("At least one point must be provided")
            }

            // The degree is capped at one less than the point count, so one point fits a constant
            // and two fit a line; unused coefficients stay 0 in the three-entry list.
            var degree: Int = 2
            if (degree >= x.size) {
                degree = x.size - 1
            }

            val coefficients: ArrayList<Float> = ArrayList(3)
            for (i in 0 until 3) {
                coefficients.add(0.0f)
            }

            // The matrices are stored transposed: one row per power of x and one column per point.
            val cols: Int = x.size
            val rows: Int = degree + 1

            val vandermonde: FloatMatrix = FloatMatrix(rows, cols)
            for (col in 0 until cols) {
                // Row r, column c holds x[c] to the power r, each built from the row above: x = 3
                // gives 1, 3, 9.
                vandermonde.set(1.0f, 0, col)
                for (row in 1 until rows) {
                    val value: Float = x[col] * vandermonde.get(row - 1, col)
                    vandermonde.set(value, row, col)
                }
            }

            // Gram-Schmidt: each q row starts as its power row, has its projections onto earlier
            // orthonormal rows removed, then is scaled to unit length.
            val qMatrix: FloatMatrix = FloatMatrix(rows, cols)
            val rMatrix: FloatMatrix = FloatMatrix(rows, rows)

            for (i in 0 until rows) {
                for (j in 0 until cols) {
                    qMatrix.set(vandermonde.get(i, j), i, j)
                }
                for (j in 0 until i) {
                    val projection: Float = qMatrix.row(i).dot(qMatrix.row(j))
                    for (k in 0 until cols) {
                        val updated: Float = qMatrix.get(i, k) - qMatrix.get(j, k) * projection
                        qMatrix.set(updated, i, k)
                    }
                }
                val columnVector: FloatVector = qMatrix.row(i)
                val norm: Float = Math.sqrt(columnVector.dot(columnVector).toDouble()).toFloat()
                // A near-zero norm means this power row depends on earlier ones, for example two
                // points with the same x when the degree is at least 1.
                if (norm < 1e-06) {
                    throw IllegalArgumentException("Vectors are linearly dependent or zero so no solution. TODO(jdoe), actually determine what this means")
                }
                val scale: Float = 1.0f / norm
                for (j in 0 until cols) {
                    val normalized: Float = qMatrix.get(i, j) * scale
                    qMatrix.set(normalized, i, j)
                }
                // R holds q_i·v_j on and above the diagonal and zero below, so it is upper
                // triangular.
                for (j in 0 until rows) {
                    val element: Float = if (j < i) 0.0f else qMatrix.row(i).dot(vandermonde.row(j))
                    rMatrix.set(element, i, j)
                }
            }

            val targetVector: FloatVector = FloatVector(cols)
            for (k in 0 until cols) {
                val value: Float = y[k] * 1.0f
                (targetVector.values as Array<Float>)[k] = value
            }

            // Back substitution on the upper triangular matrix.
            for (p in degree downTo 0) {
                // Because the q rows are orthonormal, q_p·y gives the p-th entry of Qᵀy; removing
                // the known higher coefficients and dividing by R's diagonal solves R·c = Qᵀy from
                // the highest power down.
                coefficients[p] = qMatrix.row(p).dot(targetVector)
                for (q in degree downTo p + 1) {
                    coefficients[p] -= coefficients[q] * rMatrix.get(p, q)
                }
                coefficients[p] /= rMatrix.get(p, p)
            }

            // The mean feeds the total sum of squares used for R².
            val mean: Float = y.sum().toFloat() / y.size
            var residualSum: Float = 0.0f
            var totalSum: Float = 0.0f

            for (m in y.indices) {
                // The residual is y minus the polynomial evaluated with powers of x built up one
                // multiply at a time.
                var errorStart: Float = y[m] - coefficients[0]
                var power: Float = 1.0f
                for (n in 1..degree) {
                    power *= x[m]
                    errorStart -= coefficients[n] * power
                }

                residualSum += errorStart * 1.0f * errorStart

                val deviation: Float = y[m] - mean
                totalSum += deviation * 1.0f * deviation
            }

            // R² is 1 − residual/total; nearly constant y would divide by almost zero, so 1 is
            // returned. Points (0,2),(1,4) fit a line exactly: residual 0, R² 1.
            val rSquared: Float = if (totalSum <= 1.0E-6f) 1.0f else 1.0f - residualSum / totalSum
            return PolynomialFit(coefficients, rSquared)
        }

        @JvmStatic
        fun createSerializedValue(key: String, serializer: KSerializer<*>): CategoryBindingBase {
            // The serializer is wrapped in an adapter and bound to the key; nothing is serialized
            // here.
            return CategoryBindingBase(key, SerializerAdapter(serializer))
        }

        @JvmStatic
        fun methodSignature(method: Method): String {
            val paramTypes: Array<out Class<*>> = method.parameterTypes
            // Parameter descriptors are joined with no separator inside parentheses, then the
            // method name and the return-type descriptor frame them.
            val params: String = ArrayJoining.join(paramTypes, "", "(", ")", DescriptorMappers.CLASS_DESCRIPTOR, 24)
            val returnType: Class<*> = method.returnType
            return "${method.name}$params${ClassDescriptors.descriptorOf(returnType)}"
        }

        @JvmStatic
        @Throws(IOException::class)
        fun appendValue(builder: Appendable, value: Any?, transform: Transform<Any?, Any?>?) {
            // A non-null transform takes precedence and must return a CharSequence or null, else
            // the cast throws.
            val element: CharSequence?

            if (transform != null) {
                element = transform.invoke(value) as CharSequence?
            } else if (value != null && value !is CharSequence) {
                // A Char is appended through Appendable's char overload instead of being converted
                // to a String.
                if (value is Char) {
                    builder.append(value)
                    return
                }
                element = value.toString()
            } else {
                element = value as CharSequence?
            }

            // A null element makes Appendable append the text "null".
            builder.append(element)
        }

        @JvmStatic
        fun parseVersion(version: String): VersionInfo {
            // "1.2.3" gives 1, 2, 3; parts after the third are ignored, fewer than three throws
            // IndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
            val parts = version.split(Regex("\\."))
            val major = parts[0].toInt()
            val minor = parts[1].toInt()
            val micro = parts[2].toInt()
            return VersionInfo(major, minor, micro)
        }

        @JvmStatic
        fun negateRounded(value: Float): Int {
            var result: Float

            // Rounds away from zero before negating: 2.3 gives -3, -2.3 gives 3, 0.0 gives 0.
            if (value >= 0.0f) {
                result = Math.ceil(value.toDouble()).toFloat()
            } else {
                result = Math.floor(value.toDouble()).toFloat()
            }
            return result.toInt() * -1
        }

        @JvmStatic
        fun hasFlag(flags: Int, flag: Int): Boolean {
            // True only when every bit of flag is set: flags 0b101 with flag 0b100 is true, with
            // 0b110 false; flag 0 is always true.
            return (flags and flag) == flag
        }

        @JvmStatic
        fun findViewByIdDeep(id: Int, root: View): View? {
            // The root's own id is not compared; each direct child's subtree is searched in order
            // and the first hit wins, and a non-group root gives null.
            if (root is ViewGroup) {
                val group = root
                for (i in 0 until group.getChildCount()) {
                    val child = group.getChildAt(i)
                    val nestedView = child.findViewById<View>(id)
                    if (nestedView != null) {
                        return nestedView
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun findDescendantOfType(root: View, clazz: Class<*>): View? {
            // The root itself matches first; otherwise only its direct children are tested, in
            // order, and the first instance of the class is returned.
            if (!clazz.isInstance(root)) {
                if (root is ViewGroup) {
                    val group = root
                    var match: View? = null
                    val iterator: Iterator<*> = ViewGroupChildren.children(group).iterator()
                    while (true) {
                        if (!iterator.hasNext()) {
                            break
                        }
                        val next = iterator.next()
                        if (clazz.isInstance(next as View)) {
                            match = next
                            break
                        }
                    }
                    if (match == null) {
                        return null
                    }
                    return clazz.cast(match) as View
                }
                return null
            }
            return clazz.cast(root) as View
        }

        @JvmStatic
        fun createRtpSource(port: Int): UriSource {
            // The port is appended after a colon to the fixed rtp base, so port 5004 ends in
            // ":5004".
            val uriString = StringFormats.format("%s:%d", "rtp://0.0.0.0", port)
            val uri = Uri.parse(uriString)
            return UriSource(uri)
        }

        @JvmStatic
        fun wrapFactory(defaultFactory: Factory<Any?>): Holder<Any?> {
            return Holder(defaultFactory)
        }

        @JvmStatic
        fun addIfNotEmpty(target: ArrayList<String>, input: ValueSource) {
            // The supplier is read once; TextUtils.isEmpty is true for null or length 0, so the
            // non-null assertion only runs on a non-empty value.
            val value = input.get() as String?
            if (!TextUtils.isEmpty(value)) {
                target.add(value!!)
            }
        }
    }

    override fun zza_7(): Any? {
        val flags: List<*> = FlagDefinitions.all
        return (gc_2.c.a.zza_6() as hc_2).zza()
    }

    override fun currentLocales(): List<LocaleWrapper> {
        // The list always holds exactly one entry, the default locale as it is when called.
        val locale = Locale.getDefault()
        return ListFactory.single(LocaleWrapper(locale))
    }

    override fun onEnter(handle: Handle) {
        // Entering proceeds at once; exiting below does nothing.
        handle.proceed()
    }

    override fun onExit(handle: Handle) {}

    override fun parseLanguageTag(languageTag: String): LocaleWrapper {
        // Locale.forLanguageTag builds a locale from a tag such as "en-US".
        val locale = Locale.forLanguageTag(languageTag)
        return LocaleWrapper(locale)
    }

    /**
     * Any argument that is not a zn0 throws ClassCastException.
     */
    override fun zza_5(value: Any?) {
        (value as zn0).zzo()
    }
}
