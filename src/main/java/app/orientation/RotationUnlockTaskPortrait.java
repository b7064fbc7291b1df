/*
 * Delayed task from AutoRotateListener that sets the requested orientation to -1,
 * SCREEN_ORIENTATION_UNSPECIFIED, undoing a forced orientation.
 */
package app.orientation;

public final class RotationUnlockTaskPortrait implements Runnable {
    public final FullscreenController controller;

    public RotationUnlockTaskPortrait(FullscreenController fullscreenController) {
        this.controller = fullscreenController;
    }

    @Override
    public final void run() {
        this.controller.activity.setRequestedOrientation(-1);
    }
}
