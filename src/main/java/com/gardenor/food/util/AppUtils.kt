/*
 * Collects helpers for grid spacing, fragment ancestry, intent resolution and activity launching,
 * each choosing its behaviour from its arguments or the running SDK level. The only value the
 * object keeps is a PendingIntent flag set, computed once when the object is first used.
 */
package com.gardenor.food.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Rect
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import reflection.findMethod

object AppUtils {

    init {
        findMethod(ViewModel::class.java, "clear")
    }

    /**
     * From API 23, where FLAG_IMMUTABLE exists, it is combined with FLAG_UPDATE_CURRENT; older
     * levels get FLAG_UPDATE_CURRENT alone.
     */
    val pendingIntentFlags = if (Build.VERSION.SDK_INT >= 23) {
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    } else {
        PendingIntent.FLAG_UPDATE_CURRENT
    }

    /**
     * Apply the spacing equally on the element of the grid
     */
    fun applyGridSpacing(
        outRect: Rect,
        spanCount: Int,
        position: Int,
        spacing: Int,
        orientation: Int = RecyclerView.HORIZONTAL,
    ) {
        // Neighbouring insets add up to spacing and the outer edges get 0. With spanCount 3 and
        // spacing 12, columns 0, 1 and 2 get (0,8), (4,4) and (8,0), so every inner gap is 8+4=12.
        // When spacing is not divisible by spanCount, integer division can make the columns
        // slightly uneven.
        val column = position % spanCount
        val left = column * spacing / spanCount
        val right = spacing - (column + 1) * spacing / spanCount
        if (orientation == RecyclerView.HORIZONTAL) {
            outRect.left = left
            outRect.right = right
        } else {
            outRect.top = left
            outRect.bottom = right
        }
    }

    /**
     * Find the ancestor of the [fragment] at the given [depth]
     */
    fun findAncestor(fragment: Fragment, depth: Int): Any {
        require(depth >= 1) { "Depth must be at least 1" }
        // Depth 1 gives the direct parent fragment, or the activity when the fragment is not
        // nested, and each further level repeats that step.
        var parent = fragment.parentFragment ?: fragment.requireActivity()
        // Once the walk reaches the activity, any remaining level throws. For a child of a
        // top-level fragment, depth 2 returns the activity and depth 3 throws.
        for (i in depth - 1 downTo 1) {
            if (parent is Fragment) {
                parent = parent.parentFragment ?: parent.requireActivity()
            } else {
                throw IllegalStateException("No parent possible for activity")
            }
        }
        return parent
    }

    /**
     * Check if the device can handle the image intent for [kind] (0: document picker, 1: camera).
     */
    @SuppressLint("QueryPermissionsNeeded")
    fun canHandleIntent(kind: Int, context: Context): Boolean {
        // A kind other than 0 or 1 builds no intent, so the method returns false.
        val intent = when (kind) {
            0 -> Intent(Intent.ACTION_OPEN_DOCUMENT).setType("image/*")
            1 -> Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            else -> null
        }
        // resolveActivity returns null when no visible activity can handle the intent; the
        // suppressed lint check concerns that package visibility.
        return intent?.resolveActivity(context.packageManager) != null
    }

    /**
     * Launch the activity with options built from [activity], except on Android O where no options are passed
     */
    fun <T : Any?> ActivityResultLauncher<T>.launchWithOptions(activity: Activity, input: T) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            launch(input, null)
        } else {
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity)
            launch(input, options)
        }
    }

    fun <T> SavedStateHandle.getRequired(key: String): T {
        // Throws IllegalArgumentException naming the key when the key is missing or its value is
        // null.
        return requireNotNull(get<T>(key)) {
            "Value with key $key was required from handle but was null"
        }
    }

    fun resolveActivityCompat(manager: PackageManager, intent: Intent): ResolveInfo? {
        // From API 33, the ResolveInfoFlags overload replaces the deprecated int-flag one, and
        // both calls pass no flags.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            manager.resolveActivity(intent, PackageManager.ResolveInfoFlags.of(0))
        } else {
            manager.resolveActivity(intent, 0)
        }
    }

    fun resolveServiceCompat(manager: PackageManager, intent: Intent): ResolveInfo? {
        // Uses the same SDK split as resolveActivityCompat, here for services.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            manager.resolveService(intent, PackageManager.ResolveInfoFlags.of(0))
        } else {
            manager.resolveService(intent, 0)
        }
    }
}
