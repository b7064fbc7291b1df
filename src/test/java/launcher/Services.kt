package launcher

import android.app.Application
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import org.robolectric.Robolectric
import kotlinx.coroutines.async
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
 * Runs [block] on an IO thread while the main looper runs, as the app's own calls run: runBlocking on
 * the main thread would hold the looper that the call may hand work to.
 */
fun <T> offMain(block: suspend () -> T): T {
    val call = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).async { block() }
    val end = System.currentTimeMillis() + 60_000
    while (!call.isCompleted) {
        shadowOf(android.os.Looper.getMainLooper()).idle()
        Thread.sleep(10)
        if (System.currentTimeMillis() > end) {
            Thread.getAllStackTraces().filterKeys { it.name.startsWith("DefaultDispatcher") }
                .forEach { (thread, stack) -> System.err.println("$thread\n  " + stack.joinToString("\n  ")) }
            throw AssertionError("call not completed in 60 s")
        }
    }
    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    return call.getCompleted()
}
