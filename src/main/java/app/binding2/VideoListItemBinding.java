/*
 * Binding for one video list row: duration, subtitle and title texts and a thumbnail image, driven
 * by an ItemColorViewModel set through setViewModel. bind attaches it to a view already inflated
 * from the row layout.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.player5.ItemColorViewModel;

import com.enki.Enki750g.R;

public abstract class VideoListItemBinding extends ViewDataBinding {
  public static final int NO_ID;

  public ItemColorViewModel viewModel;

  public final TextView durationText;

  public final TextView subtitleText;

  public final ImageView thumbnailImage;

  public final TextView titleText;

  static {
    NO_ID = 0;
  }

  public static VideoListItemBinding bind(final View view) {
    return (VideoListItemBinding) bind(null, view, R.layout.video_list_item);
  }

  public VideoListItemBinding(Object component, View root, TextView durationText, TextView subtitleText,
      ImageView thumbnailImage, TextView titleText) {
    // Five observable fields are tracked by the base class.
    super(component, root, 5);
    this.durationText = durationText;
    this.subtitleText = subtitleText;
    this.thumbnailImage = thumbnailImage;
    this.titleText = titleText;
  }

  public abstract void setViewModel(ItemColorViewModel viewModel);
}
