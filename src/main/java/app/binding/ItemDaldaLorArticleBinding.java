/*
 * Abstract data binding for an article list item. It holds a thumbnail image, a title and an
 * ArticleItem variable, and bind attaches it to an inflated root using the layout id passed in
 * bind.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.food.design.DesignImageView;
import com.gardenor.food.daldaLor.articles.ArticleItem;

public abstract class ItemDaldaLorArticleBinding extends androidx.databinding.ViewDataBinding {

    public final DesignImageView thumbnail;
    public final TextView title;
    // Bind variables
    public ArticleItem article;

    // Constructor for binding
    public ItemDaldaLorArticleBinding(Object _component, View _rootView, DesignImageView thumbnail, TextView title) {
        // No observable local fields are declared.
        super(_component, _rootView, 0);
        this.thumbnail = thumbnail;
        this.title = title;
    }

    public static ItemDaldaLorArticleBinding bind(View root) {
        return (ItemDaldaLorArticleBinding) ViewDataBinding.bind(null, root, R.layout.item_brand_channel_article);
    }
}
