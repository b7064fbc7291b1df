/*
 * Function object wrapping a long set in ObservableLongSet.DelegatingLongSet, handed by
 * ObservableLongSet to its base class.
 */
package com.gardenor.food.util

import org.eclipse.collections.api.set.primitive.LongSet

internal object WrapperConstructorRef : (LongSet) -> LongSet {
    override fun invoke(value: LongSet): LongSet = ObservableLongSet.DelegatingLongSet(value)
}
