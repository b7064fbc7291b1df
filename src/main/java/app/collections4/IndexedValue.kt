/*
 * Holds a value together with its integer index; equality compares both.
 */
package app.collections4

public data class IndexedValue<out T>(public val index: Int, public val value: T)
