package listing

/**
 * Asks a list for the entry with [id].
 */
data class ListQuery(val id: Long)
