package predicates

/**
 * Where native ads go in a list: one every [increment] items, the first at the 1-based
 * [firstAdIndex] (0 puts it at index increment - 1).
 */
data class AdPlacement(val increment: Int, val firstAdIndex: Int = 0)
