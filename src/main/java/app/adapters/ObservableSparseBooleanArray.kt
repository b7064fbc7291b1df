/*
 * Observable SparseBooleanArray built on the same state-flow base as the sparse array wrapper. It
 * passes its copy and view functions as private singleton function objects. The constructor clones
 * the input, and clone copies the current contents into a separate instance.
 */
package app.adapters

import android.util.SparseBooleanArray
import app.collections.readonly.UnmodifiableSparseBooleanArray

class ObservableSparseBooleanArray(initValues: SparseBooleanArray) : StateFlowCollection<SparseBooleanArray, SparseBooleanArray>(
    initValues,
    MutableCopier,
    ImmutableCopier,
    ImmutableViewWrapper
), Cloneable {
    public override fun clone(): ObservableSparseBooleanArray {
        return ObservableSparseBooleanArray(collection)
    }

    override fun toString(): String = collection.toString()

    /**
     * Runs once in the base constructor, so this instance never shares storage with the caller's
     * array.
     */
    private object MutableCopier : (SparseBooleanArray) -> SparseBooleanArray {
        override fun invoke(p1: SparseBooleanArray): SparseBooleanArray {
            return p1.clone()
        }
    }

    /**
     * Used by snapshot, so the returned clone stays fixed when the live array changes later.
     */
    private object ImmutableCopier : (SparseBooleanArray) -> SparseBooleanArray {
        override fun invoke(p1: SparseBooleanArray): SparseBooleanArray {
            return p1.clone()
        }
    }

    /**
     * Called once, so collectors always get the same wrapper, which reads the live contents.
     */
    private object ImmutableViewWrapper : (SparseBooleanArray) -> SparseBooleanArray {
        override fun invoke(p1: SparseBooleanArray): SparseBooleanArray {
            return UnmodifiableSparseBooleanArray(p1)
        }
    }

}
