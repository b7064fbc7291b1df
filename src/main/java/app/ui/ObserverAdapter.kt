/*
 * Wraps a Kotlin lambda as a LiveData Observer, forwarding each value.
 */
package app.ui

import androidx.lifecycle.Observer

class ObserverAdapter<T>(private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        function.invoke(value)
    }
}
