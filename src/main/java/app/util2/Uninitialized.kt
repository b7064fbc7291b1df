package app.util2

/**
 * Marks a lazily set value that has not been set yet.
 */
object Uninitialized
