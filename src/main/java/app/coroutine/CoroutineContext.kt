/*
 * Defines a context as a set of elements indexed by key, which can be folded over, looked up,
 * merged with plus and reduced with minusKey. Any single Element is also a context holding just
 * itself.
 */
package app.coroutine

interface CoroutineContext {

	fun <R> fold(initial: R, operation: (R, Element) -> R): R

	operator fun <E : Element> get(key: Key<E>): E?

	// Merges the contexts; a continuation interceptor, if present, is moved to the end.
	operator fun plus(context: CoroutineContext): CoroutineContext =
		if (context === EmptyContext) this else context.fold(this) { acc, element ->
			val removed = acc.minusKey(element.key)
			when {
				// If removing the incoming element's key leaves nothing, the element stands alone,
				// replacing any earlier element with the same key.
				removed === EmptyContext -> element
				else -> {
					val interceptor = removed[ContinuationInterceptor]
					if (interceptor == null) CombinedContext(removed, element)
					else {
						val left = removed.minusKey(ContinuationInterceptor)
						if (left === EmptyContext) CombinedContext(element, interceptor)
						else CombinedContext(CombinedContext(left, element), interceptor)
					}
				}
			}
		}

	fun minusKey(key: Key<*>): CoroutineContext

	interface Key<E: Element>

	interface Element: CoroutineContext {

		val key: Key<*>

		@Suppress("UNCHECKED_CAST")
		override operator fun <E: Element> get(key: Key<E>): E? =
			if (this.key == key) this as E else null

		override fun minusKey(key: Key<*>): CoroutineContext =
			if (this.key == key) EmptyContext else this
	}
}
