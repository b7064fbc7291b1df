/*
 * The context with no elements: lookups return null, plus returns its argument, fold returns the
 * initial value and minusKey returns itself.
 */
package app.coroutine

import java.io.Serializable

object EmptyContext: CoroutineContext, Serializable {
	private const val serialVersionUID: Long = 0

	/**
	 * Deserialization returns the singleton, so identity checks such as === EmptyContext in plus
	 * still hold.
	 */
	private fun readResolve(): Any = EmptyContext

	override fun <E: CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
		return null
	}

	override fun plus(context: CoroutineContext): CoroutineContext {
		return context
	}

	override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
		return this
	}

	override fun hashCode(): Int {
		return 0
	}

	override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
		return initial
	}

	override fun toString(): String {
		return "EmptyCoroutineContext"
	}
}
