package listing

/**
 * An entry opened from a list, known by its id.
 */
interface EmptyViewDefaults {

    val id: Long

    /**
     * Whether this entry is the one [query] asks for.
     */
    fun matches(query: ListQuery): Boolean
}
