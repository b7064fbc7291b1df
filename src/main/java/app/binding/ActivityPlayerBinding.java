/*
 * Abstract data binding for R.layout.activity_player that fixes the player container view and the
 * root ConstraintLayout at construction and leaves the view model to a subclass's setViewModel.
 * bind returns the binding attached to a view already inflated from that layout.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.core.player.view.PlayerContainerView;
import com.gardenor.food.player.PlayerViewModel;

public abstract class ActivityPlayerBinding extends ViewDataBinding {

    /**
     * In ActivityPlayerBindingImpl, setViewModel also marks the binding dirty and requests a
     * rebind, while a direct write to this field does neither.
     */
    public PlayerViewModel viewModel;

    public final PlayerContainerView playerView;

    public final ConstraintLayout container;

    public static ActivityPlayerBinding bind(View view) {
        return (ActivityPlayerBinding) ViewDataBinding.bind(null, view, R.layout.activity_player);
    }

    public ActivityPlayerBinding(Object bindingComponent, View view, PlayerContainerView playerView, ConstraintLayout container) {
        // The 1 matches the single observed field, the loading flow, which the subclass's onFieldChange
        // numbers 0.
        super(bindingComponent, view, 1);
        this.playerView = playerView;
        this.container = container;
    }

    public abstract void setViewModel(PlayerViewModel value);
}
