package launcher

import android.app.Application
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Robolectric binds no service: each of the manifest's services is created and its binder handed to
 * bindService, as Android does (Firebase sessions message their bound service from a background thread).
 */
fun bindManifestServices(app: Application) {
    val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_SERVICES)
    info.services.orEmpty().forEach { service ->
        val intent = Intent().setClassName(app, service.name)
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(service.name) as Class<Service>
        Robolectric.buildService(type, intent).create().get().onBind(intent)?.let { binder ->
            shadowOf(app).setComponentNameAndServiceForBindService(intent.component, binder)
        }
    }
}

/**
 * Android starts each process afresh; Robolectric keeps static singletons from one test to the next.
 * The app's service locator keeps the Application it was first made with (a plain Application in
 * tests that run without the app's), the consent manager the Didomi instance of its time: both are
 * forgotten, so the next lookups build on this test's.
 */
fun forgetEarlierProcess() {
    for (type in listOf(app.helper.ServiceLocator::class.java, consent2.ConsentManager::class.java)) {
        type.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }
}
