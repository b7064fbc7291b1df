/*
 * Binding base for a large document highlight item, exposing an image view and a title text view.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.food.daldaLor.highlights.DocumentHighlightItem;
import com.gardenor.food.design.DesignImageView;

public abstract class ItemDocumentBigBinding extends ViewDataBinding {

    public final DesignImageView image;
    /**
     * Not final: the implementation's setVariable stores the item here before a rebind.
     */
    public DocumentHighlightItem highlights;
    public final TextView title;

    public ItemDocumentBigBinding(Object _bindingComponent, View _root, DesignImageView image, TextView title) {
        // Zero local fields, so no observables are tracked.
        super(_bindingComponent, _root, 0);
        this.image = image;
        this.title = title;
    }

    public static ItemDocumentBigBinding bind(View _root) {
        return (ItemDocumentBigBinding) bind(null, _root, R.layout.item_document_big);
    }
}
