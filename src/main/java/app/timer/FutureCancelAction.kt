/*
 * Callback that calls cancel(false) on the held future, ignoring its cause.
 */
package app.timer

internal class FutureCancelAction(private val future: bj.e_2<*>) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        future.cancel(false)
    }
}
