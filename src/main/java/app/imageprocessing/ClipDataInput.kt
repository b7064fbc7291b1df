package app.imageprocessing

import android.content.ClipData

/**
 * The items of the clip data returned when several pictures are picked, in their order.
 */
class ClipDataInput(private val clipData: ClipData) : Sequence<ClipData.Item> {
    override fun iterator(): Iterator<ClipData.Item> =
        (0 until clipData.itemCount).asSequence().map { clipData.getItemAt(it) }.iterator()
}
