package app.ui.link

/**
 * Told the id of a link that was clicked in a linked text.
 */
fun interface LinkClickListener {
    fun onLinkClicked(linkId: Int)
}
