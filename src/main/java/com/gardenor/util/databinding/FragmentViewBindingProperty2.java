/*
 * Base view-binding property that keeps the binding class and leaves finding the view for a
 * receiver to subclasses.
 */
package com.gardenor.util.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public abstract class FragmentViewBindingProperty2<R, T extends ViewBinding> extends ViewBindingProperty<R, T> {
    public final Class<T> viewBindingClass;

    public abstract View findView(R receiver);

    public FragmentViewBindingProperty2(Class<T> viewBindingClass) {
        this.viewBindingClass = viewBindingClass;
    }
}
