package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.food.design.DesignImageView;

import app.recipe.items.ToolItemModel;

/**
 * Base for item_tool bindings; tool is the model the concrete binding shows.
 */
public abstract class ToolItemBinding extends ViewDataBinding {
    public final ConstraintLayout container;
    public final DesignImageView icon;
    public final TextView subtitle;
    public ToolItemModel tool;
    public final TextView title;

    public ToolItemBinding(Object obj, View view, DesignImageView designImageView, TextView textView, TextView textView2, ConstraintLayout constraintLayout) {
        // One observed-field slot is reserved, so a subclass may use only local field id 0.
        super(1, view, obj);
        this.icon = designImageView;
        this.title = textView;
        this.subtitle = textView2;
        this.container = constraintLayout;
    }

    public static ToolItemBinding bind(View view) {
        // Makes sure the binder mapper is initialised
        DataBinderMapperImpl mapper = androidx.databinding.g_2.a;
        // The view must come from item_tool, and the result is cast to this type.
        return (ToolItemBinding) ViewDataBinding.W(R.layout.item_tool, view, (Object) null);
    }
}
