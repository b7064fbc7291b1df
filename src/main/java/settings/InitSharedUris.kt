/*
 * Starts URI resolution for every setting item on the IO dispatcher and suspends until all of them
 * have finished.
 */
package settings

import android.content.Context
import com.gardenor.food.settings.SettingItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

public suspend fun CoroutineScope.initSharedUris(items: Array<out SettingItem>, context: Context) {
    val deferredList = ArrayList<Deferred<Unit>>(items.size)
    for (item in items) {
        // withContext returns only after the child async started inside it completes, so awaitAll
        // waits for the resolution itself.
        deferredList.add(async { withContext(Dispatchers.IO) { initAssociatedUri(context, item) } })
    }
    deferredList.awaitAll()
}
