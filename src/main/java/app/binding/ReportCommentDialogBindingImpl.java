/*
 * Two-way binds the comment input to the view model's message flow. executeBindings observes the
 * flow in slot 0 and copies its value into the EditText. textWatcher copies typed text back into
 * the same flow, whose emission marks 0x1 and schedules another pass. Dirty bits use the same
 * take-and-clear scheme: 0x1 means the flow emitted, 0x2 means the view model was set, and 0x4
 * means an initial or full rebind.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.food.recipe.comment.ReportCommentViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class ReportCommentDialogBindingImpl extends ReportCommentDialogBinding {
  // writes the edited text back into viewModel.commentText
  public final androidx.databinding.InverseBindingListener textWatcher = new androidx.databinding.InverseBindingListener() {
      @Override
      public final void onChange() {
        ReportCommentDialogBinding binding = ReportCommentDialogBindingImpl.this;
        // Reads the current text as a String. With no view model or a null flow, the text is not
        // stored anywhere.
        String commentInputText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(binding.commentInput);
        ReportCommentViewModel viewModel = binding.mViewModel;

        if (viewModel != null) {
            MutableStateFlow<String> viewModelCommentText = viewModel.getMessage();

            if (viewModelCommentText != null) {
                // Setting the flow makes it emit, which reaches onFieldChange slot 0 and rebinds.
                // TextViewBindingAdapter.setText skips text that equals what the view already
                // shows, so the round trip does not keep rewriting the field.
                viewModelCommentText.setValue(commentInputText);
            }
        }
      }
    };

  public long dirtyFlags = -1L;

  public ReportCommentDialogBindingImpl(androidx.databinding.DataBindingComponent _bindingComponent, View _root) {
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 2, null, null));
  }

  private ReportCommentDialogBindingImpl(androidx.databinding.DataBindingComponent _bindingComponent, View _root,
      Object[] bindings) {
    // Bindings index 0 is the root linear layout, and index 1 is the comment input.
    super(_bindingComponent, _root, (EditText) bindings[1]);
    ((LinearLayout) bindings[0]).setTag(null);
    this.commentInput.setTag(null);
    _root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object objflow, int index) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelCommentText((MutableStateFlow<String>) objflow, index);
    }
    return false;
  }

  private boolean onChangeViewModelCommentText(MutableStateFlow<String> viewModelCommentText,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // variableId is ignored, and a value of another type throws ClassCastException.
    setViewModel((ReportCommentViewModel) variable);
    return true;
  }

  @Override
  public final void setViewModel(ReportCommentViewModel Variable) {
    this.mViewModel = Variable;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String viewModelCommentTextGetValue = null;
    ReportCommentViewModel viewModel = mViewModel;
    MutableStateFlow<String> viewModelCommentText = null;

    if ((dirtyFlags & 0x7L) != 0) {
        if (viewModel != null) {
          // read viewModel.commentText
          viewModelCommentText = viewModel.getMessage();
        }
        // Registers slot 0 with the current flow, so after a new view model is set, its message
        // flow drives onFieldChange.
        androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelCommentText);
        if (viewModelCommentText != null) {
          // read viewModel.commentText.getValue
          viewModelCommentTextGetValue = viewModelCommentText.getValue();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.commentInput, viewModelCommentTextGetValue);
    }
    if ((dirtyFlags & 0x4L) != 0) {
        // The watcher is attached only on the initial pass, after the setText above. The first
        // text load therefore happens before the watcher is installed.
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.commentInput, null, null, null, textWatcher);
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x4L;
    }
    requestRebind();
  }
}
