/*
 * Fragment variant: it binds the fragment's root view and ties the binding to the fragment's view
 * lifecycle.
 */
package com.gardenor.util.databinding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

@PublishedApi
internal class FragmentViewBindingProperty<F : Fragment, T : ViewBinding>(viewBindingClass: Class<T>) :
    FragmentViewBindingProperty2<F, T>(viewBindingClass) {

    /**
     * Using the view lifecycle clears the binding when the view is destroyed, even if the fragment
     * lives on.
     */
    override fun getLifecycleOwner(thisRef: F) = thisRef.viewLifecycleOwner

    override fun findView(thisRef: F): View =
        thisRef.requireView()
}
