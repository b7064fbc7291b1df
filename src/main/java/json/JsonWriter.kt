package json

import java.io.Closeable
import java.io.Flushable
import kotlin.jvm.internal.f0_2

/**
 * Writes JSON one value at a time. Keeps the stack of open scopes together with the names and
 * indices that make up the path to the current element.
 */
abstract class JsonWriter : Closeable, Flushable {
	/**
	 * Returns the JSON path to the element that the writer is currently at.
	 */
	val path: String?
		get() = f0_2.r(
			stackSize,
			scopes,
			pathIndices,
			pathNames
		)

	@JvmField
	var stackSize = 0
	@JvmField
	var scopes = IntArray(32)
	@JvmField
	var pathNames = arrayOfNulls<String>(32)
	@JvmField
	var pathIndices = IntArray(32)

	@JvmField
	var htmlSafe = false

	@JvmField
	var serializeNulls = false

	@JvmField
	var markedStackSize = -1

	/**
	 * Begins encoding a new JSON array.
	 */
	abstract fun beginArray(): JsonWriter

	/**
	 * Ends the current JSON array.
	 */
	abstract fun endArray(): JsonWriter

	/**
	 * Begins encoding a new JSON object.
	 */
	abstract fun beginObject(): JsonWriter

	/**
	 * Ends the current JSON object.
	 */
	abstract fun endObject(): JsonWriter

	/**
	 * Encodes the property name.
	 *
	 */
	abstract fun name(name: String): JsonWriter

	/**
	 * Encodes `value`.
	 */
	abstract fun value(value: String?): JsonWriter

	/**
	 * Encodes `null`.
	 */
	abstract fun nullValue(): JsonWriter

	/**
	 * Encodes `value`.
	 */
	abstract fun value(value: Boolean): JsonWriter

	/**
	 * Encodes `value`.
	 *
	 */
	abstract fun value(value: Double): JsonWriter

	/**
	 * Encodes `value`.
	 */
	abstract fun value(value: Long): JsonWriter

	/**
	 * Encodes `value`.
	 *
	 */
	abstract fun value(value: Number?): JsonWriter

	/** Doubles the stack arrays once they are full; fails when the nesting reaches 256 levels. */
	fun growStack() {
		// Grows only when every slot is used; returning otherwise keeps stackSize and the array
		// lengths unchanged.
		if (stackSize != scopes.size) {
			return
		}
		// Scopes start at 32 and double to 64, 128, 256, so the 256 check throws instead of
		// growing a fourth time.
		if (stackSize == 256) {
			throw JsonException("Nesting too deep at " + path + ": circular reference?")
		}
		scopes = scopes.copyOf(scopes.size * 2)
		pathNames = pathNames.copyOf(pathNames.size * 2)
		pathIndices = pathIndices.copyOf(pathIndices.size * 2)
		// ObjectJsonWriter's own stack must double with the others so it never falls behind the
		// scopes array.
		if (this is ObjectJsonWriter) {
			val writer: ObjectJsonWriter = this
			writer.stack = writer.stack.copyOf(writer.stack.size * 2)
		}
	}

	fun peekScope(): Int
	{
		// An empty stack is reported as a closed writer.
		if (stackSize != 0)
		{
			return scopes!![stackSize - 1]
		}
		else
		{
			throw IllegalStateException("JsonWriter is closed.")
		}
	}

	/**
	 * Does not grow; callers run growStack first, or a full scopes array throws out of bounds
	 * here.
	 */
	fun push(newTop: Int)
	{
		scopes!![stackSize++] = newTop
	}
}
