/*
 * Holds a timer entry as six keypad digits laid out as HHMMSS, seeded from the recipe's duration.
 * Key presses shift digits in from the right or out to the right, like a calculator display. Four
 * hand-written flows turn the digit array into hours, minutes, seconds and a non-zero flag, each
 * exposed as an eagerly started StateFlow. submit calls start in viewModelScope.
 */
package com.gardenor.food.recipe.timer.config

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Recipe
import com.gardenor.food.recipe.timer.TimerManager
import com.gardenor.food.tagging.source.Source
import com.gardenor.food.util.AppUtils.getRequired
import java.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class TimerConfigurationViewModel constructor(
    handle: SavedStateHandle,
    val timerManager: TimerManager
) : ViewModel(), TimerItem.KeyListener {
    val recipeInfo = handle.getRequired<RecipeInfo>(ARG_INFO)

    /**
     * Splits the duration into two decimal digits per part; for example, 1h 25m 7s gives
     * [0,1,2,5,0,7].
     */
    val digits = MutableStateFlow(run {
        val duration = recipeInfo.duration
        val hours = duration.toHours().toInt()
        val minutes = duration.toMinutesPart()
        val seconds = duration.toSecondsPart()
        return@run IntArray(6) {
            when(it) {
                // hours
                0 -> hours / 10
                1 -> hours % 10

                // minutes
                2 -> minutes / 10
                3 -> minutes % 10

                // seconds
                4 -> seconds / 10
                5 -> seconds % 10
                else -> throw RuntimeException()
            }
        }
    })

    /**
     * The initial value is computed from the same digits, so the StateFlow is correct before its
     * eager collection first emits. For example, digits [0,1,...] give 1.
     */
    val hours = HoursFlow(digits).stateIn(
        initialValue = digits.value[0] * 10 + digits.value[1],
        scope = viewModelScope,
        started = SharingStarted.Eagerly
    )

    val minutes = MinutesFlow(digits).stateIn(
        initialValue = digits.value[2] * 10 + digits.value[3],
        scope = viewModelScope,
        started = SharingStarted.Eagerly
    )

    val seconds = SecondsFlow(digits).stateIn(
        initialValue = digits.value[4] * 10 + digits.value[5],
        scope = viewModelScope,
        started = SharingStarted.Eagerly
    )

    /**
     * True when at least one digit is non-zero, so an all-zero entry reads false.
     */
    val hasNonZeroTime = HasNonZeroFlow(digits).stateIn(
        initialValue = digits.value.any { it != 0 },
        scope = viewModelScope,
        started = SharingStarted.Eagerly
    )

    /**
     * A MutableSharedFlow built with defaults has no replay, so only collectors active when a
     * value is emitted receive it.
     */
    val events = MutableSharedFlow<Unit>()

    /**
     * Every branch builds a new array instead of editing the current one. The StateFlow compares
     * by equality, and IntArray equality is by reference, so each assignment counts as a change.
     */
    override fun onKeyPressed(key: ConfigOption) {
        val currentValue = digits.value
        when(key) {
            is ConfigOption.NumberOption -> {
                // ignore the key when the leftmost digit is already non-zero
                if (currentValue[0] != 0) return
                // The digits shift left and the key lands at the end; for example, [0,0,0,1,2,3]
                // plus 4 gives [0,0,1,2,3,4].
                appendDigits(key.number)
            }
            is ConfigOption.DefaultOption -> {
                // Works as backspace and does nothing on an all-zero entry. Otherwise
                // [0,0,1,2,3,4] becomes [0,0,0,1,2,3]: the last digit drops and a zero fills index
                // 0.
                if (currentValue.all { it == 0 }) return
                // drop the last digit by shifting the others to the right
                digits.value = IntArray(6).apply {
                    currentValue.copyInto(
                        destination = this,
                        destinationOffset = 1,
                        startIndex = 0,
                        endIndex = currentValue.size - 1
                    )
                }
            }
            is ConfigOption.OffOption -> {
                // Appends "00" when the first two digits are free, so [0,0,0,0,1,5] becomes
                // [0,0,1,5,0,0]. When only index 0 is free, it appends one zero so that the
                // non-zero digit at index 1 is not pushed out.
                if (currentValue[0] != 0) return
                if (currentValue[1] != 0)
                    appendDigits(0)
                else
                    appendDigits(0, 0)
            }
        }
    }

    /**
     * The coroutine runs in viewModelScope, so it is cancelled when the view model is cleared.
     */
    fun submit() {
        viewModelScope.launch {
            start()
        }
    }

    /**
     * Shifts the current digits left by the number of added digits, dropping that many from the
     * front, then writes the added digits at the end. For example, [0,0,1,2,3,4] with (0,0) gives
     * [1,2,3,4,0,0]. An empty argument changes nothing, and more than six digits throws.
     */
    private fun appendDigits(vararg added: Int) {
        if (added.isEmpty()) return
        val length = added.size
        val currentValue = digits.value
        val resultLength = currentValue.size
        if (length > resultLength) {
            throw IllegalArgumentException("Too much numbers to add")
        }
        val result = IntArray(resultLength)
        // Copies currentValue from index length onward into result starting at 0, which drops the
        // leftmost length digits.
        currentValue.copyInto(
            destination = result,
            startIndex = length
        )
        added.copyInto(
            destination = result,
            destinationOffset = resultLength - length
        )
        digits.value = result
    }

    /**
     * Parcelable snapshot of a recipe, read from the saved state under ARG_INFO. Its duration
     * seeds the digit array.
     */
    class RecipeInfo(
        val id: Long,
        val title: String,
        val taggingParams: Bundle,
        val source: Source,
        val duration: Duration
    ) : Parcelable {
        constructor(recipe: AbstractRecipe, source: Source) : this(
            id = recipe.id,
            title = recipe.title.orEmpty(),
            taggingParams = recipe.toAnalyticsBundle(),
            source = source,
            duration = if (recipe is Recipe) {
                val details = recipe.timeDetails
                // The first non-null of cookingTime, the recipe's duration and totalTime is used,
                // falling back to zero. Any AbstractRecipe that is not a Recipe always gets zero.
                details?.cookingTime ?: recipe.duration ?: details?.totalTime ?: Duration.ZERO
            } else Duration.ZERO
        )

        /**
         * Fields are written in the same order that CREATOR reads them. Changing one side without
         * the other breaks unparcelling.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeString(title)
            parcel.writeBundle(taggingParams)
            parcel.writeParcelable(source, flags)
            parcel.writeSerializable(duration)
        }

        /**
         * Compares all five fields, matching hashCode so that equal instances hash alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || this::class != other::class) return false

            other as RecipeInfo

            if (id != other.id) return false
            if (title != other.title) return false
            if (taggingParams != other.taggingParams) return false
            if (source != other.source) return false
            if (duration != other.duration) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + taggingParams.hashCode()
            result = 31 * result + source.hashCode()
            result = 31 * result + duration.hashCode()
            return result
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun toString(): String {
            return "RecipeInfo(id=$id, title=$title, taggingParams=$taggingParams, source=$source, duration=$duration)"
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RecipeInfo> = object : Parcelable.Creator<RecipeInfo> {
                // Reads fields in write order; each !! throws if the parcel holds null for that
                // field.
                override fun createFromParcel(parcel: Parcel) = RecipeInfo(
                    id = parcel.readLong(),
                    title = parcel.readString()!!,
                    taggingParams = parcel.readBundle(RecipeInfo::class.java.classLoader)!!,
                    source = parcel.readParcelable<Source>(RecipeInfo::class.java.classLoader)!!,
                    duration = parcel.readSerializable() as Duration
                )
                override fun newArray(size: Int) = arrayOfNulls<RecipeInfo>(size)
            }
        }
    }

    companion object {
        const val ARG_INFO = "info"
    }

    /**
     * Maps each digit array to hours as digits 0 and 1 read as a two-digit number. Collecting
     * subscribes to the source StateFlow, which delivers its current value first.
     */
    internal class HoursFlow(
        private val source: MutableStateFlow<IntArray>
    ) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            source.collect(HoursFlowCollector(collector))
        }
        private class HoursFlowCollector(
            private val collector: FlowCollector<Int>
        ) : FlowCollector<IntArray> {
            override suspend fun emit(value: IntArray) {
                collector.emit(value[0] * 10 + value[1])
            }
        }
    }

    /**
     * Same pattern as HoursFlow, reading digits 2 and 3 as minutes.
     */
    internal class MinutesFlow(
        private val source: MutableStateFlow<IntArray>
    ) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            source.collect(MinutesFlowCollector(collector))
        }
        private class MinutesFlowCollector(
            private val collector: FlowCollector<Int>
        ) : FlowCollector<IntArray> {
            override suspend fun emit(value: IntArray) {
                collector.emit(value[2] * 10 + value[3])
            }
        }
    }

    /**
     * Same pattern, reading digits 4 and 5 as seconds.
     */
    internal class SecondsFlow(
        private val source: MutableStateFlow<IntArray>
    ) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            source.collect(SecondsFlowCollector(collector))
        }
        private class SecondsFlowCollector(
            private val collector: FlowCollector<Int>
        ) : FlowCollector<IntArray> {
            override suspend fun emit(value: IntArray) {
                collector.emit(value[4] * 10 + value[5])
            }
        }
    }

    /**
     * Emits whether any of the six digits is non-zero, for each array the source delivers.
     */
    internal class HasNonZeroFlow(
        private val source: MutableStateFlow<IntArray>
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(HasNonZeroFlowCollector(collector))
        }
        private class HasNonZeroFlowCollector(
            private val collector: FlowCollector<Boolean>
        ) : FlowCollector<IntArray> {
            override suspend fun emit(value: IntArray) {
                collector.emit(value.any { it != 0 })
            }
        }
    }
}
