package app.delegate

import jw.k_2

/**
 * Implements the core logic of a property delegate for a read/write property that calls callback functions before
 * and after the change.
 *
 * @param initialValue the initial value of the property.
 */
abstract class ObservableProperty<V>(initialValue: V) {
    private var value = initialValue

    /**
     * The callback which is called before the property value is changed.
     * The value of the property has not been changed yet, when this callback is invoked.
     */
    open fun beforeChange(property: k_2<*>) {}

    /**
     * The callback which is called after the change of the property is made. The value of the property
     * has already been changed when this callback is invoked.
     */
    open fun afterChange(property: k_2<*>, oldValue: V, newValue: V) {}

    operator fun getValue(thisRef: Any?, property: k_2<*>): V {
        return value
    }

    operator fun setValue(thisRef: Any?, property: k_2<*>, value: V) {
        // Captured before beforeChange runs, so afterChange receives the value as it was on entry.
        val oldValue = this.value
        // This cannot veto the change, and it runs even when the new value equals the old one.
        beforeChange(property)
        this.value = value
        afterChange(property, oldValue, value)
    }
}
