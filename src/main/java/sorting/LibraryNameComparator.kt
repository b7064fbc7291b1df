package sorting

import app.libinfo.Library

/**
 * Libraries by name, ignoring case.
 */
class LibraryNameComparator : Comparator<Library> {
    override fun compare(a: Library, b: Library): Int = a.name.compareTo(b.name, ignoreCase = true)
}
