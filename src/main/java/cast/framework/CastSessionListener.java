/*
 * Binder-facing callbacks for a cast session: connection success or failure, application connect,
 * disconnect and stop failure with status codes, and standby changes. CastSessionProxy marshals
 * each one.
 */
package cast.framework;

import android.os.IInterface;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.common.ConnectionResult;

public interface CastSessionListener extends IInterface {

    void onConnected();

    void onConnectionFailed(ConnectionResult result);

    void onApplicationConnected(ApplicationMetadata applicationMetadata, String applicationName, String applicationId,
            boolean relaunched);

    void onApplicationDisconnected(int statusCode);

    void onApplicationStopFailed(int statusCode);

    void onStandbyChanged(boolean standby);
}
