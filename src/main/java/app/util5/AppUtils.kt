/*
 * Provides context helpers for choosing a cache directory, reading this app's package info and
 * debuggable flag, and store URIs. Java callers reach these top-level functions as static methods
 * on the AppUtils class.
 */
@file:JvmName("AppUtils")

package app.util5

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Environment
import androidx.core.content.ContextCompat
import androidx.core.os.EnvironmentCompat
import android.compat.getApplicationInfoCompat
import android.compat.getPackageInfoCompat
import java.io.File

/**
 * Base store URIs without query parameters; callers would need to append the package id
 * themselves.
 */
@JvmField
val MARKET_URI: Uri = Uri.parse("market://details")

@JvmField
val PLAY_STORE_URI: Uri = Uri.parse("https://play.google.com/store/apps/details")

// Mounted external cache directory with the most space; otherwise the internal cache if allowed.
fun Context.getPreferredCacheDir(
	fallbackToCacheDir: Boolean
): File? =
	ContextCompat.getExternalCacheDirs(this)
		.asSequence()
		.filterNotNull()
		.filter(MountedDirFilter)
		.maxByOrNull { directory -> directory.usableSpace }
		?: if (fallbackToCacheDir) getCacheDir() else null

/**
 * Accepts only directories whose storage state is exactly mounted, so read-only, removed or
 * unmounted media are filtered out of the cache directory choice.
 */
object MountedDirFilter : (File) -> Boolean {

	override fun invoke(file: File): Boolean {
		return EnvironmentCompat.getStorageState(file) == Environment.MEDIA_MOUNTED
	}
}

fun Context.getPackageInfo(): PackageInfo {
	return getPackageManager().getPackageInfoCompat(getPackageName())
}

fun Context.isDebuggable(): Boolean {
	// Masks the flags down to the debuggable bit; the result is true only when that bit is set.
	return (getPackageManager().getApplicationInfoCompat(getPackageName()).flags and ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE
}
