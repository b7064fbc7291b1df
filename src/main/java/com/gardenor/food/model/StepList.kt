/*
 * A list of recipe steps that keeps two lists, originalSteps and steps, with steps defaulting to
 * originalSteps. Every List operation, such as size, get or iteration, is delegated to steps, so
 * using a StepList as a list sees only steps. Parcelling writes each list as its size followed by
 * its elements, and StepListCreator reads them back in that order. StepListSerializer handles
 * serialization.
 */
package com.gardenor.food.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable(with = StepListSerializer::class)
class StepList(
    val originalSteps: List<Step> = listOf(),
    val steps: List<Step> = originalSteps,
) : List<Step> by steps, Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // Each list is written as its size followed by its elements
            writeInt(originalSteps.size)
            originalSteps.forEach { step -> step.writeToParcel(out, flags) }
            writeInt(steps.size)
            steps.forEach { step -> step.writeToParcel(out, flags) }
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StepList) return false

        if (originalSteps != other.originalSteps) return false
        if (steps != other.steps) return false

        return true
    }
    override fun hashCode(): Int {
        var result = originalSteps.hashCode()
        result = 31 * result + steps.hashCode()
        return result
    }
    override fun toString(): String {
        return "StepList(originalSteps=$originalSteps, steps=$steps)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StepList> = StepListCreator()
    }

    class StepListCreator : Parcelable.Creator<StepList> {
        override fun createFromParcel(parcel: Parcel): StepList {
            val originalSize = parcel.readInt()
            // The size read first presizes the ArrayList and drives repeat, so a count of 0 gives
            // an empty list. The two lists are rebuilt separately, so a step that appears in both
            // comes back as two equal but distinct objects.
            val originalVal = ArrayList<Step>(originalSize)
            repeat(originalSize) {
                originalVal += Step.CREATOR.createFromParcel(parcel)
            }
            val size = parcel.readInt()
            val stepsVal = ArrayList<Step>(size)
            repeat(size) {
                stepsVal += Step.CREATOR.createFromParcel(parcel)
            }
            return with(parcel) {
                StepList(originalVal, stepsVal)
            }
        }

        override fun newArray(size: Int): Array<StepList?> {
            return arrayOfNulls(size)
        }
    }
}
