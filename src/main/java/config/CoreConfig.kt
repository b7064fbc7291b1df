package config

/** Settings of the app's core modules, set when the application starts. */
object CoreConfig {
    /** Reports non-fatal errors; null while crash reporting is off. */
    @JvmField
    var errorReporter: ErrorReporter? = null

    fun interface ErrorReporter {
        fun report(error: Throwable)
    }
}
