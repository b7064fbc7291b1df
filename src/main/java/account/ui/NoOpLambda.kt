/*
 * A singleton callback that does nothing, usable wherever a no-argument function is required.
 */
package account.ui

internal object NoOpLambda : Function0<Unit> {
    override fun invoke() {
    }
}
