/*
 * Stateless (Double) -> Unit callback whose invoke ignores its value.
 */
package app.food.ui2

object NoOpDoubleCallback : (Double) -> Unit {
    override fun invoke(newValue: Double) {
    }
}
