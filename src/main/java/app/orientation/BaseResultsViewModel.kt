package app.orientation

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/**
 * View model of one item: whoever binds it sets the item in [results], and the subclasses map
 * their fields from it.
 */
abstract class BaseResultsViewModel<T>(application: Application) : AndroidViewModel(application) {
    val results = MutableLiveData<T>()
}
