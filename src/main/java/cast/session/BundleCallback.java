/*
 * Declares a binder interface that receives a single Bundle result through onResult.
 */
package cast.session;

import android.os.Bundle;
import android.os.IInterface;

public interface BundleCallback
                           extends IInterface {

    void onResult(Bundle payload);
}
