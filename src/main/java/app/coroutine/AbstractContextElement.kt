/*
 * Base for a context element that stores its key and folds by applying the operation once to
 * itself.
 */
package app.coroutine

abstract class AbstractContextElement(
    final override val key: CoroutineContext.Key<*>
) : CoroutineContext.Element {

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        return operation(initial, this)
    }
}
