/*
 * A rating callback that ignores every value it receives.
 */
package app.club

public object GridNoteCardNoopCallback : Function1<Double, Unit> {
    public override fun invoke(rating: Double) {
    }
}
