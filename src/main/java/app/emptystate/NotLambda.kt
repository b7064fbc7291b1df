/*
 * Singleton function object that returns the negation of its Boolean argument.
 */
package app.emptystate

public object NotLambda : (Boolean) -> Boolean {
    override fun invoke(b: Boolean): Boolean {
        return !b
    }
}
