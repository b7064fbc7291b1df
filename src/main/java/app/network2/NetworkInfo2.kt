/*
 * Describes a network state; DEFAULT is disconnected, with network type 3 and no names.
 */
package app.network2

data class NetworkInfo2 @JvmOverloads constructor (
  val networkType: Int = 3,
  val specificNetworkType: String? = null,
  val networkName: String? = null,
  val connected: Boolean = false
) {

  companion object {

    val DEFAULT = NetworkInfo2()
  }
}
