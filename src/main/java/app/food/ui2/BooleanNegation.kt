package app.food.ui2

/** Lambda that returns the negation of its Boolean argument. */
object BooleanNegation : kotlin.jvm.functions.Function1<Boolean, Boolean> {
    /**
     * Stateless singleton; for example, true gives false and false gives true.
     */
    override fun invoke(x: Boolean): Boolean = !x
}
