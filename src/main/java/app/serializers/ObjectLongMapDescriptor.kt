/*
 * Describes an object-to-long map in the flat layout kotlinx uses for maps, where element indices
 * alternate key, value, key, value. Even indices take the key descriptor and odd indices take the
 * Long descriptor. ObjectLongMapSerializer builds this descriptor from its own key serializer and
 * passes it to every encode and decode call.
 */
package app.serializers

import kotlinx.serialization.SealedSerializationApi
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind

@OptIn(SealedSerializationApi::class)
class ObjectLongMapDescriptor(
    serializer: ObjectLongMapSerializer<*>
) : SerialDescriptor {
    private val keyDescriptor = serializer.keySerializer.descriptor
    private val valueDescriptor = Long.serializer().descriptor
    override val serialName: String = "objectLongMap"
    /**
     * Two is the number of element kinds, key and value. The real indices are unbounded and grow
     * with the size of the map.
     */
    override val elementsCount: Int = 2

    override fun isElementOptional(index: Int): Boolean {
        require(index >= 0) { "Illegal index $index, $serialName expects only non-negative indices" }
        return false
    }

    override fun getElementAnnotations(index: Int): List<Annotation> {
        require(index >= 0) { "Illegal index $index, $serialName expects only non-negative indices" }
        return emptyList()
    }

    override fun getElementDescriptor(index: Int): SerialDescriptor {
        require(index >= 0) { "Illegal index $index, $serialName expects only non-negative indices" }
        // For example, index 4 gives 4 % 2 == 0, which is the third key, and index 5 is the third
        // value. Negative indices are rejected above, so the remainder is always 0 or 1.
        return when (index % 2) {
            0 -> keyDescriptor
            1 -> valueDescriptor
            else -> error("Unreached")
        }
    }

    /**
     * Element names are the decimal indices, so "3" maps back to 3. A name that is not numeric
     * throws IllegalArgumentException.
     */
    override fun getElementIndex(name: String): Int =
        name.toIntOrNull() ?: throw IllegalArgumentException("$name is not a valid map index")

    override fun getElementName(index: Int): String =
        index.toString()

    override val annotations: List<Annotation> get() = emptyList()
    override val isInline: Boolean get() = false
    override val isNullable: Boolean get() = false
    override val kind: SerialKind get() = StructureKind.MAP
}
