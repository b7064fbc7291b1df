package app.ui

import android.os.Looper
import du.a_2

/**
 * On the main looper the value goes through l; on any other thread through i.
 */
fun <T> a_2<T>.setValueSafely(value: T) {
    if (Looper.getMainLooper() == Looper.myLooper()) {
        l(value)
    } else {
        i(value)
    }
}
