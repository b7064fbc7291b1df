package app.list.base

/**
 * Row content known by an id, so a lazy list keys its row by that id (with the row type) and not
 * by position. One interface per type of id; a Long id is [app.common.Identifiable].
 */
interface IndexedItem {
    val id: String
}

interface IntIndexedItem {
    val id: Int
}

interface ByteIndexedItem {
    val id: Byte
}

interface DoubleIndexedItem {
    val id: Double
}

interface FloatIndexedItem {
    val id: Float
}

interface CharIndexedItem {
    val id: Char
}

interface ShortIndexedItem {
    val id: Short
}
