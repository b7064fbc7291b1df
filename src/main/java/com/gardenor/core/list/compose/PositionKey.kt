/*
 * Parcelable key that pairs a position with an Int type, and compares equal only when both match.
 */
package com.gardenor.core.list.compose

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PositionKey(val position: Int, val type: Int) : Parcelable
