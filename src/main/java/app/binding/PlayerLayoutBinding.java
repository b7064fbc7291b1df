/*
 * Binds the player layout, whose ConstraintLayout root must contain a compose content view, three
 * player containers, a player bar and a drag layout. bind looks up each child by id in a fixed
 * order. It returns a binding only when all of them are found; otherwise it throws, naming the
 * first id that was missing.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.enki.Enki750g.R;
import com.gardenor.core.player.view.PlayerBarView;
import com.gardenor.core.player.view.PlayerContainerView;
import com.gardenor.util.view.DragConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class PlayerLayoutBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ComposeView content;

    @NonNull
    public final PlayerContainerView dedicatedPlayerView;

    @NonNull
    public final PlayerContainerView playerPipContainer;

    @NonNull
    public final PlayerBarView temporaryPlayerBar;

    @NonNull
    public final PlayerContainerView temporaryPlayerContainer;

    /**
     * Every argument except root is a child found by bind; root is the view that bind was given.
     */
    public PlayerLayoutBinding(@NonNull ConstraintLayout root,
                               @NonNull ComposeView content,
                               @NonNull PlayerContainerView dedicatedPlayerView,
                               @NonNull PlayerContainerView playerPipContainer,
                               @NonNull PlayerBarView temporaryPlayerBar,
                               @NonNull PlayerContainerView temporaryPlayerContainer) {
        this.root = root;
        this.content = content;
        this.dedicatedPlayerView = dedicatedPlayerView;
        this.playerPipContainer = playerPipContainer;
        this.temporaryPlayerBar = temporaryPlayerBar;
        this.temporaryPlayerContainer = temporaryPlayerContainer;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static PlayerLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup, so when a check breaks out of this block the
        // exception still names the view that was not found.
        missingId:
        {
            // The lookup order decides which id is reported. If both content and the player bar
            // are missing, the message names content, because that check runs first.
            id = R.id.content;
            ComposeView content = (ComposeView) ViewBindings.findChildViewById(rootView, R.id.content);
            if (content == null) {
                break missingId;
            }

            id = com.enki.Enki750g.R.id.dedicated_player_view;
            PlayerContainerView dedicatedPlayerView = (PlayerContainerView) ViewBindings.findChildViewById(rootView, com.enki.Enki750g.R.id.dedicated_player_view);
            if (dedicatedPlayerView == null) {
                break missingId;
            }

            id = com.enki.Enki750g.R.id.player_pip_container;
            PlayerContainerView playerPipContainer = (PlayerContainerView) ViewBindings.findChildViewById(rootView, com.enki.Enki750g.R.id.player_pip_container);
            if (playerPipContainer == null) {
                break missingId;
            }

            id = com.enki.Enki750g.R.id.player_pip_drag_layout;
            // The drag layout must be present for bind to succeed, though the returned binding
            // does not hold it.
            DragConstraintLayout playerPipDragLayout = (DragConstraintLayout) ViewBindings.findChildViewById(rootView, com.enki.Enki750g.R.id.player_pip_drag_layout);
            if (playerPipDragLayout == null) {
                break missingId;
            }

            id = com.enki.Enki750g.R.id.temporary_player_bar;
            PlayerBarView temporaryPlayerBar = (PlayerBarView) ViewBindings.findChildViewById(rootView, com.enki.Enki750g.R.id.temporary_player_bar);
            if (temporaryPlayerBar == null) {
                break missingId;
            }

            id = com.enki.Enki750g.R.id.temporary_player_container;
            PlayerContainerView temporaryPlayerContainer = (PlayerContainerView) ViewBindings.findChildViewById(rootView, com.enki.Enki750g.R.id.temporary_player_container);
            if (temporaryPlayerContainer == null) {
                break missingId;
            }

            // The root is cast only after every child is found, so a missing child is reported
            // before a wrong root type could raise ClassCastException.
            return new PlayerLayoutBinding((ConstraintLayout) rootView, content, dedicatedPlayerView,
                    playerPipContainer, temporaryPlayerBar, temporaryPlayerContainer);
        }
        // getResourceName returns the package-qualified form; for example, a missing
        // temporary_player_bar gives a message ending in :id/temporary_player_bar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new java.lang.NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
