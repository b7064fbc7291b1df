/*
 * Abstract data binding for the rate-and-comment screen. It holds the accept button, the feedback
 * field, the rating bar, the root layout and the toolbar, plus a CommentAndRateViewModel variable
 * whose setter a concrete subclass implements. bind attaches the binding to an already inflated
 * root through the data binding runtime.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.gardenor.food.design.RatingBar;
import com.gardenor.food.recipe.comment.CommentAndRateViewModel;

public abstract class ActivityRateAndCommentBinding extends androidx.databinding.ViewDataBinding {

    public final Button acceptButton;
    public final EditText feedback;
    public final RatingBar ratingBar;
    public final ConstraintLayout rateAndCommentRoot;
    public final MaterialToolbar toolbar;
    // Bind variables
    public CommentAndRateViewModel viewModel;

    // Constructor for binding
    public ActivityRateAndCommentBinding(Object _component, View _rootView, Button acceptButton, EditText feedback, RatingBar ratingBar,
            ConstraintLayout rateAndCommentRoot, MaterialToolbar toolbar) {
        // The 4 tells the base class how many observable local fields the concrete binding can
        // register, so that binding's onFieldChange ids stay below 4.
        super(_component, _rootView, 4);
        this.acceptButton = acceptButton;
        this.feedback = feedback;
        this.ratingBar = ratingBar;
        this.rateAndCommentRoot = rateAndCommentRoot;
        this.toolbar = toolbar;
    }

    public static ActivityRateAndCommentBinding bind(View root) {
        return (ActivityRateAndCommentBinding) ViewDataBinding.bind(null, root, R.layout.activity_rate_and_comment);
    }

    public abstract void setViewModel(CommentAndRateViewModel viewModel);
}
