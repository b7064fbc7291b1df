/*
 * Function object that builds an immutable long set holding the values of a mutable one, using the
 * LongSets factory. ObservableLongSet hands it to its base class.
 */
package com.gardenor.food.util

import org.eclipse.collections.api.set.primitive.ImmutableLongSet
import org.eclipse.collections.api.set.primitive.MutableLongSet
import org.eclipse.collections.impl.factory.primitive.LongSets

object ImmutableCollectionMapper : (MutableLongSet) -> ImmutableLongSet {
    override fun invoke(set: MutableLongSet): ImmutableLongSet = LongSets.immutable.ofAll(set)
}
