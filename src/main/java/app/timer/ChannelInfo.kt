/*
 * Data holder pairing a channel id with title and importance values.
 */
package app.timer

internal data class ChannelInfo(val id: String, val title: Int, val importance: Int)
