/*
 * A shared, stateless callback that does nothing whenever an action is required.
 */
package app.food.ui2

internal object NoOpAction: () -> Unit {
    override fun invoke() {
    }
}
