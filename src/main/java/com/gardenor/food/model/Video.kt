/*
 * Video is a serializable and parcelable media entry that may hold a Dailymotion id, a playable
 * URL or both, along with a title, a cover photo and a duration. resolveSource turns it into a
 * VideoInfo, which gives a player its type and the value to play, and copies the title and cover
 * url from the video. writeToParcel and CREATOR must read and write the fields in the same order.
 * Equality and hashing cover every field.
 */
package com.gardenor.food.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.serializers.DurationAsSecondsSerializer
import java.time.Duration
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("video")
class Video(
    @SerialName("@id")
    override val id: Long,
    val url: String? = null,
    @SerialName("dailymotion_id")
    val dailymotionId: String? = null,
    val title: String? = null,
    val cover: Photo? = null,
    @Serializable(with = DurationAsSecondsSerializer::class)
    val duration: Duration = Duration.ZERO
) : IndexedFoodEntity, Parcelable {

    /**
     * The player that plays a source: ExoPlayer for native urls, Dailymotion's for its ids.
     */
    enum class PlayerType {
        NATIVE,
        DAILYMOTION;
    }

    /**
     * A VideoInfo gives a player its type, the value to load, and the title and cover url to
     * display.
     */
    interface VideoInfo {
        val type: PlayerType
        val title: String?
        val cover: String?
        val value: String

        /**
         * The URL serves as both id and value. The title and the cover url are copied from the
         * video at construction, and the video itself is not kept.
         */
        class NativeSource(val id: String, video: Video) : VideoInfo {
            override val type: PlayerType = PlayerType.NATIVE
            override val title = video.title
            override val cover = video.cover?.url
            override val value = id
            override fun toString() = "Native(url=$id, title=$title, cover=$cover)"

            /**
             * Compares only id, title and cover, because type is fixed for the class and value
             * equals id; a DailymotionSource with the same fields is never equal because the class
             * check fails.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is NativeSource) return false

                if (id != other.id) return false
                if (title != other.title) return false
                if (cover != other.cover) return false

                return true
            }

            override fun hashCode(): Int {
                var result = id.hashCode()
                result = 31 * result + (title?.hashCode() ?: 0)
                result = 31 * result + (cover?.hashCode() ?: 0)
                return result
            }
        }

        /**
         * Has the same shape as NativeSource, but the id is a Dailymotion video id rather than a
         * URL.
         */
        class DailymotionSource(val id: String, video: Video) : VideoInfo {
            override val type: PlayerType = PlayerType.DAILYMOTION
            override val title = video.title
            override val cover = video.cover?.url
            override val value = id
            override fun toString() = "Dailymotion(id=$id, title=$title, cover=$cover)"

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is DailymotionSource) return false

                if (id != other.id) return false
                if (title != other.title) return false
                if (cover != other.cover) return false

                return true
            }

            override fun hashCode(): Int {
                var result = id.hashCode()
                result = 31 * result + (title?.hashCode() ?: 0)
                result = 31 * result + (cover?.hashCode() ?: 0)
                return result
            }
        }
    }

    /**
     * Nothing special such as a file descriptor is written, so the content flags are zero.
     */
    override fun describeContents(): Int = 0

    /**
     * Fields are written in a fixed order that createFromParcel must follow exactly.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeLong(id)
        writeString(url)
        writeString(dailymotionId)
        writeString(title)
        // An int marker, 0 or 1, comes before the cover so the reader knows whether Photo data
        // follows.
        if (cover == null) {
            writeInt(0)
        } else {
            writeInt(1)
            cover.writeToParcel(out, flags)
        }
        // The duration goes into the parcel as a Java Serializable.
        writeSerializable(duration)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Video> = object : Parcelable.Creator<Video> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // Values are read in the order they were written. A zero marker means no cover,
                // and otherwise Photo.CREATOR reads the photo from the current parcel position
                // before the duration is read.
                Video(
                    readLong(),
                    readString(),
                    readString(),
                    readString(),
                    if (readInt() == 0) null else Photo.CREATOR.createFromParcel(parcel),
                    readSerializable() as Duration
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<Video>(size)
        }
    }

    override fun toString(): String {
        return "Video(id=$id, url=$url, dailymotionId=$dailymotionId, title=$title, cover=$cover, duration=$duration)"
    }

    /**
     * Compares every constructor field, including the duration and the cover.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Video) return false

        if (id != other.id) return false
        if (url != other.url) return false
        if (dailymotionId != other.dailymotionId) return false
        if (title != other.title) return false
        if (cover != other.cover) return false
        if (duration != other.duration) return false

        return true
    }

    /**
     * Combines the same fields that equals compares with the multiplier 31, and a null field
     * counts as 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (dailymotionId?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (cover?.hashCode() ?: 0)
        result = 31 * result + duration.hashCode()
        return result
    }

    // A Dailymotion id takes precedence over a native URL
    fun resolveSource(context: Context): VideoInfo? {
        val dailymotionId = dailymotionId
        // A Dailymotion id is checked first: a video with both the dailymotionId "x" and a url
        // yields a DailymotionSource whose value is "x".
        if (dailymotionId != null) return VideoInfo.DailymotionSource(dailymotionId, this)
        val nativeUrl = url
        if (nativeUrl != null) return VideoInfo.NativeSource(nativeUrl, this)

        // A video with neither a Dailymotion id nor a url has nothing to play.
        return null
    }
}
