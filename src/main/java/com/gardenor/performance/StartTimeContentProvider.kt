/*
 * Records two uptime timestamps for measuring app start: loadedAtMillis when the class is loaded
 * and the companion initialized, and onCreateMillis when the system calls onCreate. Every data
 * operation throws, so the provider serves only as a hook into process startup.
 */
package com.gardenor.performance

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.SystemClock

internal class StartTimeContentProvider : ContentProvider() {

    companion object {
        /**
         * Captured once, at class initialization, so it is never later than onCreateMillis.
         */
        @JvmField
        val loadedAtMillis = SystemClock.uptimeMillis()

        /**
         * Stays 0 until onCreate runs, so a reader can tell the provider has not been created yet.
         */
        @JvmField
        var onCreateMillis: Long = 0
    }

    override fun onCreate(): Boolean {
        onCreateMillis = SystemClock.uptimeMillis()
        return true
    }

    override fun query(uri: Uri, projection: Array<String?>?, selection: String?, selectionArgs: Array<String?>?, sortOrder: String?) =
        throw IllegalStateException("Not allowed")

    override fun getType(uri: Uri) = throw IllegalStateException("Not allowed")
    override fun insert(uri: Uri, values: ContentValues?) = throw IllegalStateException("Not allowed")
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String?>?) = throw IllegalStateException("Not allowed")
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String?>?) =
        throw IllegalStateException("Not allowed")

}
