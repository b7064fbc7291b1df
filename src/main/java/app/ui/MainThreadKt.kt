package app.ui

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * On the main looper the value is set at once; on any other thread it is posted.
 */
fun <T> MutableLiveData<T>.setValueSafely(value: T) {
    if (Looper.getMainLooper() == Looper.myLooper()) {
        setValue(value)
    } else {
        postValue(value)
    }
}
