package com.gardenor.food.util

import org.eclipse.collections.api.set.primitive.LongSet
import org.eclipse.collections.api.set.primitive.MutableLongSet
import org.eclipse.collections.impl.factory.primitive.LongSets

/**
 * Copies a long set into a new mutable set.
 */
internal object MutableCollectionMapper : (LongSet) -> MutableLongSet {
    /**
     * The result is a copy, so edits to it never reach the source set.
     */
    override fun invoke(value: LongSet): MutableLongSet = LongSets.mutable.ofAll(value)
}
