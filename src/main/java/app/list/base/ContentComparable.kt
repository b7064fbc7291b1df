package app.list.base

/**
 * Row content that decides itself whether another content shows the same thing, in place of
 * equals, when the list diffs its rows.
 */
interface ContentComparable {
    fun isSameContentAs(other: Any): Boolean
}
