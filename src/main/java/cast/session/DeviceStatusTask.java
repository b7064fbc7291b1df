/*
 * Packs one of four unrelated actions into a Runnable, chosen by kind, with target and argument
 * holding the objects that action casts them to. Kind 0 applies a device status event to a
 * CastClient, updating its cached metadata, volume, mute, active input, standby state and route
 * and notifying its listener. Kind 1 only touches a lock, kind 2 passes a value from a holder and
 * a field of a request to ep2.b, and any other kind loads a string into a WebView. The typed
 * constructors fix kind and place the objects where run reads them, while the generic constructor
 * leaves matching them to the caller.
 */
package cast.session;

import android.webkit.WebView;

import castapi.CastApi;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.internal.zzy;
import com.google.android.gms.cast.zzar;
import com.google.android.gms.internal.ads.dp2;
import com.google.android.gms.internal.ads.ep2;
import com.google.android.gms.internal.ads.fe_2;
import com.google.android.gms.internal.ads.m21;
import com.google.android.gms.internal.ads.u0_2;

public final class DeviceStatusTask implements Runnable {

    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * The caller must pair kind with matching types: kind 0 needs a CastClient target and a zzy
     * argument, and any kind other than 0, 1 or 2 needs a WebView target and a String argument, or
     * run throws ClassCastException.
     */
    public DeviceStatusTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    public DeviceStatusTask(m21 holder, dp2 request) {
        this.kind = 2;
        this.target = holder;
        this.argument = request;
    }

    /**
     * The lock is stored in target, not argument, because case 1 synchronizes on target.
     */
    public DeviceStatusTask(u0_2 owner, fe_2 lock) {
        this.kind = 1;
        this.argument = owner;
        this.target = lock;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                CastClient device = (CastClient) target;
                zzy event = (zzy) argument;
                Logger2 logger = CastClient.logger;
                ApplicationMetadata metadata = event.i;
                // Metadata that differs from the cached copy, as judged by ArticleFormat.equal, is
                // stored and reported at once, before any volume handling.
                boolean changed = !ArticleFormat.equal(metadata, device.applicationMetadata);
                CastApi.Listener listener = device.listener;
                if (changed) {
                    device.applicationMetadata = metadata;
                    listener.onApplicationMetadataChanged(metadata);
                }
                double volume = event.f;
                // A NaN volume leaves the cached value alone; otherwise only a difference above
                // 1e-7 counts, so with 0.5 cached, 0.50000005 is ignored while 0.51 is stored and
                // flagged.
                boolean hasVolumeChanged = !Double.isNaN(volume)
                        && Math.abs(volume - device.volume) > 1.0E-7;
                if (hasVolumeChanged) {
                    device.volume = volume;
                }
                boolean muted = event.g;
                // A mute toggle also counts as a volume change, so onVolumeChanged fires even when
                // the level itself is unchanged.
                if (muted != device.muted) {
                    device.muted = muted;
                    hasVolumeChanged = true;
                }
                Double.isNaN(event.l);
                Object[] args1 = new Object[] {hasVolumeChanged, device.firstDeviceStatusUpdate};
                Logger2 logger2 = CastClient.logger;
                logger2.debug("hasVolumeChanged=%b, mFirstDeviceStatusUpdate=%b", args1);
                // On the first status update the listener hears volume, input and standby even
                // when nothing changed, so it receives the initial state.
                if (listener != null && (hasVolumeChanged || device.firstDeviceStatusUpdate)) {
                    listener.onVolumeChanged();
                }
                int activeInput = event.h;
                boolean inputChanged = activeInput != device.activeInputState;
                if (inputChanged) {
                    device.activeInputState = activeInput;
                }
                Object[] args2 = new Object[] {inputChanged, device.firstDeviceStatusUpdate};
                Logger2 logger3 = CastClient.logger;
                logger3.debug("hasActiveInputChanged=%b, mFirstDeviceStatusUpdate=%b", args2);
                if (listener != null && (inputChanged || device.firstDeviceStatusUpdate)) {
                    listener.onActiveInputStateChanged(device.activeInputState);
                }
                int standby = event.j;
                boolean standbyChanged = standby != device.standbyState;
                if (standbyChanged) {
                    device.standbyState = standby;
                }
                Object[] args3 = new Object[] {standbyChanged, device.firstDeviceStatusUpdate};
                Logger2 logger4 = CastClient.logger;
                logger4.debug("hasStandbyStateChanged=%b, mFirstDeviceStatusUpdate=%b", args3);
                if (listener != null && (standbyChanged || device.firstDeviceStatusUpdate)) {
                    listener.onStandbyStateChanged(device.standbyState);
                }
                zzar route = event.k;
                // The route is cached without any listener call.
                if (!ArticleFormat.equal(device.route, route)) {
                    device.route = route;
                }
                // Cleared only after all three listener checks, so each of them sees the flag
                // still set during the first update.
                device.firstDeviceStatusUpdate = false;
            }
            break;
            case 1: {
                synchronized ((fe_2) target) {
                    // Only acquires and releases the lock.
                }
            }
            break;
            case 2: {
                m21 holder = (m21) target;
                dp2 request = (dp2) argument;
                int slot = holder.a();
                ep2.b(request.a, slot);
            }
            break;
            default: {
                // Any kind other than 0, 1 or 2 ends here, so an unknown kind is handled as a
                // WebView load.
                WebView webView = (WebView) target;
                String js = (String) argument;
                webView.loadUrl(js);
            }
            break;
        }
    }
}
