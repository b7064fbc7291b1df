package platform;

import android.view.WindowInsetsController;

public final class WindowInsetsHelper {
    /**
     * WindowInsetsController needs API level 30. Value and mask are the same, so other appearance
     * bits stay unchanged.
     */
    public static void applyLightSystemBars(WindowInsetsController windowInsetsController) {
        // 16 is the light navigation bar appearance flag
        windowInsetsController.setSystemBarsAppearance(16, 16);
    }
}
