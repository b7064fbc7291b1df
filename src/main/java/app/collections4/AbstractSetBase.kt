/*
 * Sets are equal when they have the same size and every element of one is in the other; the hash
 * sums the element hashes.
 */
package app.collections4

public abstract class AbstractSetBase<E> : AbstractCollectionBase<E>(), Set<E> {
	final override fun equals(other: Any?): Boolean {
		if (other === this) return true
		if (other !is Set<*>) return false
		@Suppress("UNCHECKED_CAST")
		return size == other.size && containsAll(other as Collection<E>)
	}

	final override fun hashCode(): Int {
		var hc = 0
		for (element in this) {
			// Null elements add zero.
			hc += element?.hashCode() ?: 0
		}
		return hc
	}
}
