/*
 * Binds a fixed index to a view click: each onClick ignores the clicked view and passes the
 * constructor's index to the callback.
 */
package app.ui.click;

import android.view.View;

public final class IndexClickListener implements View.OnClickListener {
    public final IndexClickCallback callback;
    public final int index;

    public interface IndexClickCallback {
        void onItemClick(int index);
    }

    public IndexClickListener(IndexClickCallback indexClickCallback, int index) {
        this.callback = indexClickCallback;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        this.callback.onItemClick(this.index);
    }
}
