/*
 * Singleton function object that returns its Boolean argument unchanged.
 */
package app.emptystate

public object UnboxLambda : (Boolean) -> Boolean {
    override fun invoke(b: Boolean): Boolean = b
}
