// Reads internals of kotlin-reflect, kotlinx.serialization and the standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util2

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.MediaStore
import android.util.SparseArray
import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.platform.inspectable
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.core.content.FileProvider
import androidx.core.os.EnvironmentCompat
import com.enki.Enki750g.R
import com.google.android.gms.ads.internal.client.zza
import com.google.android.gms.ads.internal.util.zzbb
import com.google.android.gms.internal.ads.bq0
import com.google.android.gms.internal.ads.w72
import com.google.android.gms.internal.ads.z92
import com.google.android.gms.internal.measurement.ga_2
import com.gardenor.util.resource.ImageIntentInfo
import app.compat.queryIntentActivitiesCompat
import app.constants.BooleanValue
import java.io.File
import java.security.Provider
import java.util.UUID
import javax.crypto.Cipher
import kotlin.reflect.KCallable
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KProperty1
import kotlin.reflect.jvm.internal.KClassImpl
import kotlin.reflect.jvm.internal.KFunctionImpl
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.types.AbbreviatedType
import kotlin.reflect.jvm.internal.impl.types.DefinitelyNotNullType
import kotlin.reflect.jvm.internal.impl.types.IntersectionTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeUtils
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType
import kotlin.reflect.jvm.internal.impl.types.isError
import kotlin.text.checkRadix
import kotlinx.serialization.descriptors.ContextDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.SerialDescriptorForNullable

/**
 * Gathers standalone helpers in one singleton that also implements several interfaces, so the
 * object itself can be passed where those interfaces are expected. The helpers parse unsigned
 * decimals with overflow detection, read members and types through kotlin-reflect internals,
 * unwrap kotlinx.serialization descriptors, choose an enum value, build a Compose click modifier
 * and create a Cipher. Only the two fields and each iterator's index hold values. approximateType
 * and simplifyIntersectionType call each other to strip nullability from intersection members.
 */
object CompatUtils :
    EngineFactory,
    zzbb,
    z92,
    w72,
    bq0 {

    /**
     * The iterator walks values by index from 0, in the array's key order, and re-reads size() on
     * each hasNext, so removals during iteration shift what it sees.
     */
    @JvmStatic
    fun <T> wrapSparseArray(array: SparseArray<T>): Iterator<T> =
        object : Iterator<T> {
            private var index = 0

            override fun hasNext(): Boolean = index < array.size()

            override fun next(): T = array.valueAt(index++)
        }

    @JvmStatic
    fun parseUInt(s: String): UInt? {
        checkRadix(10)
        val length = s.length
        if (length == 0) return null
        val firstChar = s[0]
        val start =
            if (firstChar < '0') {
                // A first character below '0' is accepted only as a '+' followed by more
                // characters, so "", "+" and "-5" all give null.
                if (length == 1 || firstChar != '+') return null
                1
            } else {
                0
            }
        // Starts with the bound for the largest radix and narrows it to the exact bound once exceeded
        var limit = 119304647u
        var result = 0u
        for (index in start until length) {
            val digit = Character.digit(s[index].code, 10)
            if (digit < 0) return null
            // Once result passes the first bound, the limit becomes UInt.MAX_VALUE / 10u =
            // 429496729; passing that as well means the next multiply would exceed 32 bits, so the
            // result is null.
            if (result > limit) {
                if (limit != 119304647u) return null
                limit = UInt.MAX_VALUE / 10u
                if (result > limit) return null
            }
            val beforeAdding = result * 10u
            result = beforeAdding + digit.toUInt()
            // Catches a wrap on the last add: with "4294967296", 429496729 times 10 is 4294967290,
            // and adding 6 wraps to 0, below beforeAdding, so the result is null. "4294967295"
            // fits exactly.
            if (result < beforeAdding) return null
        }
        return result
    }

    @JvmStatic
    fun parseULong(s: String): ULong? {
        checkRadix(10)
        val length = s.length
        if (length == 0) return null
        val firstChar = s[0]
        val start =
            if (firstChar < '0') {
                if (length == 1 || firstChar != '+') return null
                1
            } else {
                0
            }
        val radix = 10uL
        // Starts with the bound for the largest radix and narrows it to the exact bound once exceeded
        var limit = 512409557603043100uL
        var result = 0uL
        for (index in start until length) {
            val digit = Character.digit(s[index].code, 10)
            if (digit < 0) return null
            if (result > limit) {
                if (limit != 512409557603043100uL) return null
                // Same scheme as parseUInt, with the exact bound ULong.MAX_VALUE / 10 =
                // 1844674407370955161.
                limit = ULong.MAX_VALUE / radix
                if (result > limit) return null
            }
            val beforeAdding = result * radix
            result = beforeAdding + digit.toUInt().toULong()
            if (result < beforeAdding) return null
        }
        return result
    }

    /**
     * Tries a definitely-not-null wrapper first, then a rebuilt intersection, and uses a plain
     * non-null copy only when both return null.
     */
    @JvmStatic
    fun approximateType(type: UnwrappedType, preserveNullability: Boolean): UnwrappedType =
        DefinitelyNotNullType.makeDefinitelyNotNull(type, preserveNullability)
            ?: simplifyIntersectionType(type)
            ?: type.makeNullableAsSpecified(false)

    /**
     * Keeps declared, non-static properties without an extension receiver. The cast throws for any
     * KClass that is not a KClassImpl.
     */
    @JvmStatic
    fun filterPropertyMembers(kClass: KClass<*>): List<KCallable<*>> =
        (kClass as KClassImpl<*>).data().declaredNonStaticMembers
            .filter { it.descriptor.extensionReceiverParameter == null && it is KProperty1<*, *> }

    /**
     * Returns the first nested class marked as a companion object, or null if there is none.
     */
    @JvmStatic
    fun findFirstConcreteSuperclass(kClass: KClass<*>): KClass<*>? =
        kClass.nestedClasses.firstOrNull { (it as KClassImpl<*>).descriptor.isCompanionObject }

    /**
     * Like filterPropertyMembers but over all non-static members, so inherited properties are
     * included.
     */
    @JvmStatic
    fun filterNonStaticMembers(kClass: KClass<*>): List<KCallable<*>> =
        (kClass as KClassImpl<*>).data().allNonStaticMembers
            .filter { it.descriptor.extensionReceiverParameter == null && it is KProperty1<*, *> }

    /**
     * Returns the primary constructor, or null when the class has only secondary ones.
     */
    @JvmStatic
    fun findFirstFunction(kClass: KClass<*>): KFunction<*>? =
        (kClass as KClassImpl<*>).constructors
            .firstOrNull { ((it as KFunctionImpl).descriptor as ConstructorDescriptor).isPrimary }

    /**
     * kClass.members includes inherited members, so inherited functions appear here too.
     */
    @JvmStatic
    fun filterFunctions(kClass: KClass<*>): List<KFunction<*>> =
        kClass.members.filterIsInstance<KFunction<*>>()

    @JvmStatic
    fun simplifyIntersectionType(type: KotlinType): SimpleType? {
        // A non-intersection type gives null, so approximateType falls through to its next step.
        val constructor = type.constructor as? IntersectionTypeConstructor ?: return null
        var changed = false
        val newTypes =
            constructor.supertypes.map {
                // Each nullable supertype is approximated recursively without preserving
                // nullability. Non-null supertypes are kept unchanged.
                if (TypeUtils.isNullableType(it)) {
                    changed = true
                    approximateType(it.unwrap(), false)
                } else {
                    it
                }
            }
        // Returning null when nothing was nullable avoids rebuilding an unchanged type.
        if (!changed) return null
        val alternative =
            constructor.alternativeType?.let {
                if (TypeUtils.isNullableType(it)) approximateType(it.unwrap(), false) else it
            }
        return IntersectionTypeConstructor(newTypes).setAlternative(alternative).createType()
    }

    @JvmStatic
    fun findKClass(descriptor: SerialDescriptor): KClass<*>? =
        when (descriptor) {
            is ContextDescriptor -> descriptor.kClass
            is SerialDescriptorForNullable -> findKClass(descriptor.original)
            else -> null
        }

    /**
     * Without hasDefault, selected is merged into entries, and a value is returned only if exactly
     * one distinct element remains. For example, entries {A} with selected A gives A, but with
     * selected B gives null.
     */
    @JvmStatic
    fun resolveEnumValue(
        entries: Set<Enum<*>>,
        name: Enum<*>,
        defaultValue: Enum<*>,
        selected: Any?,
        hasDefault: Boolean,
    ): Any? =
        if (hasDefault) {
            // found is name if entries holds it, otherwise defaultValue if entries holds that,
            // otherwise null. The result is selected, or found when selected is null, except that
            // finding name while selected equals defaultValue gives null.
            when {
                entries.contains(name) -> name
                entries.contains(defaultValue) -> defaultValue
                else -> null
            }.let { found ->
                if (found == name && selected == defaultValue) null else selected ?: found
            }
        } else {
            (if (selected != null) (entries + selected).toSet() else entries).singleOrNull()
        }

    override fun zza(): Any {
        // Touches the flag list so its class is initialised first
        FlagDefinitions.flags
        return ga_2.c.zza().zzb().toInt()
    }

    override fun zza(o: Any?) {
        (o as zza).onAdClicked()
    }

    override fun getInstance(algo: String?, provider: Provider?): Any =
        if (provider != null) {
            Cipher.getInstance(algo, provider)
        } else {
            Cipher.getInstance(algo)
        }

    @JvmField
    val disabledFlag: BooleanValue = BooleanValue(false)

    /**
     * A one-element array, so index 0 of attributes obtained with it refers to maxEmojiCount.
     */
    @JvmField
    val maxEmojiCountAttr: IntArray = intArrayOf(R.attr.maxEmojiCount)

    @JvmStatic
    fun clickableWithIndication(
        selected: Boolean,
        interactionSource: MutableInteractionSource,
        indication: Indication?,
        enabled: Boolean,
        role: Role?,
        onClick: () -> Unit,
    ): Modifier =
        Modifier.inspectable(NoInspectorInfo) {
            // NoInspectorInfo gives the inspector no parameters. The trailing semantics block
            // reports the selected state without merging child semantics.
            Modifier.clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = enabled,
                role = role,
                onClick = onClick,
            ).semantics(mergeDescendants = false) { this.selected = selected }
        }

    @JvmStatic
    fun withAbbreviation(
        expandedType: SimpleType,
        abbreviatedType: SimpleType,
    ): SimpleType {
        // Error types are returned unwrapped, so an abbreviation is attached only to a resolved
        // expanded type.
        if (expandedType.isError) return expandedType
        return AbbreviatedType(expandedType, abbreviatedType)
    }
}
