/*
 * Builds a system chooser with no title; the sender is notified of the picked component.
 */
package app.ratings;

import android.content.Intent;
import android.content.IntentSender;

public final class ChooserIntents {
    public static Intent createChooser(Intent target, IntentSender sender) {
        return Intent.createChooser(target, null, sender);
    }

}
