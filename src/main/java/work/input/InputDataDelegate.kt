/*
 * Property delegate that reads a worker's input data by the given key, or by the property name
 * when the key is null, and returns the default when the entry is missing or null.
 */
package work.input

import androidx.work.ListenableWorker
import java.util.Collections
import kotlin.reflect.KProperty

public class InputDataDelegate<T>(public val key: String?, public val defaultValue: T) {
	@Suppress("UNCHECKED_CAST")
	public operator fun getValue(thisRef: ListenableWorker, property: KProperty<*>): T {
		var value = Collections.unmodifiableMap(thisRef.inputData.keyValueMap)[key ?: property.name]

		// Boxed arrays are turned back into primitive arrays
		if (value is Array<*>) {
			// The element type picks the primitive array; for example, an Array<Int> becomes an
			// IntArray, and other types stay as stored.
			value = when (value.javaClass.componentType.kotlin) {
				Boolean::class -> (value as Array<Boolean>).toBooleanArray()
				Int::class -> (value as Array<Int>).toIntArray()
				Long::class -> (value as Array<Long>).toLongArray()
				Float::class -> (value as Array<Float>).toFloatArray()
				Double::class -> (value as Array<Double>).toDoubleArray()
				else -> value
			}
		}

		return value as T? ?: defaultValue
	}
}
