/*
 * ObservableBoolean that is true while source equals expectedValue; it notifies only when a listed
 * dependency changes, so source belongs among them.
 */
package com.gardenor.core.player.vm

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt

internal class ChoiceCheckedObservable(
    private val source: ObservableInt,
    dependencies: Array<Observable>,
    private val expectedValue: Int
) : ObservableBoolean(*dependencies) {

    override fun get(): Boolean = expectedValue == source.get()

}
