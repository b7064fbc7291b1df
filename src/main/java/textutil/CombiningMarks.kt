package textutil

/**
 * The combining marks that Normalizer's NFD form splits off accented letters ("è" = "e" + "̀").
 */
val COMBINING_MARKS_REGEX = Regex("\\p{Mn}+")
