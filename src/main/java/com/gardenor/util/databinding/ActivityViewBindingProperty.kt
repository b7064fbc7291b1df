/*
 * Supplies the activity-specific parts of the binding property. The activity is its own lifecycle
 * owner, and the view to bind is found by the fixed root id.
 */
package com.gardenor.util.databinding

import android.os.Build
import android.view.View
import androidx.activity.ComponentActivity
import androidx.core.app.ActivityCompat
import com.enki.Enki750g.R
import androidx.viewbinding.ViewBinding

@PublishedApi
internal class ActivityViewBindingProperty<A : ComponentActivity, T : ViewBinding>(viewBindingClass: Class<T>) :
    FragmentViewBindingProperty2<A, T>(viewBindingClass) {

    private val rootViewId: Int = R.id.root

    override fun getLifecycleOwner(thisRef: A) = thisRef

    /**
     * Both branches fail instead of returning null when the id is missing. From API 28,
     * requireViewById throws by itself; below it, the null from findViewById is turned into an
     * IllegalArgumentException.
     */
    override fun findView(thisRef: A): View =
        if (Build.VERSION.SDK_INT >= 28) {
            ActivityCompat.requireViewById<View>(thisRef, rootViewId)
        } else {
            thisRef.findViewById<View>(rootViewId)
                ?: throw IllegalArgumentException("ID does not reference a View inside this Activity")
        }
}
