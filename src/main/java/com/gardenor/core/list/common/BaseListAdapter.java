/*
 * Abstract list layout config for a ListViewModel of T that is built from the given context and
 * reports a padding size of 0.
 */
package com.gardenor.core.list.common;

import android.content.Context;

import app.list.base.ListLayoutConfig;

public abstract class BaseListAdapter<T, LVM extends ListViewModel<T>> extends ListLayoutConfig<T, LVM> {
    public BaseListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getPaddingSize() {
        return 0;
    }
}
