/*
 * Parcelable pair of the raw advice text and its display CharSequence. The TextUtils helpers write
 * and read the CharSequence so that its supported spans survive parcelling.
 */
package com.gardenor.food.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

data class Advice(
  val originalContent: String,
  val content: CharSequence,
) : Parcelable {
  /**
   * Reads must follow the write order, string first and then the char sequence; a null in either
   * one throws here.
   */
  private constructor(parcel: Parcel) : this(
    originalContent = parcel.readString()!!,
    content = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)!!,
  )

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(originalContent)
    TextUtils.writeToParcel(content, parcel, flags)
  }

  companion object CREATOR : Parcelable.Creator<Advice> {
    override fun createFromParcel(parcel: Parcel): Advice {
      return Advice(parcel)
    }

    override fun newArray(size: Int): Array<Advice?> {
      return arrayOfNulls(size)
    }
  }
}
