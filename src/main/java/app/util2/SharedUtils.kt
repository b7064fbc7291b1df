package app.util2

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.text.Spannable
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.LocaleSpan
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.view.View
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.core.content.contentValuesOf
import com.google.android.gms.internal.ads.bq0
import com.google.android.gms.internal.ads.ch0
import com.google.android.gms.internal.ads.if0
import com.google.android.gms.internal.ads.u11
import com.google.android.gms.internal.ads.up0
import com.google.android.gms.internal.measurement.a9_2
import com.google.android.gms.internal.measurement.b9_2
import com.google.android.gms.internal.measurement.ga_2
import com.google.android.material.textfield.TextInputLayout
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import java.io.File
import java.io.IOException
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.ConcurrentSkipListMap
import kotlin.math.roundToInt
import kotlin.reflect.KType

/** Common utility functions shared across Kotlin and Android layers. */
object SharedUtils : bh.p1_2, com.google.android.gms.common.internal.j_2, bq0, com.google.gson.internal.n_2,
    d5.a_2, py.a_2.c_2 {

    private var setFrameMethod: Method? = null
    private var setFrameFetched = false
    private var viewFlagsField: Field? = null
    private var viewFlagsFetched = false

    @JvmField
    val adsInstanceZero = if0(0)

    @JvmField
    val adsInstanceOne = ch0(1)

    @JvmField
    val otherAdsInstanceZero = u11(0)

    @JvmField
    val measurementInstance = a9_2(1)

    @JvmField
    val otherMeasurementInstance = b9_2(1)

    fun computeDescriptorHash(
        desc: SerialDescriptor,
        typeParams: Array<SerialDescriptor>
    ): Int {
        // Combines, in order, the serial name, the type-parameter descriptors, each element's
        // serial name and each element's kind. Reordering elements therefore changes the hash.
        // With no elements both element hashes stay 1.
        var hash = (desc.serialName.hashCode() * 31) + Arrays.hashCode(typeParams)
        var nameHash = 1
        var i = desc.elementsCount
        // Counts down but reads indices upward from 0, so elements are hashed in declaration
        // order.
        while (i > 0) {
            val name: String = desc.getElementDescriptor(desc.elementsCount - i).let { it.serialName ?: "" }
            nameHash = (31 * nameHash) + name.hashCode()
            i--
        }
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
        var position = startPos
        var newMode = 4
        if (position < message.length) {
            // Running cost per mode, indexed by mode number. From mode 0, staying costs 0 and
            // every other mode costs 1. From any other mode, staying is free, mode 0 costs 1 and
            // the rest cost 2. Mode 5 always carries an extra 0.25.
            val charCounts = FloatArray(6)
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
            val mins = ByteArray(6)
            val intCharCounts = IntArray(6)
            var charsProcessed = 0
            // Each pass adds one character's cost to every mode. A decision is made early only
            // after at least four characters, otherwise at the end of the message.
            while (true) {
                val index = position + charsProcessed
                // At the end of the message, mode 0 wins any tie it is part of. A tie among other
                // modes gives 1. A single winner is checked in the order 5, 4, 2, 3, else 1.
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
                // Modes 1 to 4 each have a cheap character set, a dearer fallback and a dearest
                // cost for 128..255. Mode 5 costs one per character whatever it is.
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
                // Fewer than four characters seen is too early to decide, so keep reading.
                if (charsProcessed < 4) {
                    newMode = 4
                    continue
                }
                // Worked example from mode 0 on "1234": costs are 2, 3.67, 3.67, 3.67, 4 and 5.25,
                // rounded up to 2, 4, 4, 4, 4, 6, so the mode 0 check below picks 0.
                Arrays.fill(mins, 0.toByte())
                Arrays.fill(intCharCounts, 0)
                findMinimumCounts(charCounts, intCharCounts, mins)
                if (intCharCounts[0] < minOf(intCharCounts[5], intCharCounts[1], intCharCounts[2], intCharCounts[3], intCharCounts[4])) {
                    newMode = 0
                    break
                }
                // Mode 5 wins outright once it is cheaper than mode 0. Against the other modes it
                // needs a margin of more than one whole unit, as modes 4, 2 and 3 do below.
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
                // Mode 1 needs the one-unit margin over 0, 2, 4 and 5 and must not lose to mode 3.
                // On a tie with mode 3, the characters further ahead decide.
                if (intCharCounts[1] + 1 < minOf(intCharCounts[0], intCharCounts[5], intCharCounts[4], intCharCounts[2])) {
                    if (intCharCounts[1] < intCharCounts[3]) {
                        newMode = 1
                        break
                    }
                    // Scans on while characters stay in the isSafeChar set. Meeting '\r', '*' or
                    // '>' first switches to mode 3; any other stop keeps 1.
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
                // No mode is clearly ahead yet, so keep reading.
                newMode = 4
            }
        } else {
            // Nothing left to encode, so stay in the current mode.
            newMode = currentMode
        }
        // Staying in mode 3 or 4 also requires the next 3 or 4 characters (fewer near the end) to
        // fit that mode; otherwise mode 0 is returned.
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
     * Rounds each running cost up into intCharCounts, flags in mins every mode sharing the lowest
     * rounded cost, and returns that cost. E.g. 2.0, 3.67, 3.67, 3.67, 4.0, 5.25 gives 2, 4, 4, 4,
     * 4, 6, mins 1, 0, 0, 0, 0, 0, and returns 2.
     */
    fun findMinimumCounts(charCounts: FloatArray, intCharCounts: IntArray, mins: ByteArray): Int {
        var min = Int.MAX_VALUE
        for (i in 0 until 6) {
            val current = Math.ceil(charCounts[i].toDouble()).toInt()
            intCharCounts[i] = current
            if (min > current) {
                // A new lower minimum clears the flags of modes that tied the previous one.
                Arrays.fill(mins, 0.toByte())
                min = current
            }
            if (min == current) {
                mins[i]++
            }
        }
        return min
    }

    @Suppress("UNCHECKED_CAST")
    fun serializerForType(
        module: android.support.v4.media.b_2,
        type: KType,
        failOnMissingTypeArgSerializer: Boolean
    ): KSerializer<*>? {
        val rootClass = b7.d_2.j(type)
        val isNullable = type.isMarkedNullable
        // Star projections have no concrete type and throw here, before any lookup.
        val typeArguments = type.arguments.map {
            requireNotNull(it.type) { "Star projections in type arguments are not allowed, but had $type" }
        }
        val cachedSerializer: KSerializer<*>?
        if (typeArguments.isEmpty()) {
            cachedSerializer = if (!isNullable) {
                az.p_2.a_7.a(rootClass)
            } else {
                az.p_2.b_5.a(rootClass)
            }
        } else {
            val cached = (if (!isNullable) az.p_2.c_5 else az.p_2.d_4).a(rootClass, typeArguments)
            // When failOnMissingTypeArgSerializer is true, a failed cached lookup falls through to
            // the module. When false, the whole call returns null.
            cachedSerializer = if (failOnMissingTypeArgSerializer) {
                cached.getOrNull()
            } else {
                if (cached.exceptionOrNull() != null) {
                    return null
                }
                cached.getOrNull()
            }
        }
        if (cachedSerializer != null) {
            return cachedSerializer
        }
        val contextual: KSerializer<*>?
        if (typeArguments.isEmpty()) {
            contextual = module.V(rootClass, emptyList())
        } else {
            // A null here means an argument serializer was missing, so no serializer is built.
            val argSerializers = androidx.activity.q_2.X(module, typeArguments, failOnMissingTypeArgSerializer)
                ?: return null
            contextual = androidx.activity.q_2.M(rootClass, typeArguments, argSerializers)
                ?: module.V(rootClass, argSerializers)
        }
        if (contextual == null) {
            return null
        }
        // Nullability is applied here only to serializers found through the module path. The
        // cached path returns its result as is.
        return if (isNullable) (contextual as KSerializer<Any>).nullable else contextual
    }

    fun applyBackgroundColor(spannable: Spannable, color: Color, start: Int, end: Int) {
        if (color != Color.Unspecified) setSpanSafe(spannable, BackgroundColorSpan(color.toArgb()), start, end)
    }

    fun applyForegroundColor(spannable: Spannable, color: Color, start: Int, end: Int) {
        if (color != Color.Unspecified) setSpanSafe(spannable, ForegroundColorSpan(color.toArgb()), start, end)
    }

    fun setSpanSafe(spannable: Spannable, span: Any, start: Int, end: Int) {
        spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Uses reflection to access the hidden API.
     */
    fun setFrame(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        // Looked up once. If missing, setFrameMethod stays null and every later call does nothing,
        // with no retry.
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
                // An exception thrown inside setFrame is rethrown with its cause. An access
                // failure is ignored and the frame is left as it was.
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
        if (!viewFlagsFetched) {
            try {
                // Looked up once. After a failure viewFlagsFetched stays true and the field stays
                // null, so later calls do nothing.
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
                // 0xc.inv() keeps every bit except 0x4 and 0x8 before flags is ORed in. E.g.
                // current 0x0C with flags 0x04 gives 0x04. flags itself is not masked, so any
                // other bits in it are set too.
                val viewFlags = field.getInt(view)
                // Replaces the visibility bits of the view flags.
                field.setInt(view, flags or (viewFlags and 0xc.inv()))
            } catch (ignored: IllegalAccessException) {
            }
        }
    }

    fun setExifOrientation(file: File, orientation: Int) {
        try {
            val exif = f4.a_2(file.path)
            exif.E(orientation.toString())
            exif.A()
        } catch (e: IOException) {
            Log.w("Exif", "Unable to set exif orientation", e)
        }
    }

    fun applyTextUnitSpan(spannable: Spannable, fontSize: TextUnit, density: Density, start: Int, end: Int) {
        val type = fontSize.type
        // Sp becomes an absolute pixel size rounded to the nearest integer; false means pixels,
        // not dips. Em becomes a relative span. Other types add no span.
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

    fun applyLocaleSpan(spannable: Spannable, locales: i2.d_2?, start: Int, end: Int) {
        if (locales != null) {
            // From API 24 the whole locale list goes into the span. Below that only the first
            // locale is used, and an empty list falls back to the first entry of i2.g_2.a.a().
            val span: Any = if (Build.VERSION.SDK_INT >= 24) {
                k2.a_2.a.a(locales)
            } else {
                val locale: i2.b_2 = if (locales.isEmpty()) {
                    i2.b_2(i2.g_2.a.a()[0] as i2.e_2)
                } else {
                    locales.a[0]
                }
                LocaleSpan(gl.b_2.Y(locale))
            }
            setSpanSafe(spannable, span, start, end)
        }
    }

    fun updateAuthorIdsInChunks(db: h5.c_2, table: String, brandUserIds: j00.e_2) {
        // Keeps the number of bound ? parameters at 999 or below, the default SQLite limit on
        // older versions. Larger sets are split, and each chunk is handled by a recursive call.
        if (brandUserIds.size() <= 999) {
            val values = contentValuesOf("isSponsored" to "1")
            val placeholders = StringBuilder()
            placeholders.append("(")
            val iterator = brandUserIds.f()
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
            // E.g. three ids give "authorId IN (?,?,?)" with three arguments. An empty set would
            // give "IN ()", which f avoids by returning early.
            val whereClause = "authorId IN " + placeholders.toString()
            val ids = brandUserIds.toArray()
            // Only the count must match the placeholders, since every ? is compared against the
            // same column.
            val whereArgs = Array<Long>(ids.size) { ids[it] }
            db.u0(table, 0, values, whereClause, whereArgs)
        } else {
            for (chunk in brandUserIds.I()) {
                updateAuthorIdsInChunks(db, table, chunk)
            }
        }
    }

    fun createJson(builderAction: (ez.c_2) -> Unit): ez.o_2 {
        val from = ez.a_2.d
        val builder = ez.c_2(from)
        builderAction(builder)
        // Array polymorphism cannot be combined with a discriminator other than "type".
        require(!(builder.i && builder.j != "type")) {
            "Class discriminator should not be specified when array polymorphism is specified"
        }
        val prettyPrint = builder.f
        val indent = builder.g
        // Four spaces is the default indent. Changing it is only allowed with pretty printing, and
        // then only to spaces, tabs, CR or LF; e.g. "\t" passes and "--" fails.
        if (!prettyPrint) {
            require(indent == "    ") { "Indent should not be specified when default printing mode is used" }
        } else if (indent != "    ") {
            val allWhitespace = indent.all { it == ' ' || it == '\t' || it == '\r' || it == '\n' }
            require(allWhitespace) {
                "Only whitespace, tab, newline and carriage return are allowed as pretty print symbols. Had $indent"
            }
        }
        val configuration = ez.e_2(
            builder.a, builder.c, builder.d, builder.e, builder.f, builder.b,
            builder.g, builder.h, builder.i, builder.j, builder.k, builder.l
        )
        return ez.o_2(configuration, builder.m)
    }

    fun createInstance(context: Context, name: String): ut.e_2<*> {
        return ut.e_2<Any?>(context, null, name, null)
    }

    fun checkLineLimits(minLines: Int, maxLines: Int) {
        // E.g. (1, 1) and (2, 5) pass; (0, 3) and (4, 2) throw IllegalArgumentException.
        require(minLines > 0 && maxLines > 0) { "both minLines $minLines and maxLines $maxLines must be greater than zero" }
        require(minLines <= maxLines) { "minLines $minLines must be less than or equal to maxLines $maxLines" }
    }

    fun createPrimitiveDescriptor(serialName: String, kind: bz.d_2): dz.p1_2 {
        require(!serialName.isBlank()) { "Blank serial names are prohibited" }
        // Rejects a name that matches, by sy.o_2.C, the name derived from any registered primitive
        // class, bare or prefixed with "kotlin.". This keeps each serial name pointing to one
        // serializer.
        for (primitiveClass in dz.q1_2.a.keys) {
            val simpleName = primitiveClass.simpleName!!
            val capitalized = dz.q1_2.a(simpleName)
            if (sy.o_2.C(serialName, "kotlin.$capitalized") || sy.o_2.C(serialName, capitalized)) {
                throw IllegalArgumentException(
                    ("\n                The name of serial descriptor should uniquely identify associated serializer.\n                For serial name " +
                        serialName + " there already exist " + dz.q1_2.a(capitalized) +
                        "Serializer.\n                Please refer to SerialDescriptor documentation for additional information.\n            ")
                        .trimIndent()
                )
            }
        }
        return dz.p1_2(serialName, kind)
    }

    fun allMatch(iterable: Iterable<*>, predicate: o00.b_2): Boolean {
        for (element in iterable) if (!predicate.accept(element)) return false
        return true
    }

    fun finishBuilding(setBuilder: rv.f_2): rv.f_2 {
        val backing = setBuilder.a
        backing.b()
        backing.m = true
        return setBuilder
    }

    fun buildClassDescriptor(
        serialName: String,
        descriptors: Array<SerialDescriptor>,
        builderAction: (bz.a_2) -> Unit
    ): bz.e_2 {
        require(!serialName.isBlank()) { "Blank serial names are prohibited" }
        val builder = bz.a_2(serialName)
        builderAction(builder)
        // Element count comes from what builderAction added, not from descriptors.
        return bz.e_2(serialName, StructureKind.CLASS, builder.b.size, descriptors.toList(), builder)
    }

    fun buildDescriptor(
        serialName: String,
        kind: SerialKind,
        descriptors: Array<SerialDescriptor>,
        builder: (bz.a_2) -> Unit
    ): bz.e_2 {
        require(!serialName.isBlank()) { "Blank serial names are prohibited" }
        // CLASS descriptors go through buildClassDescriptor instead.
        require(kind != StructureKind.CLASS) { "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead" }
        val descriptorBuilder = bz.a_2(serialName)
        builder(descriptorBuilder)
        return bz.e_2(serialName, kind, descriptorBuilder.b.size, descriptors.toList(), descriptorBuilder)
    }

    fun buildDescriptorWithDefaultBuilder(
        serialName: String,
        kind: SerialKind,
        descriptors: Array<SerialDescriptor>
    ): bz.e_2 {
        return buildDescriptor(serialName, kind, descriptors, bz.i_2.c)
    }

    fun forEachIndexed(iterable: Iterable<*>, action: q00.c_2) {
        var index = 0
        for (item in iterable) {
            action.X(index++, item)
        }
    }

    override fun d(element: Any?): Iterable<*> {
        return (element as sw.b_2).a().d() as Iterable<*>
    }

    override fun zza_7(): Any? {
        return ga_2.c.zza_6().zzB()
    }

    fun buildFirebaseConsoleUrl(projectId: String, appId: String): String {
        return String.format(
            /* format = */ "%s/project/%s/performance/app/android:%s",
            /* ...args = */ "https://console.firebase.google.com",
            projectId,
            appId
        )
    }

    fun hashSetOf(vararg elements: Any?): HashSet<Any?> {
        return kotlin.collections.hashSetOf(*elements)
    }

    fun throwIllegalCharacter(char: Char): Nothing {
        val string = Integer.toHexString(char.code)
        // Left-pads the lowercase hex code to four digits, e.g. code 0x1B gives "001b". A Char
        // never needs more than four.
        val paddedString = "0000".substring(0, 4 - string.length) + string
        throw IllegalArgumentException("Illegal character: " + char + " (0x" + paddedString + ")")
    }

    fun isAsciiDigit(char: Char): Boolean {
        return (('0'.code)..('9'.code)).contains(char.code.toInt())
    }

    fun isHighLatin1(char: Char): Boolean {
        return char.code.toInt() in 128..255
    }

    fun isUpperAlnumOrSpace(ch: Char): Boolean {
        val c = ch.code
        // True for space, digits and 'A'..'Z'.
        return if (c != 32 && (c < 48 || c > 57)) c in 65..90 else true
    }

    fun isLowerAlnumOrSpace(ch: Char): Boolean {
        val c = ch.code
        // True for space, digits and 'a'..'z'.
        return if (c != 32 && (c < 48 || c > 57)) c in 97..122 else true
    }

    fun isSafeChar(ch: Char): Boolean {
        val c = ch.code
        // True for CR, '*', '>', space, digits and 'A'..'Z'.
        return if (c != 13 && c != 42 && c != 62 && c != 32 && (c < 48 || c > 57)) c in 65..90 else true
    }

    fun linkedSetOf(vararg elements: Any?): Set<Any?> {
        return kotlin.collections.linkedSetOf(*elements)
    }

    fun compactSet(set: Set<Any?>): Set<Any?> {
        // Zero and one elements give immutable sets. Larger sets are returned as the same
        // instance, not copied.
        return when (set.size) {
            0 -> emptySet()
            1 -> singletonSet(set.iterator().next())
            else -> set
        }
    }

    fun removeMatching(
        receiver: MutableIterable<*>,
        condition: w10.d_2,
        itemToRemove: Any?
    ): Boolean {
        var removedAny = false
        val it = receiver.iterator()
        while (it.hasNext()) {
            if (condition.accept(it.next(), itemToRemove)) {
                // Removing through the iterator keeps the loop valid while the collection changes.
                it.remove()
                removedAny = true
            }
        }
        return removedAny
    }

    fun toPixels(fontSize: TextUnit, fontSizeInPixels: Float, density: Density): Float {
        val type = fontSize.type
        // Sp goes through density. Em scales fontSizeInPixels, e.g. 1.5em at 16px is 24px. Any
        // other type gives NaN.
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

    fun setTextInputError(layout: TextInputLayout, errorResId: Int) {
        // A resource id of 0 clears the error.
        layout.error = if (errorResId == 0) null else layout.resources.getString(errorResId)
    }

    fun singletonSet(element: Any?): Set<Any?> {
        return Collections.singleton(element)
    }

    fun setOf(vararg elements: Any?): Set<Any?> {
        return if (elements.size > 0) elements.toSet() else emptySet()
    }

    fun toStringSafe(collection: j00.g_2, element: Any?): String {
        // A collection that contains itself prints as "(this Name)" instead of recursing without
        // end.
        return if (element === collection) "(this ${collection::class.java.simpleName})" else element.toString()
    }

    fun childName(parent: qx.d_2, name: String): qx.c_2 {
        return parent.b(qx.e_2.k(name)).h()
    }

    fun addIfNotNull(element: Any?, destination: java.util.AbstractCollection<Any?>) {
        if (element != null) {
            destination.add(element)
        }
    }

    fun appendElements(collection: j00.g_2, builder: StringBuilder) {
        // Output looks like "[a, b]"; an empty collection gives "[]".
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

    fun requireSet(type: Class<*>, value: Any?) {
        if (value == null) {
            throw IllegalStateException(type.canonicalName + " must be set")
        }
    }

    fun requireProvided(value: Any?) {
        if (value == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
    }

    fun requireProvidedValue(value: Any?) {
        if (value == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
    }

    /**
     * Remembers a boolean state that starts as false and (re)launches the effect
     * that updates it whenever the interaction source changes.
     */
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun collectInteractionState(interactionSource: x.k_2, composer: o0.i_2, changed: Int): o0.n1_2 {
        composer.u(-1692965168)
        val empty = o0.i_2.a_2.a
        // The first composition stores a false state; later ones reuse it.
        var remembered = composer.v()
        if (remembered === empty) {
            remembered = bg.t_2.F(false)
            composer.p(remembered)
        }
        val state = remembered as o0.n1_2
        composer.u(511388516)
        val keysChanged = composer.J(interactionSource) or composer.J(state)
        var effect = composer.v()
        // A new effect lambda is stored only when interactionSource or state changed, or when none
        // is stored yet. Otherwise the stored one is passed on.
        if (keysChanged || effect === empty) {
            effect = x.q_2(interactionSource, state, null)
            composer.p(effect)
        }
        composer.I()
        o0.y0_2.d(interactionSource, effect as Function2<Any?, Any?, Any?>, composer)
        composer.I()
        return state
    }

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

    fun convertDoubleTime(time: Double, sourceUnit: ty.c_2, targetUnit: ty.c_2): Double {
        val target = targetUnit.a
        val source = sourceUnit.a
        val factor = target.convert(1L, source)
        // When one source unit converts to zero target units because the target is coarser, divide
        // by the reverse factor instead. E.g. 1500 ms to seconds gives 1500 / 1000 = 1.5 rather
        // than 0.
        return if (factor > 0L) {
            time * factor
        } else {
            time / source.convert(1L, target)
        }
    }

    fun convertLongTime(time: Long, sourceUnit: ty.c_2, targetUnit: ty.c_2): Long {
        return targetUnit.a.convert(time, sourceUnit.a)
    }

    fun bundleToParcel(message: List<*>): ByteArray {
        val list = kf.a_2.d(message)
        val bundle = Bundle()
        bundle.putParcelableArrayList("c", list)
        val p = Parcel.obtain()
        p.writeBundle(bundle)
        val bytes = p.marshall()
        // marshall() returns the bytes as a new array, so the parcel can be recycled before
        // returning.
        p.recycle()
        return bytes
    }

    fun findClass(finder: jx.n_2, classId: qx.b_2): jx.o_2? {
        val result = finder.b(classId)
        return result?.a
    }

    fun previousIndex(position: ao.a_2): Int {
        val current = position.b
        // Wraps around: when b is 0 the result is a - 1, e.g. a = 5 gives 4.
        return if (current == 0) position.a - 1 else current - 1
    }

    override fun a(result: com.google.android.gms.common.api.i_2): Any? {
        return null
    }

    override fun c(): Any {
        // A new sorted concurrent map on every call, never a shared one.
        return ConcurrentSkipListMap<Any, Any>()
    }

    override fun f(db: h5.c_2) {
        // Collects every brand user id before writing, so both tables get the same set.
        val brandUserIds = a10.e_2.b.empty()
        db.h("SELECT id FROM User WHERE isBrand = 1").use { cursor ->
            while (cursor.moveToNext()) {
                brandUserIds.add(cursor.getLong(0))
            }
        }
        // With no ids, return before any write starts.
        if (brandUserIds.isEmpty()) {
            return
        }
        // U() runs only if both updates finish without throwing; X() runs in every case. Both
        // tables are updated between the same M() and X() calls.
        db.M()
        try {
            updateAuthorIdsInChunks(db, "LightRecipe", brandUserIds)
            updateAuthorIdsInChunks(db, "Recipe", brandUserIds)
            db.U()
        } finally {
            db.X()
        }
    }

    override fun zza_5(o1: Any?) {
        (o1 as up0).zzd()
    }
}
