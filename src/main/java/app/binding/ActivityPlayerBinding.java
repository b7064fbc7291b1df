package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.core.player.view.PlayerContainerView;
import com.gardenor.food.player.PlayerViewModel;

/**
 * Binding for R.layout.activity_player. playerView and container are fixed when it is built, and
 * viewModel is set through setViewModel.
 */
public abstract class ActivityPlayerBinding extends ViewDataBinding {

    public PlayerViewModel viewModel;

    public final PlayerContainerView playerView;

    public final ConstraintLayout container;

    public static ActivityPlayerBinding bind(View view) {
        DataBinderMapperImpl mapper = androidx.databinding.g_2.a;
        return (ActivityPlayerBinding) ViewDataBinding.W(R.layout.activity_player, view, null);
    }

    public ActivityPlayerBinding(Object bindingComponent, View view, PlayerContainerView playerView, ConstraintLayout container) {
        // The 1 matches the single observed field, the loading flow, which the subclass's m0
        // numbers 0.
        super(1, view, bindingComponent);
        this.playerView = playerView;
        this.container = container;
    }

    public abstract void setViewModel(PlayerViewModel value);
}
