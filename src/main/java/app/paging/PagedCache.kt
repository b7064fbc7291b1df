/*
 * Holds freshness flags per list and page number, shared behind one mutex.
 */
package app.paging

import com.google.common.collect.HashBasedTable
import kotlinx.coroutines.sync.Mutex

object PagedCache {
    val mutex = Mutex()
    val cache: HashBasedTable<Pair<String, String>, Int, Boolean> = HashBasedTable.create()
}
