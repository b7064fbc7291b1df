/*
 * Callback that calls cancel(false) on the held future, ignoring its argument.
 */
package app.timer

internal class FutureCancelHandler(
    val future: bj.e_2<*>
) : (Throwable?) -> Unit {

    override operator fun invoke(
        t: Throwable?
    ) {
        future.cancel(false)
    }
}
