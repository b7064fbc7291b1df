/*
 * Binds one article row. The title text and thumbnail image come from the bound ArticleItem. A
 * click anywhere on the row goes through an IndexedClickListener to onItemClick, which hands the
 * item's article to the item's listener. mDirtyFlags holds the pending work: bit 1 marks a new
 * article and bit 2 a full invalidation. executeBindings reads and clears these bits under the
 * instance lock. The constructor ends with invalidateAll, so the first pass sets the text, the
 * image and the click listener together.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.factory.ImageSource;
import app.ui.listeners2.IndexedClickListener;
import com.enki.Enki750g.R;
import com.gardenor.food.daldaLor.articles.ArticleItem;
import com.gardenor.food.design.DesignImageView;

public final class ArticleItemBinding extends ItemDaldaLorArticleBinding implements IndexedClickListener.IndexedClickCallback {
    public final ConstraintLayout mboundView0;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 2 before any
     * binding pass runs.
     */
    public long mDirtyFlags = -1;
    public final IndexedClickListener mCallback1;

    public ArticleItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private ArticleItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (DesignImageView) bindings[1], (TextView) bindings[2]);
        this.thumbnail.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Index 1 comes back as the position in onItemClick, which does not read it because this
        // row has a single clickable view.
        this.mCallback1 = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ArticleItem item = this.article;
        String articleTitle = null;
        ImageSource<?> imageSource = null;
        // Mask 3 matches either a new article (1) or a full invalidation (2). With a null article
        // both values stay null, so the thumbnail and title are cleared rather than left stale.
        if ((dirtyFlags & 3) != 0 && item != null) {
            articleTitle = item.getTitle();
            imageSource = item.getImage();
        }
        if ((dirtyFlags & 3) != 0) {
            this.thumbnail.setImage(imageSource);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, articleTitle);
        }
        // The callback object never changes, so it is attached only on a full invalidation and not
        // each time an article is set.
        if ((dirtyFlags & 2) != 0) {
            this.mboundView0.setOnClickListener(this.mCallback1);
        }
    }

    @Override
    public final void onItemClick(int position) {
        ArticleItem item = this.article;
        boolean articleNotNull = item != null;
        // A click that arrives before any article is bound is dropped.
        if (articleNotNull) {
            item.getListener().onArticleClick(item.getArticle());
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // variableId is not checked: any variable is cast to ArticleItem, and a value of another
        // type throws ClassCastException.
        article = (ArticleItem) variable;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(2);
        requestRebind();
        return true;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
