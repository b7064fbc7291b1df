/*
 * Handles the Done action and Enter or numpad Enter keys by firing the listener's callback once
 * per call, returning true so the event counts as consumed; other actions pass through.
 */
package app.ui.ext

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.ui.listeners2.EventListener2

class SearchEditorActionListener(
    private val listener: EventListener2,
) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean = when {
        actionId == EditorInfo.IME_ACTION_DONE -> true
        event != null &&
                (event.keyCode == KeyEvent.KEYCODE_ENTER || event.keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) -> true
        else -> false
    }.also { if (it) listener.callback.onEvent() }
}
