/*
 * Holds the image and title views of the small document item layout, along with the
 * DocumentHighlightItem shown in them; bind attaches a view that is already inflated to its
 * binding.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.food.daldaLor.highlights.DocumentHighlightItem;
import com.gardenor.food.design.DesignImageView;

public abstract class DocumentSmallItemBinding extends ViewDataBinding {

    public final DesignImageView image;
    public final TextView title;
    public DocumentHighlightItem viewModel;

    public DocumentSmallItemBinding(final Object o, final View view, final DesignImageView image, final TextView title) {
        // A local field count of zero means this binding keeps no observer slots for observable
        // fields.
        super(o, view, 0);
        this.image = image;
        this.title = title;
    }

    public static DocumentSmallItemBinding bind(final View view) {
        // The cast holds only when the view was inflated from item_document_small.
        return (DocumentSmallItemBinding) ViewDataBinding.bind(null, view, R.layout.item_document_small);
    }
}
