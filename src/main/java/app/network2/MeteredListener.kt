package app.network2

/**
 * Told when the device gains or loses its connection.
 */
interface MeteredListener {
    fun onConnectedChanged(isConnected: Boolean)
}
