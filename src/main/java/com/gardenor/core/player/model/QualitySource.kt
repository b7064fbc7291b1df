/*
 * Parcelable pair of an optional URL and a VideoQuality; compareTo reverses VideoQuality's order,
 * so sorting puts the greatest quality first.
 */
package com.gardenor.core.player.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.player4.VideoQuality

@Parcelize
data class QualitySource(
        val urlSource: String? = null,
        val quality: VideoQuality = VideoQuality.DEFAULT
) : Parcelable, Comparable<QualitySource> {


    override fun compareTo(other: QualitySource): Int = other.quality.compareTo(quality)

}
