/*
 * Holds the views of a progress layout and builds them from an inflated root in bind, failing as
 * soon as a required child is missing. bind checks twelve ids in a fixed order but keeps only nine
 * views in the binding. The button barrier and the two grouping Flows must exist but get no field.
 * The binding only stores references and sets no values on the views.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;

import com.enki.Enki750g.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.viewbinding.ViewBindings;

public final class ProgressBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Typed as plain View, so the layout's root may be any view class; getRoot returns it unchanged.
   */
  public final View rootView;

  /**
   * Found under the button id, which here resolves to a ConstraintLayout Flow helper, not a button
   * widget.
   */
  public final Flow buttonFlow;

  public final ImageView buttonIcon;

  public final TextView buttonText;

  public final TextView error;

  public final TextView fakePercentage;

  public final ImageView icon;

  public final TextView percentage;

  /**
   * Material linear indicator; bind only finds it and sets no progress value.
   */
  public final LinearProgressIndicator progress;

  public final TextView titleView;

  public ProgressBinding(View rootView, Flow buttonFlow, ImageView buttonIcon, TextView buttonText,
      TextView error, TextView fakePercentage, ImageView icon, TextView percentage,
      LinearProgressIndicator progress, TextView titleView) {
    this.rootView = rootView;
    this.buttonFlow = buttonFlow;
    this.buttonIcon = buttonIcon;
    this.buttonText = buttonText;
    this.error = error;
    this.fakePercentage = fakePercentage;
    this.icon = icon;
    this.percentage = percentage;
    this.progress = progress;
    this.titleView = titleView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Each lookup casts its result, so a child with a matching id but another class throws
   * ClassCastException instead.
   */
  public static ProgressBinding bind(View rootView) {
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      // The order only decides the error: the first absent id in this sequence is the one named in
      // the exception.
      Flow buttonFlow = (Flow) ViewBindings.findChildViewById(rootView, R.id.button);
      if (buttonFlow == null) {
        id = R.id.button;
        break missingId;
      }

      // Required to exist, though the binding keeps no field for it; the same holds for
      // progress_and_percentage and title_and_icon.
      Barrier buttonBarrier = (Barrier) ViewBindings.findChildViewById(rootView, R.id.button_barrier);
      if (buttonBarrier == null) {
        id = R.id.button_barrier;
        break missingId;
      }

      ImageView buttonIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.button_icon);
      if (buttonIcon == null) {
        id = R.id.button_icon;
        break missingId;
      }

      TextView buttonText = (TextView) ViewBindings.findChildViewById(rootView, R.id.button_text);
      if (buttonText == null) {
        id = R.id.button_text;
        break missingId;
      }

      TextView error = (TextView) ViewBindings.findChildViewById(rootView, R.id.error);
      if (error == null) {
        id = R.id.error;
        break missingId;
      }

      TextView fakePercentage = (TextView) ViewBindings.findChildViewById(rootView, R.id.fake_percentage);
      if (fakePercentage == null) {
        id = R.id.fake_percentage;
        break missingId;
      }

      // icon and title are resolved through the app R ids, unlike the other views.
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon);
      if (icon == null) {
        id = R.id.icon;
        break missingId;
      }

      TextView percentage = (TextView) ViewBindings.findChildViewById(rootView, R.id.percentage);
      if (percentage == null) {
        id = R.id.percentage;
        break missingId;
      }

      LinearProgressIndicator progress =
          (LinearProgressIndicator) ViewBindings.findChildViewById(rootView, R.id.progress);
      if (progress == null) {
        id = R.id.progress;
        break missingId;
      }

      Flow progressAndPercentage = (Flow) ViewBindings.findChildViewById(rootView, R.id.progress_and_percentage);
      if (progressAndPercentage == null) {
        id = R.id.progress_and_percentage;
        break missingId;
      }

      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
      if (titleView == null) {
        id = R.id.title;
        break missingId;
      }

      Flow titleAndIcon = (Flow) ViewBindings.findChildViewById(rootView, R.id.title_and_icon);
      if (titleAndIcon == null) {
        id = R.id.title_and_icon;
        break missingId;
      }

      return new ProgressBinding(rootView, buttonFlow, buttonIcon, buttonText, error,
          fakePercentage, icon, percentage, progress, titleView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers see a missing child at bind time rather than a
    // null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
