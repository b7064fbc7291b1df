/*
 * Builds a ViewGroup that starts with one ItemView as its only child and tracks that view in two
 * lists. It sets maxItemCount to 5 and selectedIndex to 1, tags itself with hide_in_inspector_tag,
 * and always measures to zero size while positioning no children.
 */
package ui.ripple;

import android.content.Context;
import android.view.ViewGroup;

import com.enki.Enki750g.R;

import java.util.ArrayList;

public final class IndicatorContainer extends ViewGroup {
    public final ArrayList itemViews;
    public final int maxItemCount;
    public final androidx.appcompat.widget.k_2 layoutHelper = new androidx.appcompat.widget.k_2();
    public final ArrayList items = new ArrayList();
    public int selectedIndex;

    public IndicatorContainer(Context context) {
        super(context);
        // Children may draw outside this container's bounds, which matters because the container
        // itself measures to zero.
        setClipChildren(false);
        this.maxItemCount = 5;
        ArrayList arrayList = new ArrayList();
        this.itemViews = arrayList;
        ItemView itemView = new ItemView(context);
        addView(itemView);
        // The same ItemView instance goes into both items and itemViews, so the two lists start
        // with one shared entry.
        this.items.add(itemView);
        arrayList.add(itemView);
        this.selectedIndex = 1;
        setTag(R.id.hide_in_inspector_tag, Boolean.TRUE);
    }

    /**
     * Left empty, so this container never positions its children.
     */
    @Override // android.view.ViewGroup, android.view.View
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    @Override // android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
