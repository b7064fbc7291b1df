/*
 * Utilities for tearing down ad views, building analytics event data from key-value pairs, and
 * copying an input stream into a file.
 */
package ui

import android.content.Context
import android.net.Uri
import android.os.Build
import android.view.ViewGroup
import androidx.core.view.descendants
import com.batch.android.BatchEventData
import com.google.android.gms.ads.BaseAdView
import com.google.android.gms.ads.admanager.AdManagerAdView
import app.ads2.DefaultAdListener
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URI
import java.util.Date

fun BaseAdView.destroyAdView() {
    adListener = DefaultAdListener()
    if (this is AdManagerAdView) {
        appEventListener = null
    }
    // Content capture sessions exist only from API 29, so the view and each of its descendants are
    // cleared only on those versions.
    if (Build.VERSION.SDK_INT >= 29) {
        setContentCaptureSession(null)
        for (descendantView in descendants) {
            descendantView.setContentCaptureSession(null)
        }
    }
    (parent as? ViewGroup)?.removeView(this)
    // Destroyed last, after the view has been detached from any ViewGroup parent.
    destroy()
}

fun batchEventDataOf(vararg pairs: Pair<String, Any?>): BatchEventData {
    val data = BatchEventData()
    // Each value goes to the put overload for its runtime type, and an Android Uri is converted
    // through its string form to java.net.URI.
    pairs.forEach { (key: String, value: Any?) ->
        when (value) {
            is String -> data.put(key, value)
            is Int -> data.put(key, value)
            is Long -> data.put(key, value)
            is Float -> data.put(key, value)
            is Double -> data.put(key, value)
            is Boolean -> data.put(key, value)
            is URI -> data.put(key, value)
            is Uri -> data.put(key, URI(value.toString()))
            is Date -> data.put(key, value)
            // A null value leaves the key absent, while any unsupported type, such as a List,
            // throws IllegalArgumentException naming the class and key.
            null -> {
                // Null values are skipped
            }
            else -> throw IllegalArgumentException("Illegal value type ${value.javaClass.canonicalName} for key \"$key\"")
        }
    }
    return data
}

@Throws(FileNotFoundException::class)
public fun copyStreamToFile(file: File, stream: InputStream): Boolean {
    // A FileNotFoundException from opening the file propagates. Only an IOException during the
    // copy returns false. Both streams are closed in every case.
    val outputStream = try {
        FileOutputStream(file)
    } catch (e: FileNotFoundException) {
        runCatching { stream.close() }
        // The input stream is closed first, ignoring any failure, and then the original exception
        // is rethrown to the caller.
        throw e
    }
    return try {
        stream.use { input ->
            outputStream.use { output ->
                input.copyTo(output)
            }
        }
        true
    } catch (e: IOException) {
        false
    }
}
