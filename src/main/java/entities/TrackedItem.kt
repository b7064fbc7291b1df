package entities

/**
 * An item whose display is tracked for its sponsor: tracking is on for sponsored items.
 */
interface TrackedItem {
    val isSponsored: Boolean

    val isEnabled: Boolean
        get() = isSponsored
}
