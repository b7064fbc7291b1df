package app.annotation

/**
 * Marks a function that is safe to call from any thread.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
annotation class SafeCall
