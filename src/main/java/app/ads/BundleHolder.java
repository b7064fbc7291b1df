/*
 * Holds one Bundle in a final field set by the constructor.
 */
package app.ads;

import android.os.Bundle;

public final class BundleHolder {
    public final Bundle bundle;

    public BundleHolder(Bundle bundle) {
        this.bundle = bundle;
    }
}
