/*
 * A function object that ignores its argument and always returns null.
 */
package app.daldalor.viewmodel

internal object NoKeyProvider : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
