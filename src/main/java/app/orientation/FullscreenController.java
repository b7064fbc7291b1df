/*
 * Switches an activity window between fullscreen and normal mode, and holds the state that
 * orientation handling shares. The fullscreen flag lives in OrientationLockDelegate, reached
 * through a Kotlin property reference. setFullscreen writes the flag there first, then adjusts
 * window insets and the system bars. AutoRotateListener reads contentResolver, autoRotateEnabled,
 * mainHandler and activity from this object to undo an orientation lock later.
 */
package app.orientation;

import android.app.Activity;
import android.content.ContentResolver;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.FragmentActivity;

import android.compat.AndroidCompatKt;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public abstract class FullscreenController {
    /**
     * One-element array holding the reference to the fullscreen property, passed to the delegate
     * on every get and set.
     */
    public static final KProperty<Object>[] fullscreenPropertyRefs;
    // System bar types hidden while in fullscreen and shown again afterwards.
    @Deprecated
    public static final int MODE_FLAGS;

    public final AutoRotateListener orientationListener;
    public final Activity activity;
    public final ContentResolver contentResolver;
    public final Display display;
    public final Handler mainHandler;
    public final int resourceId;
    public final Window window;

    /**
     * Read by AutoRotateListener on each callback; false stops it from releasing the orientation
     * lock.
     */
    public boolean autoRotateEnabled;
    public final WindowInsetsControllerCompat systemBars;
    public final OrientationLockDelegate fullscreenDelegate;

    static {
        fullscreenPropertyRefs = new KProperty[]{Reflection.property1(new PropertyReference1Impl(FullscreenController.class, "fullscreen", "getFullscreen()Z", 0))};
        MODE_FLAGS = 7;
    }

    public FullscreenController(FragmentActivity fragmentActivity, int resourceId) {
        this.activity = fragmentActivity;
        this.resourceId = resourceId;
        // Bound to the main looper, so posted unlock tasks run on the UI thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.display = AndroidCompatKt.getDisplayCompat(fragmentActivity);
        Window window = fragmentActivity.getWindow();
        this.window = window;
        View findViewById = fragmentActivity.findViewById(android.R.id.content);
        this.systemBars = new WindowInsetsControllerCompat(window, findViewById);
        this.contentResolver = fragmentActivity.getContentResolver();
        this.autoRotateEnabled = true;
        // Starts at false, so a new controller begins in normal mode; it must exist before the
        // setFullscreen call below, which reads and writes it.
        this.fullscreenDelegate = new OrientationLockDelegate(Boolean.FALSE, this);
        this.orientationListener = new AutoRotateListener(this, fragmentActivity);

        // Applies the window state for the stored value; storing the same value locks nothing.
        setFullscreen(getFullscreen());
    }

    public final boolean getFullscreen() {
        return ((Boolean) this.fullscreenDelegate.getValue(this, fullscreenPropertyRefs[0])).booleanValue();
    }

    public final void setFullscreen(boolean fullscreen) {
        // A changed value locks the matching orientation (see OrientationLockDelegate).
        this.fullscreenDelegate.setValue(this, fullscreenPropertyRefs[0], fullscreen);
        // With fullscreen on, content is laid out behind the system bars instead of being inset
        // from them.
        WindowCompat.setDecorFitsSystemWindows(this.window, !fullscreen);

        if (fullscreen) {
            this.systemBars.setSystemBarsBehavior(2);
            this.systemBars.hide(MODE_FLAGS);
        } else {
            this.systemBars.setSystemBarsBehavior(0);
            this.systemBars.show(MODE_FLAGS);
        }
    }
}
