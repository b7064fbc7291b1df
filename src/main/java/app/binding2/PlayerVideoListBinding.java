package app.binding2;

import android.view.View;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.enki.Enki750g.R;

/**
 * Base binding for player_video_list. It exposes only the recycler and declares no variable.
 */
public abstract class PlayerVideoListBinding extends ViewDataBinding {
  public final RecyclerView recycler;

  public static PlayerVideoListBinding bind(final View view) {
    // Touches the binding mapper so its class is initialized before binding
    DataBinderMapperImpl mapper = androidx.databinding.g_2.a;
    // The cast throws ClassCastException for a view bound to another layout.
    return (PlayerVideoListBinding) W(R.layout.player_video_list, view, null);
  }

  public PlayerVideoListBinding(Object component, View root, RecyclerView recycler) {
    super(0, root, component);
    this.recycler = recycler;
  }
}
