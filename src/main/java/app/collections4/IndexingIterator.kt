/*
 * Wraps an iterator and pairs each element with a counter that starts at zero.
 */
package app.collections4

import collectionutil.throwIndexOverflow

public class IndexingIterator<T>(private val iterator: Iterator<T>) : Iterator<IndexedValue<T>> {
	private var index = 0

	override fun hasNext(): Boolean = iterator.hasNext()

	override fun next(): IndexedValue<T> {
		val i = index
		index = i + 1
		// A negative counter means it passed Int.MAX_VALUE; this is checked before the element is
		// read.
		if (i < 0) throwIndexOverflow()
		val value = iterator.next()
		return IndexedValue(i, value)
	}
}
