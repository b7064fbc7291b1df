/*
 * Provides extension helpers that choose between a newer platform API and its older form by
 * checking Build.VERSION.SDK_INT on each call. Callers get a single signature on all API levels.
 * The typed Parcelable and PackageManager flag overloads are used from TIRAMISU, readBoolean from
 * Q, Context.display from R and setTextAppearance(resId) from M.
 */
package android.compat

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.Display
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * Below Q the value is read as an int, so any nonzero value reads as true, for example 2 gives
 * true.
 */
fun Parcel.readBooleanCompat() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) readBoolean() else readInt() != 0
/**
 * Only TIRAMISU and later use clazz for the typed lookup; older levels use the untyped call.
 */
fun <T : Parcelable> Bundle.getParcelableCompat(key: String, clazz: Class<T>): T? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getParcelable(
    key,
    clazz
) else getParcelable(key)

/**
 * Returns null before R when neither the activity's windowManager nor the WindowManager system
 * service is available.
 */
@Suppress("DEPRECATION")
fun Context.getDisplayCompat(): Display? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) display else (if (this is Activity) windowManager else ContextCompat.getSystemService(
        this,
        WindowManager::class.java
    ))?.defaultDisplay

/**
 * Both branches apply the same style resource; only the older one needs the context.
 */
fun TextView.setTextAppearanceCompat(resId: Int) {
    when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> setTextAppearance(resId)
        else -> @Suppress("DEPRECATION") setTextAppearance(context, resId)
    }
}

/**
 * GET_META_DATA is requested on both paths so the returned ServiceInfo carries its metaData. A
 * missing component raises NameNotFoundException.
 */
@Suppress("DEPRECATION")
@Throws(PackageManager.NameNotFoundException::class)
fun PackageManager.getServiceInfoCompat(name: ComponentName): ServiceInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getServiceInfo(
    name,
    PackageManager.ComponentInfoFlags.of(PackageManager.GET_META_DATA.toLong())
) else getServiceInfo(name, PackageManager.GET_META_DATA)

/**
 * Flags are 0 on both paths, so no extra data is requested.
 */
fun PackageManager.getApplicationInfoCompat(packageName: String): ApplicationInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getApplicationInfo(
    packageName,
    PackageManager.ApplicationInfoFlags.of(0)
) else getApplicationInfo(packageName, 0)

/**
 * Uses the same zero-flag request as getApplicationInfoCompat.
 */
fun PackageManager.getPackageInfoCompat(packageName: String): PackageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getPackageInfo(
    packageName,
    PackageManager.PackageInfoFlags.of(0)
) else getPackageInfo(packageName, 0)

/**
 * The Int flags are widened to Long for the ResolveInfoFlags form, so the same bits reach both
 * paths.
 */
@Suppress("DEPRECATION")
fun PackageManager.queryIntentActivitiesCompat(
    intent: Intent,
    flags: Int
): MutableList<ResolveInfo> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) queryIntentActivities(
    intent,
    PackageManager.ResolveInfoFlags.of(flags.toLong())
) else queryIntentActivities(intent, flags)

/**
 * Before TIRAMISU clazz is not used and only the loader is passed.
 */
fun <T : Parcelable> Parcel.readParcelableCompat(loader: ClassLoader?, clazz: Class<T>): T? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) readParcelable(
    loader,
    clazz
) else readParcelable(loader)

/**
 * Returns null when no extra exists under name.
 */
fun <T : Parcelable> Intent.getParcelableExtraCompat(name: String, clazz: Class<T>): T? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getParcelableExtra(
    name,
    clazz
) else getParcelableExtra(name)
