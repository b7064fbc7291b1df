/*
 * Models the display state of an empty view. Each subtype fixes the visible and enabled pair:
 * Error is true and true, Offline is true and true, Empty is false and true, and Invisible is
 * false and false. hasFlag tests one bit of a caller's mask for each kind. Error tests 2, Empty
 * tests 1 and Offline tests 4, and Invisible matches any mask. For example, a mask of 3 matches
 * Error, Empty and Invisible but not Offline. The two Error subtypes put their EasyEmptyViewError
 * into the parcel. The other states write only a placeholder int and are restored as their shared
 * instance.
 */
package com.gardenor.core.empty.compose

import android.os.Parcel
import android.os.Parcelable

sealed class State(
    val visible: Boolean,
    val enabled: Boolean,
) : Parcelable {
    /**
     * The error kinds share the visible and enabled values and the bit-2 test. They differ only by
     * class, because each wraps the same kind of error payload.
     */
    sealed class Error : State(true, true) {
        /**
         * Marked final so that both error subtypes answer the same way. For example, flags 6
         * (binary 110) matches, but flags 5 (binary 101) does not.
         */
        final override fun hasFlag(flags: Int): Boolean = (flags and 2) == 2

        abstract val error: EasyEmptyViewError

        data class Static(
            override val error: EasyEmptyViewError
        ) : Error() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeParcelable(error, flags)
            }

            companion object {
                @Suppress("unused")
                @JvmField
                val CREATOR = StaticCreator()

                class StaticCreator : Parcelable.Creator<Static> {
                    override fun createFromParcel(parcel: Parcel): Static {
                        // Loads the nested EasyEmptyViewError with this class's class loader. The
                        // !! throws if the parcel held null in that position.
                        return Static(parcel.readParcelable(Static::class.java.classLoader)!!)
                    }

                    override fun newArray(size: Int): Array<Static?> = arrayOfNulls(size)
                }
            }
        }

        data class Loading(
            override val error: EasyEmptyViewError
        ) : Error() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeParcelable(error, flags)
            }

            companion object {
                @Suppress("unused")
                @JvmField
                val CREATOR = LoadingCreator()

                class LoadingCreator : Parcelable.Creator<Loading> {
                    override fun createFromParcel(parcel: Parcel): Loading {
                        // Works the same way as Static's creator. The only difference is the type
                        // it constructs, so a Loading error comes back as Loading and not as
                        // Static.
                        return Loading(parcel.readParcelable(Loading::class.java.classLoader)!!)
                    }

                    override fun newArray(size: Int): Array<Loading?> = arrayOfNulls(size)
                }
            }
        }
    }

    class Invisible : State(false, false) {
        /**
         * Returns true for every mask, including 0, so an Invisible state passes any flag filter.
         */
        override fun hasFlag(flags: Int): Boolean = true

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        companion object {
            val instance = Invisible()

            @Suppress("unused")
            @JvmField
            val CREATOR = InvisibleCreator()

            class InvisibleCreator : Parcelable.Creator<Invisible> {
                override fun createFromParcel(parcel: Parcel): Invisible {
                    parcel.readInt()
                    return instance
                }

                override fun newArray(size: Int): Array<Invisible?> = arrayOfNulls(size)
            }
        }
    }

    class Empty : State(false, true) {
        /**
         * Tests only bit 1. For example, flags 3 matches, but flags 6 does not.
         */
        override fun hasFlag(flags: Int): Boolean = (flags and 1) == 1

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        companion object {
            val instance = Empty()

            @Suppress("unused")
            @JvmField
            val CREATOR = EmptyCreator()

            class EmptyCreator : Parcelable.Creator<Empty> {
                override fun createFromParcel(parcel: Parcel): Empty {
                    parcel.readInt()
                    return instance
                }

                override fun newArray(size: Int): Array<Empty?> = arrayOfNulls(size)
            }
        }
    }

    class Offline : State(true, true) {
        /**
         * Tests only bit 4. For example, flags 5 matches, but flags 3 does not.
         */
        override fun hasFlag(flags: Int): Boolean = (flags and 4) == 4

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        companion object {
            val instance = Offline()

            @Suppress("unused")
            @JvmField
            val CREATOR = OfflineCreator()

            class OfflineCreator : Parcelable.Creator<Offline> {
                override fun createFromParcel(parcel: Parcel): Offline {
                    parcel.readInt()
                    return instance
                }

                override fun newArray(size: Int): Array<Offline?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Each subtype decides which bits of the caller's mask select it, so callers can filter states
     * by kind without type checks.
     */
    abstract fun hasFlag(flags: Int): Boolean
}
