package app.network2

/**
 * Told when the network state changes in any way.
 */
interface NetworkListener {
    fun onChanged()
}
