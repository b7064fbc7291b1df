/*
 * Abstract binding base for the item_tool layout, holding the icon, title, subtitle and container
 * views and the ToolItemModel a subclass binds into them.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.food.design.DesignImageView;

import app.recipe.items.ToolItemModel;

public abstract class ToolItemBinding extends ViewDataBinding {
    public final ConstraintLayout container;
    public final DesignImageView icon;
    public final TextView subtitle;
    public ToolItemModel tool;
    public final TextView title;

    public ToolItemBinding(Object obj, View view, DesignImageView designImageView, TextView textView, TextView textView2, ConstraintLayout constraintLayout) {
        // Reserves one local field slot for a value that a subclass observes.
        super(obj, view, 1);
        this.icon = designImageView;
        this.title = textView;
        this.subtitle = textView2;
        this.container = constraintLayout;
    }

    public static ToolItemBinding bind(View view) {
        // Binds an already-inflated item_tool view without a binding component.
        return (ToolItemBinding) ViewDataBinding.bind(null, view, R.layout.item_tool);
    }
}
