/*
 * Defers erasing a type parameter by building new attributes from the lower type and the raw flag,
 * then passing them to the resolver's eraser.
 */
package app.types

import hx.j_2
import iy.b0_2
import iy.y0_2
import sw.w0_2

class TypeAttributesLambda(
    val resolver: TypeResolver,
    val typeParameter: w0_2,
    val attributes: JavaTypeAttributes,
    val type: y0_2,
    val typeMapping: j_2,
) : Function0<b0_2> {

    override fun invoke(): b0_2 {
        // This is null when type.n() returns null, which leaves defaultType null.
        val lowerType = type.n()?.p()
        val newAttributes = attributes.copy(
            defaultType = lowerType,
            isRaw = typeMapping.u()
        )
        return resolver.typeParameterEraser.a(typeParameter, newAttributes)

    }

}
