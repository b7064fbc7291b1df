/*
 * Describes one video with its metadata and quality sources, and picks a usable source for a
 * requested quality. findSourceByQuality sorts with QualityComparator only when no exact match
 * exists. equals, hashCode and toString derive from the constructor fields, but equality leaves
 * out cover and both roll URLs.
 */
package app.player4

import com.gardenor.core.player.model.QualitySource

class VideoItem(val title:String? = null,
                val subTitle: String? = null,
                val duration:Long? = 0L,
                val sources: List<QualitySource>? = emptyList(),
                val thumbnail: String? = null,
                val cover: String? = null,
                val preRollUrl: String? = null,
                val postRollUrl: String? = null) {

    /**
     * Null until something assigns it; equals, hashCode and toString all ignore it.
     */
    var playable:Boolean? = null

    /**
     * Reverses the natural order of quality, so sorting puts the greatest value first; with A < B,
     * the list A, B sorts to B, A.
     */
    class QualityComparator : Comparator<QualitySource> {
        override fun compare(first: QualitySource, second: QualitySource): Int {
            // highest quality first
            return compareValues(second.quality, first.quality)
        }
    }

    /**
     * Tries an exact quality match that has a URL, then falls back to the greatest-quality source
     * with a URL; returns null when sources is null or no source has a URL.
     */
    fun findSourceByQuality(quality: VideoQuality): QualitySource? {
        return this.sources?.firstOrNull { it.quality == quality && it.urlSource != null } ?:
        this.sources?.sortedWith(QualityComparator())?.firstOrNull { it.urlSource != null }
    }

    override fun toString(): String {
        return "Video(title=$title, subTitle=$subTitle, duration=$duration, sources=$sources, thumbnail=$thumbnail, cover=$cover, preRollUrl=$preRollUrl, postRollUrl=$postRollUrl)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so a subclass instance never equals a plain VideoItem.
        if (javaClass != other?.javaClass) return false

        other as VideoItem

        if (title != other.title) return false
        if (subTitle != other.subTitle) return false
        if (duration != other.duration) return false
        if (sources != other.sources) return false
        if (thumbnail != other.thumbnail) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (subTitle?.hashCode() ?: 0)
        result = 31 * result + (duration?.hashCode() ?: 0)
        result = 31 * result + (sources?.hashCode() ?: 0)
        result = 31 * result + (thumbnail?.hashCode() ?: 0)
        return result
    }
}
