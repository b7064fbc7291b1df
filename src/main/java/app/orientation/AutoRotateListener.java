/*
 * Releases a forced screen orientation once the device is physically turned to match the
 * controller's current mode. This only happens while system auto-rotate and the controller's
 * autoRotateEnabled flag are both on. On a match it posts an unlock task to the controller's main
 * handler after 200 ms and then stops listening.
 */
package app.orientation;

import android.content.ContentResolver;
import android.provider.Settings;
import android.view.OrientationEventListener;

import androidx.fragment.app.FragmentActivity;

public final class AutoRotateListener extends OrientationEventListener {
    public final FullscreenController controller;

    public AutoRotateListener(FullscreenController fullscreenController, FragmentActivity activity) {
        super(activity);
        this.controller = fullscreenController;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        FullscreenController fullscreenController = this.controller;
        ContentResolver contentResolver = fullscreenController.contentResolver;
        // A missing setting reads as 0, so auto-rotate counts as off.
        if (Settings.System.getInt(contentResolver, "accelerometer_rotation", 0) != 1 || !fullscreenController.autoRotateEnabled) {
            return;
        }

        // Once the device is held in the orientation matching the current mode, hand rotation back to the sensor.
        if (fullscreenController.getFullscreen()) {
            // Accepts readings within a few degrees of 90 or 270: 88 matches, 100 does not.
            if ((86 <= orientation && orientation < 95) || (266 <= orientation && orientation < 275)) {
                fullscreenController.mainHandler.postDelayed(new RotationUnlockTaskPortrait(fullscreenController), 200L);
                disable();
            }

        } else {

            // Accepts near-upright readings; -1, reported when the device lies flat, matches
            // neither branch.
            if ((0 <= orientation && orientation < 5) || (356 <= orientation && orientation < 365)) {
                fullscreenController.mainHandler.postDelayed(new RotationUnlockTaskLandscape(fullscreenController), 200L);
                AutoRotateListener.this.disable();
            }
        }
    }
}
