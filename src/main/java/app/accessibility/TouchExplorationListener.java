/*
 * Listens for touch-exploration changes and updates the accessibility mode of a text field's icon
 * view. It does this only when the field's text view exists and has input type 0. The mode becomes
 * 2 while touch exploration is on and 1 when it is off. Equality and hashing delegate to the
 * wrapped handler, so two listeners around the same handler act as the same key.
 */
package app.accessibility;

import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import com.batch.android.callbacks.w_2;

import java.util.WeakHashMap;

import app.textfield.FieldIconController;
import app.viewsupport.ViewEntry;
import app.viewsupport.ViewSupport;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final TouchExplorationHandler wrapper;

    public TouchExplorationListener(TouchExplorationHandler handler) {
        this.wrapper = handler;
    }

    public final void onTouchExplorationStateChanged(boolean z) {
        boolean z2;
        // The handler must be a w_2 whose c field holds a FieldIconController; any other type
        // throws ClassCastException here.
        FieldIconController controller = (FieldIconController) ((w_2) this.wrapper).c;
        TextView textView = controller.textView;
        int i = 1;
        if (textView != null) {
            if (textView.getInputType() != 0) {
                z2 = true;
            } else {
                z2 = false;
            }
            // A text view with a nonzero input type is left untouched, whatever the exploration
            // state.
            if (!z2) {
                if (z) {
                    i = 2;
                }
                WeakHashMap<View, ViewEntry> weakHashMap = ViewSupport.viewEntries;
                ViewSupport.Accessibility.setMode(controller.iconView, i);
            }
        }
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TouchExplorationListener)) {
            return false;
        }
        return this.wrapper.equals(((TouchExplorationListener) obj).wrapper);
    }

    public final int hashCode() {
        return this.wrapper.hashCode();
    }
}
