/*
 * Runs a step-by-step view of a recipe: it reads the recipe id, the steps, timer info and
 * last-step data from saved state, and keeps the current page in pageState. On construction it
 * launches a coroutine in viewModelScope. If the device has a SensorManager and a default
 * proximity sensor, that coroutine turns sensor callbacks into a flow and calls advancePage(false)
 * on each new near reading. Other callers pass true to advancePage. Timer behaviour comes from
 * TimerViewModelBase through the overridden recipeInfo and durationSeconds.
 */
package com.gardenor.food.recipe.step

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import androidx.core.content.getSystemService
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.gardenor.food.model.Photo
import com.gardenor.food.model.Step
import com.gardenor.food.recipe.comment.CommentAndRateContract
import com.gardenor.food.recipe.timer.TimerManager
import com.gardenor.food.recipe.timer.config.TimerConfigurationViewModel
import com.gardenor.food.tagging.source.Source
import com.gardenor.food.util.AppUtils.getRequired
import kotlin.math.min
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import sensor.sensorFlowProducer
import sensor.SensorUpdate
import app.recipe.step.StepByStepManager
import app.recipe.TimerViewModelBase

class StepByStepViewModel(
    context: Context,
    timerManager: TimerManager,
    val stepByStepManager: StepByStepManager,
    handle: SavedStateHandle
) : TimerViewModelBase(timerManager) {

    /**
     * page is an index into steps, firstPage is set only for the initial state, and fromAction is
     * false when the proximity sensor caused the change.
     */
    data class Page(val page: Int, val firstPage: Boolean = false, val fromAction: Boolean = true)

    val recipeId = handle.getRequired<Long>("id")
    private val timerInfo = handle.get<TimerConfigurationViewModel.RecipeInfo>("timerInfo")
    val steps = handle.getRequired<List<Step>>("steps")
    val source = handle.getRequired<Source>("source")
    val taggingParams = handle.get<Bundle>("taggingParams")
    val cover = handle.get<Photo>("cover")
    val lastStepInfo: LastStepViewModel.RecipeInfo = handle.getRequired("lastStepInfo")

    /**
     * Starts on the first step; every Page built later has firstPage false.
     */
    val pageState = MutableStateFlow(
        Page(
            page = 0,
            firstPage = true
        )
    )

    val resultFlow = MutableSharedFlow<CommentAndRateContract.Result>()

    init {
        /**
         * collect() suspends for as long as viewModelScope lives, so sensor readings are handled
         * until the view model is cleared.
         */
        viewModelScope.launch {
            val sensorManager =
                context.getSystemService<SensorManager>()

            val proximity = sensorManager?.getDefaultSensor(Sensor.TYPE_PROXIMITY)

            // If there is no SensorManager or no proximity sensor, no flow is built and the
            // coroutine ends at once.
            val sensorFlow = if (sensorManager != null && proximity != null) {
                callbackFlow<SensorUpdate> {
                    sensorFlowProducer(
                        sensorManager,
                        proximity,
                        SensorManager.SENSOR_DELAY_NORMAL
                    )
                }
            } else {
                null
            }

            if (sensorFlow != null) {
                // Readings become a pair of the sensor and its first value, and
                // distinctUntilChanged drops repeats. For readings 0, 0, 5 with a range of 5, the
                // first 0 advances, the second is dropped, and 5 is not near.
                sensorFlow
                    .filterIsInstance<SensorUpdate.Changed>()
                    .map { it.sensor to it.values[0] }
                    .distinctUntilChanged()
                    .onEach { (sensor, distance) ->
                        // Something close to the proximity sensor moves to the next step
                        val maxDistance = min(5f, sensor.maximumRange)
                        // The threshold is 5 or the sensor's maximumRange, whichever is smaller.
                        // With a range of 1, a reading of 0 counts as near and a reading of 1 does
                        // not.
                        if (distance < maxDistance) {
                            // false makes advancePage stop at the last step, so the sensor can
                            // never move past it.
                            advancePage(false)
                        }
                    }
                    .collect()
            }
        }
    }

    /**
     * Null when the saved state has no "timerInfo".
     */
    override val recipeInfo get() = timerInfo

    override val durationSeconds: Long?
        get() = recipeId

    fun advancePage(fromAction: Boolean) {
        // Sensor advances stop at steps.lastIndex, but an action always advances. With 4 steps, at
        // page 3 advancePage(false) does nothing, while advancePage(true) moves the page to 4.
        if (pageState.value.page < steps.lastIndex || fromAction) {
            pageState.value = Page(
                page = pageState.value.page + 1,
                firstPage = false,
                fromAction = fromAction
            )
        }
    }

    companion object
}
