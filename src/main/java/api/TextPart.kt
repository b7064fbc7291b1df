package api

/**
 * Sends a multipart part as plain text (the value's toString) rather than as JSON, so that a
 * String email goes as `camille@example.com`, not `"camille@example.com"`.
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class TextPart
