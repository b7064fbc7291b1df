/*
 * Binding for the video list layout, exposing only its RecyclerView; it has no view model field
 * and tracks no observable fields.
 */
package app.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.enki.Enki750g.R;

public abstract class PlayerVideoListBinding extends ViewDataBinding {
  public final RecyclerView recycler;

  public static PlayerVideoListBinding bind(final View view) {
    return (PlayerVideoListBinding) bind(null, view, R.layout.player_video_list);
  }

  public PlayerVideoListBinding(Object component, View root, RecyclerView recycler) {
    super(component, root, 0);
    this.recycler = recycler;
  }
}
