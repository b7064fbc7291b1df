/*
 * View binding for a layout whose root is itself the RecyclerView, so rootView and recyclerView
 * refer to the same object.
 */
package app.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ListBinding implements androidx.viewbinding.ViewBinding {
    public final RecyclerView recyclerView;
    public final RecyclerView rootView;

    public ListBinding(RecyclerView recyclerView, RecyclerView recyclerView2) {
        this.rootView = recyclerView;
        this.recyclerView = recyclerView2;
    }

    public static ListBinding bind(View view) {
        // A null view throws a NullPointerException naming rootView, and a view that is not a
        // RecyclerView fails the cast.
        if (view != null) {
            RecyclerView recyclerView = (RecyclerView) view;
            return new ListBinding(recyclerView, recyclerView);
        }
        throw new NullPointerException("rootView");
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
