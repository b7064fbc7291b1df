/*
 * Base binding for the dialog_report_comment layout, exposing the comment input and the
 * ReportCommentViewModel variable. bind wraps an existing view, and inflate creates one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.food.recipe.comment.ReportCommentViewModel;

public abstract class ReportCommentDialogBinding extends ViewDataBinding {
  /**
   * Assigned 0 in the static block below.
   */
  public static final int DEFAULT_ID;

  public ReportCommentViewModel mViewModel;

  public final EditText commentInput;

  static {
    DEFAULT_ID = 0;
  }

  public ReportCommentDialogBinding(Object _bindingComponent, View _root,
      EditText commentInput) {
    // One observable slot is reserved; the subclass uses it for the comment text flow.
    super(_bindingComponent, _root, 1);
    this.commentInput = commentInput;
  }

  public abstract void setViewModel(ReportCommentViewModel viewModel);

  public static ReportCommentDialogBinding bind(View view) {
    return (ReportCommentDialogBinding) ViewDataBinding.bind(null, view, R.layout.dialog_report_comment);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must place the returned root
   * view itself.
   */
  public static ReportCommentDialogBinding inflate(LayoutInflater inflater) {
    return ViewDataBinding.<ReportCommentDialogBinding>inflateInternal(inflater, R.layout.dialog_report_comment, null, false, null);
  }
}
