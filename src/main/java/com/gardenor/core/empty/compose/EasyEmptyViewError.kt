/*
 * Defines the error payloads that can be written to a Parcel. Simple carries no data and is always
 * restored as one shared instance. Exception carries a Throwable that is written with Java
 * serialization.
 */
package com.gardenor.core.empty.compose

import android.os.Parcel
import android.os.Parcelable

sealed interface EasyEmptyViewError : Parcelable {
    class Simple : EasyEmptyViewError {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Writes a placeholder int so that the entry is not empty. The creator reads this int
            // back before it returns the shared instance.
            out.writeInt(1)
        }

        companion object {
            val instance = Simple()

            @Suppress("unused")
            @JvmField
            val CREATOR = SimpleCreator()

            class SimpleCreator : Parcelable.Creator<Simple> {
                override fun createFromParcel(parcel: Parcel): Simple {
                    // Consumes the placeholder int so that later reads from the same parcel stay
                    // aligned.
                    parcel.readInt()
                    return instance
                }

                override fun newArray(size: Int): Array<Simple?> = arrayOfNulls(size)
            }
        }
    }

    data class Exception(val throwable: Throwable) : EasyEmptyViewError {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // This needs the Throwable and its contents to be serializable. The creator reads it
            // back with readSerializable and casts it to Throwable.
            out.writeSerializable(throwable)
        }

        @Suppress("unused")
        companion object {
            @JvmField
            val CREATOR = ExceptionCreator()

            class ExceptionCreator : Parcelable.Creator<Exception> {
                override fun createFromParcel(parcel: Parcel): Exception {
                    return Exception(parcel.readSerializable() as Throwable)
                }

                override fun newArray(size: Int): Array<Exception?> = arrayOfNulls(size)
            }
        }
    }
}
