/*
 * View binding for a layout whose root is a recycler view.
 */
package app.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerListBinding2 implements androidx.viewbinding.ViewBinding {
    public final RecyclerView recyclerView;
    public final RecyclerView secondaryRecyclerView;

    public RecyclerListBinding2(RecyclerView recyclerView, RecyclerView secondaryRecyclerView) {
        this.recyclerView = recyclerView;
        this.secondaryRecyclerView = secondaryRecyclerView;
    }

    public static RecyclerListBinding2 bind(View view) {
        // A null view fails fast with a NullPointerException naming rootView instead of failing at
        // the cast.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        RecyclerView recyclerView = (RecyclerView) view;
        // Both fields receive the same root view, so secondaryRecyclerView is not a separate list.
        return new RecyclerListBinding2(recyclerView, recyclerView);
    }

    @Override
    public final View getRoot() {
        return this.recyclerView;
    }

}
