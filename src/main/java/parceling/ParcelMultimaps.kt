package parceling

import android.os.Parcel
import app.util.collections.toListMultimap
import com.google.common.collect.ListMultimap

/**
 * Reads back a multimap written with writeMap as a map from each key to the list of its values.
 */
@Suppress("UNCHECKED_CAST")
fun Parcel.readMultimap(): ListMultimap<String, String> =
    (readHashMap(ListMultimap::class.java.classLoader) as Map<String, List<String>>).toListMultimap()
