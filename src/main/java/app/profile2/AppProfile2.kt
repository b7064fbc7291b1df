package app.profile2

/**
 * An app profile as the profile store keeps it; the model's AppProfile is the one that the
 * backend sends.
 */
interface AppProfile2 {
    val pulseCampaign: String?
}
