package app.db

/**
 * One section of a detailed brand channel (row of DaldaLorSection). sectionId is the server's id
 * of the section's content (recipes, articles or products list); total its item count.
 */
data class Section(
    val id: Long,
    val sectionId: Long,
    val type: DaldaLorSectionType,
    val channelId: Long,
    val total: Int,
) {
    constructor(sectionId: Long = 0, type: DaldaLorSectionType, channelId: Long, total: Int = 0) :
        this(0, sectionId, type, channelId, total)
}
