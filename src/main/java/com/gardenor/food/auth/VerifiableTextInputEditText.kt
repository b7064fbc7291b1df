/*
 * Provides a text field that validates its own content when it loses focus. Init reads one
 * resource id from the view's attributes. On blur with a non-zero id, it reaches the register view
 * model through its listener. The validator keyed by that id then sets the field's error message
 * id, or 0 when valid.
 */
package com.gardenor.food.auth

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import app.binding.RegisterBinding
import app.ui.listeners2.VerifiableInputListener
import app.util3.AppUtils
import androidx.appcompat.R
import com.google.android.material.textfield.TextInputEditText

class VerifiableTextInputEditText(
    context: Context, attrs: AttributeSet?
) : TextInputEditText(context, attrs, R.attr.editTextStyle) {
    private val styleRes: Int
    var onVerifyField: VerifyFieldListener? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, AppUtils.fieldIdAttrs, R.attr.editTextStyle, 0)
        // If the attribute is absent this is 0, and focus changes then never trigger verification.
        styleRes = typedArray.getResourceId(0, 0)
        typedArray.recycle()
    }

    interface VerifyFieldListener

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        if (!focused && styleRes != 0) {
            onVerifyField?.run {
                val text = text?.toString()
                // onVerifyField must be a VerifiableInputListener whose callback is a
                // RegisterBinding, or these casts throw ClassCastException.
                val listener = this as VerifiableInputListener
                val binding = listener.callback as RegisterBinding
                // Only the fields bound with these source ids are verified
                val model = when (listener.index) {
                    // When the binding has no view model yet, verification is skipped.
                    3, 4, 6 -> binding.viewModel ?: return
                    else -> return
                }
                // Ids with no registered validator are ignored. An error state of 0 clears the
                // shown error.
                model.fieldValidators[styleRes]?.let { field ->
                    field.errorState.value = if (!field.validate(text)) field.messageResId else 0
                }
            }
        }
    }
}
