/*
 * Wraps an existing Window.Callback and passes each callback it overrides straight to it, with the
 * same arguments, returning the wrapped callback's result. Each override is final, so a subclass
 * can add members but cannot change how any of these calls is routed. The wrapper keeps no state
 * beyond the wrapped callback, so event dispatch, menus, action modes and focus changes behave as
 * if that callback handled them directly.
 */
package app.window;

import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import java.util.List;

public class WindowCallbackDelegate implements Window.Callback {
    /**
     * The target of every forwarded call, set once in the constructor; nothing checks it, so a
     * null delegate makes each forwarded call throw NullPointerException.
     */
    public final Window.Callback delegate;

    public WindowCallbackDelegate(Window.Callback callback) {
        this.delegate = callback;
    }

    /**
     * The wrapped callback's consumed flag is returned as is, so whether the window treats the
     * event as handled is decided by the delegate alone.
     */
    @Override // android.view.Window.Callback
    public final boolean dispatchGenericMotionEvent(MotionEvent motionEvent) {
        return this.delegate.dispatchGenericMotionEvent(motionEvent);
    }

    @Override // android.view.Window.Callback
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        return this.delegate.dispatchKeyEvent(keyEvent);
    }

    @Override // android.view.Window.Callback
    public final boolean dispatchKeyShortcutEvent(KeyEvent keyEvent) {
        return this.delegate.dispatchKeyShortcutEvent(keyEvent);
    }

    @Override // android.view.Window.Callback
    public final boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        return this.delegate.dispatchPopulateAccessibilityEvent(accessibilityEvent);
    }

    @Override // android.view.Window.Callback
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        return this.delegate.dispatchTouchEvent(motionEvent);
    }

    @Override // android.view.Window.Callback
    public final boolean dispatchTrackballEvent(MotionEvent motionEvent) {
        return this.delegate.dispatchTrackballEvent(motionEvent);
    }

    @Override // android.view.Window.Callback
    public final void onActionModeFinished(ActionMode actionMode) {
        this.delegate.onActionModeFinished(actionMode);
    }

    @Override // android.view.Window.Callback
    public final void onActionModeStarted(ActionMode actionMode) {
        this.delegate.onActionModeStarted(actionMode);
    }

    /**
     * Attach and detach notices reach the delegate in the order the window sends them; the wrapper
     * tracks no attached state itself.
     */
    @Override // android.view.Window.Callback
    public final void onAttachedToWindow() {
        this.delegate.onAttachedToWindow();
    }

    /**
     * featureId is passed through untouched, so the delegate sees the same panel id the window
     * used.
     */
    @Override // android.view.Window.Callback
    public final boolean onCreatePanelMenu(int featureId, Menu menu) {
        return this.delegate.onCreatePanelMenu(featureId, menu);
    }

    /**
     * Whatever the delegate returns, null included, goes back to the window; no fallback view is
     * supplied here.
     */
    @Override // android.view.Window.Callback
    public final View onCreatePanelView(int featureId) {
        return this.delegate.onCreatePanelView(featureId);
    }

    @Override // android.view.Window.Callback
    public final void onDetachedFromWindow() {
        this.delegate.onDetachedFromWindow();
    }

    @Override // android.view.Window.Callback
    public final boolean onMenuItemSelected(int featureId, MenuItem menuItem) {
        return this.delegate.onMenuItemSelected(featureId, menuItem);
    }

    @Override // android.view.Window.Callback
    public final boolean onMenuOpened(int featureId, Menu menu) {
        return this.delegate.onMenuOpened(featureId, menu);
    }

    @Override // android.view.Window.Callback
    public final void onPanelClosed(int featureId, Menu menu) {
        this.delegate.onPanelClosed(featureId, menu);
    }

    @Override // android.view.Window.Callback
    public final void onPointerCaptureChanged(boolean hasCapture) {
        this.delegate.onPointerCaptureChanged(hasCapture);
    }

    @Override // android.view.Window.Callback
    public final boolean onPreparePanel(int featureId, View view, Menu menu) {
        return this.delegate.onPreparePanel(featureId, view, menu);
    }

    /**
     * The delegate fills the list it is given; the wrapper adds no shortcut groups of its own.
     */
    @Override // android.view.Window.Callback
    public final void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> list, Menu menu, int deviceId) {
        this.delegate.onProvideKeyboardShortcuts(list, menu, deviceId);
    }

    @Override // android.view.Window.Callback
    public final boolean onSearchRequested() {
        return this.delegate.onSearchRequested();
    }

    @Override // android.view.Window.Callback
    public final void onWindowAttributesChanged(WindowManager.LayoutParams layoutParams) {
        this.delegate.onWindowAttributesChanged(layoutParams);
    }

    @Override // android.view.Window.Callback
    public final void onWindowFocusChanged(boolean hasFocus) {
        this.delegate.onWindowFocusChanged(hasFocus);
    }

    /**
     * The ActionMode comes only from the delegate; this wrapper never creates one.
     */
    @Override // android.view.Window.Callback
    public final ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return this.delegate.onWindowStartingActionMode(callback);
    }

    /**
     * This SearchEvent overload goes to the delegate's matching overload, not to the no-argument
     * onSearchRequested above.
     */
    @Override // android.view.Window.Callback
    public final boolean onSearchRequested(SearchEvent searchEvent) {
        return this.delegate.onSearchRequested(searchEvent);
    }

    /**
     * The type argument is forwarded as well, so this overload never falls back to the
     * one-argument form.
     */
    @Override // android.view.Window.Callback
    public final ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        return this.delegate.onWindowStartingActionMode(callback, type);
    }
}
