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

/**
 * Library internals (Play services ads and measurement, gson, kotlinx.serialization, Compose,
 * kotlin-reflect) that were merged into SharedUtils under lost names. Nothing calls them.
 */
object SharedUtilsInternals : bh.p1_2, com.google.android.gms.common.internal.j_2, bq0, com.google.gson.internal.n_2,
    py.a_2.c_2 {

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

    fun createInstance(context: Context, name: String): ut.e_2<*> {
        return ut.e_2<Any?>(context, null, name, null)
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

    override fun d(element: Any?): Iterable<*> {
        return (element as sw.b_2).a().d() as Iterable<*>
    }

    override fun zza_7(): Any? {
        return ga_2.c.zza_6().zzB()
    }

    fun childName(parent: qx.d_2, name: String): qx.c_2 {
        return parent.b(qx.e_2.k(name)).h()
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

    override fun a(result: com.google.android.gms.common.api.i_2): Any? {
        return null
    }

    override fun c(): Any {
        // A new sorted concurrent map on every call, never a shared one.
        return ConcurrentSkipListMap<Any, Any>()
    }

    override fun zza_5(o1: Any?) {
        (o1 as up0).zzd()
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
}
