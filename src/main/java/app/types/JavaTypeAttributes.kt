/*
 * Bundles the settings that u_2 needs: how a type is used, its flexibility, rawness,
 * annotation-parameter use, visited type parameters and a default type. The accessors a, b and c
 * return the constructor properties. The set of visited type parameters grows through d, and every
 * change is made by copying.
 */
package app.types

import iy.j0_2
import iy.u_2
import sw.w0_2

data class JavaTypeAttributes(
    val howThisTypeIsUsed: TypeUsage,
    val flexibility: JavaTypeFlexibility = JavaTypeFlexibility.INFLEXIBLE,
    val isRaw: Boolean = false,
    val isForAnnotationParameter: Boolean = false,
    val visitedTypeParameters: Set<w0_2>? = null,
    val defaultType: j0_2? = null
) : u_2(howThisTypeIsUsed, visitedTypeParameters, defaultType) {

    override fun a(): j0_2? = defaultType

    override fun b(): TypeUsage = howThisTypeIsUsed

    override fun c(): Set<w0_2>? = visitedTypeParameters

    fun withFlexibility(flexibility: JavaTypeFlexibility) = copy(flexibility = flexibility)

    /**
     * Returns a copy with typeParameter added to the visited set, or with a one-element set when
     * none has been visited yet.
     */
    override fun d(typeParameter: w0_2): u_2 = copy(
        visitedTypeParameters = visitedTypeParameters?.plus(typeParameter) ?: setOf(typeParameter)
    )

    // The visited type parameters take no part in equality
    override fun equals(other: Any?): Boolean {
        if (other !is JavaTypeAttributes) {
            return false
        }
        return other.defaultType == defaultType &&
                other.howThisTypeIsUsed == howThisTypeIsUsed &&
                other.flexibility == flexibility &&
                other.isRaw == isRaw &&
                other.isForAnnotationParameter == isForAnnotationParameter
    }

    override fun hashCode(): Int {
        // This hashes the same five fields that equals compares, so copies that differ only in
        // visited parameters get equal hashes. Because each step adds to the running value, a null
        // defaultType gives h(usage), then 32*h(usage)+h(flexibility), and so on.
        var result = defaultType?.hashCode() ?: 0
        result += 31 * result + howThisTypeIsUsed.hashCode()
        result += 31 * result + flexibility.hashCode()
        result += 31 * result + if (isRaw) 1 else 0
        result += 31 * result + if (isForAnnotationParameter) 1 else 0
        return result
    }
}
