/*
 * Maps an inflated view to its data binding for the one layout this module registers,
 * variables_container, and lists the base adapters mapper as its only dependency. layoutIds turns
 * the app layout id into local id 1. A view without a tag throws, and a view whose root tag is not
 * exactly "layout/variables_container_0" is rejected.
 */
package com.gardenor.core.list;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.criteo.publisher.s0_2;
import com.enki.Enki750g.R;

import ui.variables.VariablesContainerBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray layoutIds = new SparseIntArray(1);

    static {
        layoutIds.put(R.layout.variables_container, 1);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get yields 0 for an id with no entry, so local ids start at 1 and 0 means
        // the layout is not one of this module's.
        int localId = layoutIds.get(layoutId);
        if (localId <= 0) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        } else if (localId != 1) {
            return null;
        } else {
            if ("layout/variables_container_0".equals(tag)) {
                return new VariablesContainerBindingImpl(component, view);
            }
            throw new IllegalArgumentException(s0_2.k("The tag for variables_container is invalid. Received: ", tag));
        }
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Never builds a binding: it returns null for an empty array, an unknown layout or a
        // tagged first view, and throws only for a known layout whose first view has no tag.
        if (views.length == 0 || layoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }
}
