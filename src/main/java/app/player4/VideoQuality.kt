package app.player4

/**
 * Qualities a video source can have, from lowest to highest: the order is the one QualitySource
 * and VideoItem.QualityComparator sort by. Each name has a label string "player_video_<name>".
 */
enum class VideoQuality {
    LOW,
    MEDIUM,
    DEFAULT,
    HIGH,
}
