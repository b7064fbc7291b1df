package navigation

import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/** Closes the soft keyboard that a field of this fragment's view opened. */
fun Fragment.close() {
    val view = view ?: return
    ContextCompat.getSystemService(requireContext(), InputMethodManager::class.java)
        ?.hideSoftInputFromWindow(view.windowToken, 0)
}
