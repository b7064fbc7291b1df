/*
 * Gathers unrelated helpers in one object that is also a Room auto-migration spec: after
 * migration, onPostMigrate reads brand user ids and marks their recipes in two tables through
 * updateAuthorIdsInChunks, which splits id sets into groups of at most 999 bound arguments.
 * chooseEncodingMode walks a message while keeping a running cost estimate per mode, using
 * findMinimumCounts to round and compare those costs and the character-class predicates to price
 * each character. The reflective View helpers share cache fields filled on their first call and
 * reused afterwards. The remaining members build spans, sets, lists and strings, or check values
 * for null.
 */
package app.util2

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.text.Spannable
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.view.View
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.core.content.contentValuesOf
import androidx.exifinterface.media.ExifInterface
import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.android.material.textfield.TextInputLayout
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import org.eclipse.collections.api.RichIterable
import org.eclipse.collections.api.block.predicate.Predicate
import org.eclipse.collections.api.block.predicate.Predicate2
import org.eclipse.collections.api.block.procedure.primitive.ObjectIntProcedure
import org.eclipse.collections.api.set.primitive.LongSet
import org.eclipse.collections.impl.factory.primitive.LongSets
import predicates.AdPlacement
import java.io.File
import java.io.IOException
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Arrays
import java.util.Collections
import kotlin.math.roundToInt

/** Common utility functions shared across Kotlin and Android layers. */
object SharedUtils : AutoMigrationSpec {

    /**
     * Holds the looked-up method after the first setFrame call, and stays null if the lookup
     * failed, so later calls do nothing.
     */
    private var setFrameMethod: Method? = null
    /**
     * Set after the first lookup whether or not it succeeded, so a missing method is not searched
     * for again.
     */
    private var setFrameFetched = false
    /**
     * Holds the looked-up field after the first setViewFlags call, and stays null if the lookup
     * failed.
     */
    private var viewFlagsField: Field? = null
    /**
     * Set after the first lookup whether or not it succeeded.
     */
    private var viewFlagsFetched = false

    fun computeDescriptorHash(
        desc: SerialDescriptor,
        typeParams: Array<SerialDescriptor>
    ): Int {
        // Starts from the serial name and the type parameters' array hash. It then folds in two
        // 31-based hashes over the element descriptors, names first and kinds second, each
        // starting from 1.
        var hash = (desc.serialName.hashCode() * 31) + Arrays.hashCode(typeParams)
        var nameHash = 1
        // Counts down from elementsCount so that elementsCount - i visits indices 0 to
        // elementsCount - 1 in order. With no elements, both folded hashes stay 1.
        var i = desc.elementsCount
        while (i > 0) {
            // Uses the element descriptor's serial name, which names the element's type rather
            // than the element itself.
            val name: String = desc.getElementDescriptor(desc.elementsCount - i).let { it.serialName ?: "" }
            nameHash = (31 * nameHash) + name.hashCode()
            i--
        }
        // Each step multiplies the running hash by 31, so the order name, type parameters, element
        // names, kinds changes the result.
        hash = (31 * hash) + nameHash
        var kindHash = 1
        i = desc.elementsCount
        while (i > 0) {
            val kind = desc.getElementDescriptor(desc.elementsCount - i).kind
            kindHash = (31 * kindHash) + kind.hashCode()
            i--
        }
        return (31 * hash) + kindHash
    }

    /**
     * Estimates which of six encoding modes (0..5) is cheapest for the characters
     * of [message] starting at [startPos], given the mode currently in use.
     */
    fun chooseEncodingMode(message: String, startPos: Int, currentMode: Int): Int {
        // position moves only in the trailing checks that can turn the result into 0.
        var position = startPos
        var newMode = 4
        // With no characters left from startPos, the current mode is kept as it is.
        if (position < message.length) {
            val charCounts = FloatArray(6)
            // Staying in mode 0 costs nothing and switching costs 1 (1.25 for mode 5). From
            // another mode, that mode costs nothing, mode 0 costs 1 and the rest cost 2 (2.25 for
            // mode 5).
            if (currentMode == 0) {
                charCounts[0] = 0.0f
                charCounts[1] = 1.0f
                charCounts[2] = 1.0f
                charCounts[3] = 1.0f
                charCounts[4] = 1.0f
                charCounts[5] = 1.25f
            } else {
                charCounts[0] = 1.0f
                charCounts[1] = 2.0f
                charCounts[2] = 2.0f
                charCounts[3] = 2.0f
                charCounts[4] = 2.0f
                charCounts[5] = 2.25f
                charCounts[currentMode] = 0.0f
            }
            // intCharCounts receives the costs rounded up, and mins marks which modes tie for the
            // lowest rounded cost.
            val mins = ByteArray(6)
            val intCharCounts = IntArray(6)
            var charsProcessed = 0
            while (true) {
                val index = position + charsProcessed
                // At the end of the message the cheapest rounded total wins, and mode 0 wins any
                // tie it is in. A tie among other modes gives 1. Example from mode 0 with "12":
                // mode 0 costs 1.0, modes 1 to 4 about 2.33 (rounded to 3) and mode 5 costs 3.25
                // (rounded to 4), so the result is 0.
                if (index == message.length) {
                    Arrays.fill(mins, 0.toByte())
                    Arrays.fill(intCharCounts, 0)
                    val min = findMinimumCounts(charCounts, intCharCounts, mins)
                    var minCount = 0
                    for (i in 0 until 6) {
                        minCount += mins[i]
                    }
                    newMode = if (intCharCounts[0] == min) {
                        0
                    } else if (minCount != 1) {
                        1
                    } else if (mins[5] > 0) {
                        5
                    } else if (mins[4] > 0) {
                        4
                    } else if (mins[2] > 0) {
                        2
                    } else if (mins[3] <= 0) {
                        1
                    } else {
                        3
                    }
                    break
                }
                val c = message[index]
                charsProcessed++
                if (isAsciiDigit(c)) {
                    charCounts[0] += 0.5f
                } else if (isHighLatin1(c)) {
                    charCounts[0] = Math.ceil(charCounts[0].toDouble()).toFloat() + 2.0f
                } else {
                    charCounts[0] = Math.ceil(charCounts[0].toDouble()).toFloat() + 1.0f
                }
                // Modes 1 to 3 charge two-thirds of a unit for characters in their own set. Mode 4
                // charges three-quarters for ' ' through '^', and mode 5 charges one unit for
                // every character.
                if (isUpperAlnumOrSpace(c)) {
                    charCounts[1] += 0.6666667f
                } else if (isHighLatin1(c)) {
                    charCounts[1] += 2.6666667f
                } else {
                    charCounts[1] += 1.3333334f
                }
                if (isLowerAlnumOrSpace(c)) {
                    charCounts[2] += 0.6666667f
                } else if (isHighLatin1(c)) {
                    charCounts[2] += 2.6666667f
                } else {
                    charCounts[2] += 1.3333334f
                }
                if (isSafeChar(c)) {
                    charCounts[3] += 0.6666667f
                } else if (isHighLatin1(c)) {
                    charCounts[3] += 4.3333335f
                } else {
                    charCounts[3] += 3.3333333f
                }
                if (c >= ' ' && c <= '^') {
                    charCounts[4] += 0.75f
                } else if (isHighLatin1(c)) {
                    charCounts[4] += 4.25f
                } else {
                    charCounts[4] += 3.25f
                }
                charCounts[5] += 1.0f
                // No decision is made before four characters have been read. If the message ends
                // sooner, the end-of-message rule decides.
                if (charsProcessed < 4) {
                    newMode = 4
                    continue
                }
                Arrays.fill(mins, 0.toByte())
                Arrays.fill(intCharCounts, 0)
                findMinimumCounts(charCounts, intCharCounts, mins)
                // The first rule that holds ends the scan. Mode 0 only has to be strictly
                // cheapest, and mode 5 also wins whenever it is cheaper than mode 0. Every other
                // mode must undercut all others by more than one rounded unit.
                if (intCharCounts[0] < minOf(intCharCounts[5], intCharCounts[1], intCharCounts[2], intCharCounts[3], intCharCounts[4])) {
                    newMode = 0
                    break
                }
                if (intCharCounts[5] < intCharCounts[0]) {
                    newMode = 5
                    break
                }
                if (intCharCounts[5] + 1 < minOf(intCharCounts[1], intCharCounts[2], intCharCounts[3], intCharCounts[4])) {
                    newMode = 5
                    break
                }
                if (intCharCounts[4] + 1 < minOf(intCharCounts[5], intCharCounts[1], intCharCounts[2], intCharCounts[3], intCharCounts[0])) {
                    newMode = 4
                    break
                }
                if (intCharCounts[2] + 1 < minOf(intCharCounts[5], intCharCounts[1], intCharCounts[4], intCharCounts[3], intCharCounts[0])) {
                    newMode = 2
                    break
                }
                if (intCharCounts[3] + 1 < minOf(intCharCounts[5], intCharCounts[1], intCharCounts[4], intCharCounts[2], intCharCounts[0])) {
                    newMode = 3
                    break
                }
                // Mode 1 is weighed without mode 3 here. On a tie with mode 3, characters further
                // ahead are scanned: a carriage return, '*' or '>' found before any character that
                // fails isSafeChar selects mode 3, and otherwise mode 1 stays.
                if (intCharCounts[1] + 1 < minOf(intCharCounts[0], intCharCounts[5], intCharCounts[4], intCharCounts[2])) {
                    if (intCharCounts[1] < intCharCounts[3]) {
                        newMode = 1
                        break
                    }
                    if (intCharCounts[1] == intCharCounts[3]) {
                        newMode = 1
                        var p = position + charsProcessed + 1
                        while (p < message.length) {
                            val tc = message[p]
                            if (tc == '\r' || tc == '*' || tc == '>') {
                                newMode = 3
                                break
                            }
                            if (!isSafeChar(tc)) {
                                break
                            }
                            p++
                        }
                        break
                    }
                }
                // When no rule decided, 4 remains the answer only if the message then runs out.
                // Otherwise the loop reads another character and decides again.
                newMode = 4
            }
        } else {
            newMode = currentMode
        }
        // Keeping mode 3 or 4 requires the next three or four characters to fit that mode's set,
        // or 0 is returned. For example, current mode 4 followed by 'a' (above '^') gives 0.
        if (currentMode == 3 && newMode == 3) {
            val end = Math.min(position + 3, message.length)
            while (position < end) {
                if (!isSafeChar(message[position])) {
                    return 0
                }
                position++
            }
        } else if (currentMode == 4 && newMode == 4) {
            val end = Math.min(position + 4, message.length)
            while (position < end) {
                val c = message[position]
                if (!(c >= ' ' && c <= '^')) {
                    return 0
                }
                position++
            }
        }
        return newMode
    }

    /**
     * Rounds each cost up into intCharCounts and marks in mins every mode whose rounded cost
     * equals the lowest, clearing earlier marks whenever a lower cost appears. It returns that
     * lowest cost. For example, costs 0.5, 1.2 and 1.0 round to 1, 2 and 1, so modes 0 and 2 are
     * marked.
     */
    fun findMinimumCounts(charCounts: FloatArray, intCharCounts: IntArray, mins: ByteArray): Int {
        var min = Int.MAX_VALUE
        for (i in 0 until 6) {
            val current = Math.ceil(charCounts[i].toDouble()).toInt()
            intCharCounts[i] = current
            if (min > current) {
                Arrays.fill(mins, 0.toByte())
                min = current
            }
            if (min == current) {
                mins[i]++
            }
        }
        return min
    }

    /**
     * Color.Unspecified adds no span, leaving the text's existing background.
     */
    fun applyBackgroundColor(spannable: Spannable, color: Color, start: Int, end: Int) {
        if (color != Color.Unspecified) setSpanSafe(spannable, BackgroundColorSpan(color.toArgb()), start, end)
    }

    /**
     * Color.Unspecified adds no span.
     */
    fun applyForegroundColor(spannable: Spannable, color: Color, start: Int, end: Int) {
        if (color != Color.Unspecified) setSpanSafe(spannable, ForegroundColorSpan(color.toArgb()), start, end)
    }

    /**
     * Each span set here is exclusive at both ends, so text inserted exactly at start or end is
     * not covered by it.
     */
    fun setSpanSafe(spannable: Spannable, span: Any, start: Int, end: Int) {
        spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Uses reflection to access the hidden API.
     */
    fun setFrame(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        // Only the first call looks the method up. An IllegalAccessException on invoke is ignored,
        // while an exception thrown by setFrame itself is rethrown as a RuntimeException carrying
        // the original cause.
        if (!setFrameFetched) {
            try {
                val method = View::class.java.getDeclaredMethod("setFrame", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                method.setAccessible(true)
                setFrameMethod = method
            } catch (xNotFound: NoSuchMethodException) {
                Log.i("ViewUtilsBase", "Failed to retrieve setFrame method", xNotFound)
            }
            setFrameFetched = true
        }
        setFrameMethod?.let {
            try {
                // The four Int arguments are boxed for the reflective call.
                it.invoke(view, left, top, right, bottom)
            } catch (ignored: IllegalAccessException) {
            } catch (xTarget: InvocationTargetException) {
                throw RuntimeException(xTarget.cause)
            }
        }
    }

    /**
     * Uses reflection to access the hidden API.
     */
    fun setViewFlags(flags: Int, view: View) {
        // The field is looked up once, as in setFrame. If it is missing, every call does nothing.
        if (!viewFlagsFetched) {
            try {
                val field = View::class.java.getDeclaredField("mViewFlags")
                field.setAccessible(true)
                viewFlagsField = field
            } catch (xNotFound: NoSuchFieldException) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ")
            }
            viewFlagsFetched = true
        }
        viewFlagsField?.let { field ->
            try {
                // Example: flags 0x8 with current flags 0x4 gives 0x8. Bits 0x4 and 0x8 are
                // cleared, the others are kept, and every bit of flags is ORed in, including any
                // bit outside 0xc.
                val viewFlags = field.getInt(view)
                // Replaces the visibility bits of the view flags.
                field.setInt(view, flags or (viewFlags and 0xc.inv()))
            } catch (ignored: IllegalAccessException) {
            }
        }
    }

    /**
     * Rewrites only the orientation tag in the file. A read or write failure is logged and
     * swallowed, so the caller gets no signal.
     */
    fun setExifOrientation(file: File, orientation: Int) {
        try {
            val exif = ExifInterface(file.path)
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation.toString())
            exif.saveAttributes()
        } catch (e: IOException) {
            Log.w("Exif", "Unable to set exif orientation", e)
        }
    }

    /**
     * Sp sizes become an absolute span in pixels through density, which is why the dip flag is
     * false. Em sizes become a relative span, and any other unit adds nothing.
     */
    fun applyTextUnitSpan(spannable: Spannable, fontSize: TextUnit, density: Density, start: Int, end: Int) {
        val type = fontSize.type
        if (type == TextUnitType.Sp) {
            setSpanSafe(
                spannable,
                AbsoluteSizeSpan(with(density) { fontSize.toPx() }.roundToInt(), false),
                start,
                end
            )
        } else if (type == TextUnitType.Em) {
            setSpanSafe(spannable, RelativeSizeSpan(fontSize.value), start, end)
        }
    }

    /**
     * Sets isSponsored to 1 on rows whose authorId is in the set, binding at most 999 ids per
     * statement. Larger sets are split into chunks that each go through the first branch, so 2500
     * ids give updates of 999, 999 and 502 rows.
     */
    fun updateAuthorIdsInChunks(db: SupportSQLiteDatabase, table: String, brandUserIds: LongSet) {
        if (brandUserIds.size() <= 999) {
            val values = contentValuesOf("isSponsored" to "1")
            val placeholders = StringBuilder()
            placeholders.append("(")
            val iterator = brandUserIds.longIterator()
            var count = 0
            while (iterator.hasNext()) {
                iterator.next()
                if (++count > 1) {
                    placeholders.append(",")
                }
                // One bind placeholder per id.
                placeholders.append("?")
            }
            placeholders.append(")")
            val whereClause = "authorId IN " + placeholders.toString()
            val ids = brandUserIds.toArray()
            // update takes the where arguments as an array of objects, so the primitive ids are
            // boxed into Array<Long>.
            val whereArgs = Array<Long>(ids.size) { ids[it] }
            db.update(table, SQLiteDatabase.CONFLICT_NONE, values, whereClause, whereArgs)
        } else {
            for (chunk in brandUserIds.chunk(999)) {
                updateAuthorIdsInChunks(db, table, LongSets.immutable.withAll(chunk))
            }
        }
    }

    /**
     * The app's Json, configured by [builderAction] over the default settings.
     */
    fun createJsonFactory(builderAction: (JsonBuilder) -> Unit): Json = Json(Json.Default, builderAction)

    /**
     * Both bounds must be positive and minLines must not exceed maxLines. Each require throws
     * IllegalArgumentException with its message.
     */
    fun checkLineLimits(minLines: Int, maxLines: Int) {
        require(minLines > 0 && maxLines > 0) { "both minLines $minLines and maxLines $maxLines must be greater than zero" }
        require(minLines <= maxLines) { "minLines $minLines must be less than or equal to maxLines $maxLines" }
    }

    fun createPrimitiveDescriptor(serialName: String, kind: PrimitiveKind): SerialDescriptor {
        // Blank names and the names of the built-in primitive serializers are rejected.
        return PrimitiveSerialDescriptor(serialName, kind)
    }

    /**
     * Stops at the first rejected element. An empty iterable gives true.
     */
    fun allMatch(iterable: Iterable<*>, predicate: Predicate<Any?>): Boolean {
        for (element in iterable) if (!predicate.accept(element)) return false
        return true
    }

    /**
     * Indices start at 0 and follow the iteration order.
     */
    fun forEachIndexed(iterable: Iterable<*>, action: ObjectIntProcedure<Any?>) {
        var index = 0
        for (item in iterable) {
            action.value(item, index++)
        }
    }

    /**
     * Joins the console base address, project id and app id into one path. The ids are inserted as
     * given, without encoding.
     */
    fun buildFirebaseConsoleUrl(projectId: String, appId: String): String {
        return String.format(
            /* format = */ "%s/project/%s/performance/app/android:%s",
            /* ...args = */ "https://console.firebase.google.com",
            projectId,
            appId
        )
    }

    /**
     * Returns a mutable HashSet, in which duplicates collapse and order is not kept.
     */
    fun hashSetOf(vararg elements: Any?): HashSet<Any?> {
        return kotlin.collections.hashSetOf(*elements)
    }

    /**
     * Pads the hex code to four digits, so 'é' (0xe9) is reported as 00e9. A Char code never
     * exceeds four hex digits, so the substring index stays valid.
     */
    fun throwIllegalCharacter(char: Char): Nothing {
        val string = Integer.toHexString(char.code)
        val paddedString = "0000".substring(0, 4 - string.length) + string
        throw IllegalArgumentException("Illegal character: " + char + " (0x" + paddedString + ")")
    }

    fun isAsciiDigit(char: Char): Boolean {
        return (('0'.code)..('9'.code)).contains(char.code.toInt())
    }

    fun isHighLatin1(char: Char): Boolean {
        return char.code.toInt() in 128..255
    }

    /**
     * True for space, '0'..'9' and 'A'..'Z'.
     */
    fun isUpperAlnumOrSpace(ch: Char): Boolean {
        val c = ch.code
        return if (c != 32 && (c < 48 || c > 57)) c in 65..90 else true
    }

    /**
     * True for space, '0'..'9' and 'a'..'z'.
     */
    fun isLowerAlnumOrSpace(ch: Char): Boolean {
        val c = ch.code
        return if (c != 32 && (c < 48 || c > 57)) c in 97..122 else true
    }

    /**
     * Accepts the same characters as isUpperAlnumOrSpace, plus carriage return, '*' and '>'.
     */
    fun isSafeChar(ch: Char): Boolean {
        val c = ch.code
        return if (c != 13 && c != 42 && c != 62 && c != 32 && (c < 48 || c > 57)) c in 65..90 else true
    }

    /**
     * Keeps the first occurrence of each element in insertion order.
     */
    fun linkedSetOf(vararg elements: Any?): Set<Any?> {
        return kotlin.collections.linkedSetOf(*elements)
    }

    /**
     * An empty set becomes the empty set and a one-element set becomes an immutable singleton.
     * Larger sets are returned as the same instance.
     */
    fun compactSet(set: Set<Any?>): Set<Any?> {
        return when (set.size) {
            0 -> emptySet()
            1 -> singletonSet(set.iterator().next())
            else -> set
        }
    }

    /**
     * Removes, through the iterator, every element for which condition(element, itemToRemove)
     * holds. It reports whether anything was removed.
     */
    fun removeMatching(
        receiver: MutableIterable<*>,
        condition: Predicate2<Any?, Any?>,
        itemToRemove: Any?
    ): Boolean {
        var removedAny = false
        val it = receiver.iterator()
        while (it.hasNext()) {
            if (condition.accept(it.next(), itemToRemove)) {
                it.remove()
                removedAny = true
            }
        }
        return removedAny
    }

    /**
     * Sp goes through density, and Em scales fontSizeInPixels, so 1.5em at 16 px gives 24 px. Any
     * other unit gives NaN.
     */
    fun toPixels(fontSize: TextUnit, fontSizeInPixels: Float, density: Density): Float {
        val type = fontSize.type
        return if (type == TextUnitType.Sp) {
            (with(density) { fontSize.toPx() })
        } else {
            if (type == TextUnitType.Em) {
                fontSize.value * fontSizeInPixels
            } else {
                Float.NaN
            }
        }
    }

    /**
     * Resource id 0 clears the error instead of looking up a string.
     */
    fun setErrorResId(layout: TextInputLayout, errorResId: Int) {
        layout.error = if (errorResId == 0) null else layout.resources.getString(errorResId)
    }

    fun singletonSet(element: Any?): Set<Any?> {
        return Collections.singleton(element)
    }

    /**
     * Duplicates are dropped and the first-seen order is kept.
     */
    fun setOf(vararg elements: Any?): Set<Any?> {
        return if (elements.size > 0) elements.toSet() else emptySet()
    }

    /**
     * Prints a placeholder in place of the collection itself, so a collection that contains itself
     * does not recurse while being printed.
     */
    fun toStringSafe(collection: RichIterable<*>, element: Any?): String {
        return if (element === collection) "(this ${collection::class.java.simpleName})" else element.toString()
    }

    fun addIfNotNull(element: Any?, destination: java.util.AbstractCollection<Any?>) {
        if (element != null) {
            destination.add(element)
        }
    }

    /**
     * Writes the elements as "[a, b]", each through toStringSafe, and an empty collection gives
     * "[]". Appendable.append declares IOException, which is rethrown unchecked.
     */
    fun appendElements(collection: RichIterable<*>, builder: StringBuilder) {
        try {
            (builder as Appendable).append("[")
            val iterator = collection.iterator()
            if (iterator.hasNext()) {
                var element = iterator.next()
                while (true) {
                    builder.append(toStringSafe(collection, element))
                    if (!iterator.hasNext()) {
                        break
                    }
                    builder.append(", ")
                    element = iterator.next()
                }
            }
            builder.append("]")
        } catch (e: IOException) {
            throw RuntimeException(e)
        }
    }

    /**
     * A null value throws IllegalStateException naming the type's canonical name. Any other value
     * passes.
     */
    fun requireSet(type: Class<*>, value: Any?) {
        if (value == null) {
            throw IllegalStateException(type.canonicalName + " must be set")
        }
    }

    /**
     * A null value throws NullPointerException. Any other value passes.
     */
    fun requireProvided(value: Any?) {
        if (value == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
    }

    /**
     * Same check and message as requireProvided.
     */
    fun requireProvidedValue(value: Any?) {
        if (value == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
    }

    /**
     * Empty and single-element lists are replaced by new immutable lists. Larger lists are trimmed
     * and returned as the same mutable instance.
     */
    fun toImmutableList(receiver: ArrayList<*>): List<*> {
        return when (receiver.size) {
            0 -> emptyList<Any>()
            1 -> listOf(receiver[0])
            else -> {
                receiver.trimToSize()
                receiver
            }
        }
    }

    fun previousIndex(position: AdPlacement): Int {
        val current = position.firstAdIndex
        // Wraps around: when firstAdIndex is 0 the result is increment - 1, e.g. 5 gives 4.
        return if (current == 0) position.increment - 1 else current - 1
    }

    /**
     * Runs after the auto-migration and collects the id of every user with isBrand = 1, read from
     * the cursor's first column. With no such users, nothing is updated.
     */
    override fun onPostMigrate(db: SupportSQLiteDatabase) {
        val brandUserIds = LongSets.mutable.empty()
        db.query("SELECT id FROM User WHERE isBrand = 1").use { cursor ->
            while (cursor.moveToNext()) {
                brandUserIds.add(cursor.getLong(0))
            }
        }
        if (brandUserIds.isEmpty()) {
            return
        }
        // The transaction is marked successful only if both updates finish without throwing; it
        // ends in every case. Both tables are updated in the same transaction.
        db.beginTransaction()
        try {
            updateAuthorIdsInChunks(db, "LightRecipe", brandUserIds)
            updateAuthorIdsInChunks(db, "Recipe", brandUserIds)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

}
