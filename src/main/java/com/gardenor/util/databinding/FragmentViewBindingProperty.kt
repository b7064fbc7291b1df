package com.gardenor.util.databinding

import android.view.View
import androidx.fragment.app.Fragment
import q5.a_2

@PublishedApi
internal class FragmentViewBindingProperty<F : Fragment, T : a_2>(viewBindingClass: Class<T>) :
    ReflectionViewBindingProperty<F, T>(viewBindingClass) {

    /**
     * The binding follows the fragment's view lifecycle, not the fragment's.
     */
    override fun getLifecycleOwner(thisRef: F) = thisRef.viewLifecycleOwner

    override fun findView(thisRef: F): View =
        thisRef.requireView()
}
