/*
 * Builds an OguryConfiguration for the asset key and adds three monitoring entries: a fixed
 * version tag, the mediation library version and the package of sourceObject. It then posts a g_2
 * task carrying the configuration and the callback to the main looper. The mediation version is
 * cached in the static d0_2.c, so the properties file is read only while that field is null.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.util2.d0_2;

import app.ads.g_2;

import com.ogury.sdk.OguryConfiguration;

import java.io.InputStream;
import java.util.Properties;

public final class ConfigurationInitTask implements Runnable {
    public final Context context;
    public final String assetKey;
    public final String adapterName;
    public final Object sourceObject;
    public final SuccessCallback callback;

    public ConfigurationInitTask(Context context, SuccessCallback callback, Object sourceObject, String assetKey, String adapterName) {
        this.context = context;
        this.assetKey = assetKey;
        this.adapterName = adapterName;
        this.sourceObject = sourceObject;
        this.callback = callback;
    }

    @Override
    public void run() {
        final Object sourceObject = this.sourceObject;

        OguryConfiguration.Builder oguryConfigurationBuilder = new OguryConfiguration.Builder(context, assetKey).putMonitoringInfo("admob_ce_version", "5.4.1");

        String mediationVer = d0_2.c;
        if (mediationVer == null) {
            InputStream inputStream = null;
            try {
                // A missing resource gives a null stream, and load then throws, so a missing file
                // or any other error caches "0". If the version property is absent, null is
                // cached, and the next run reads the file again.
                inputStream = context.getClass().getClassLoader().getResourceAsStream("play-services-ads.properties");
                Properties properties = new Properties();
                properties.load(inputStream);
                d0_2.c = properties.getProperty("version");
            } catch (Exception unused) {
                d0_2.c = "0";
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception ignored) {}
                }
            }
            mediationVer = d0_2.c;
        }
        oguryConfigurationBuilder = oguryConfigurationBuilder.putMonitoringInfo("admob_mediation_version", mediationVer);

        String packageName = "unknown";
        try {
            // Stays "unknown" when sourceObject is null or its class has no Package, because
            // either case throws and is caught here.
            packageName = sourceObject.getClass().getPackage().getName();
        } catch (Exception ignored) {}

        final OguryConfiguration oguryConfiguration = oguryConfigurationBuilder
                .putMonitoringInfo("admob_" + adapterName + "_package_adapter", packageName)
                .build();
        // The g_2 is built with mode 0, and the post makes it run on the main thread whatever
        // thread called run.
        new Handler(Looper.getMainLooper()).post(new g_2(0, oguryConfiguration, callback));
    }
}
