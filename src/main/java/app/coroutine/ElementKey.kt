/*
 * A key that narrows a base key to a subtype. It follows chains of ElementKeys back to their root
 * key, so isSubKey matches either this key or that root.
 */
package app.coroutine

abstract class ElementKey<out B : CoroutineContext.Element, E : B> (
	baseKey: CoroutineContext.Key<B>,
	private val safeCast: (CoroutineContext.Element) -> E?
) : CoroutineContext.Key<E> {

	private val topmostKey: CoroutineContext.Key<*> =
		if (baseKey is ElementKey<*, *>) baseKey.topmostKey else baseKey

	internal fun isSubKey(key: CoroutineContext.Key<*>): Boolean = key === this || topmostKey === key

	internal fun tryCast(element: CoroutineContext.Element): E? = safeCast(element)
}
