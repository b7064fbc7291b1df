package app.common

/**
 * An entity known by a numeric id.
 */
interface Identifiable {
    val id: Long
}
