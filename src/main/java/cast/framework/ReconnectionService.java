/*
 * IInterface contract with create, bind, start-command and destroy calls, which
 * ReconnectionServiceProxy implements over an IBinder.
 */
package cast.framework;

import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;

public interface ReconnectionService extends IInterface {
    IBinder onBind(Intent intent);

    int onStartCommand(int flags, int startId, Intent intent);

    void onDestroy();

    void onCreate();
}
