package app.player4

/**
 * Where the player's video ads come from: the IMA SDK, through the ad tag of each video.
 */
enum class AdSource {
    IMA,
}
