package app.food.ui2

/** Lambda that does nothing and returns Unit. */
object DefaultUnitLambda : kotlin.jvm.functions.Function0<Unit> {
    /**
     * Single shared instance; calling it has no effect and returns Unit.
     */
    override fun invoke() {}
}
