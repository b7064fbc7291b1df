/*
 * Hands an activity result to one of two handlers chosen by kind. Kind 0 treats the target as a
 * RegisterFragment and the result as an ImageProcessingResult. Any other kind treats them as an
 * ImageCaptureForwardingActivity and an ActivityResult. A target or result that does not match its
 * kind makes the cast throw ClassCastException. Both handlers do their work in a coroutine
 * launched in the view model's viewModelScope, so the callback returns at once and the work is
 * bound to that view model's lifetime.
 */
package app.register

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import analytics.Analytics
import app.imageprocessing.ImageProcessingResult
import app.imageprocessing.PictureUploadState
import capture.processImageCaptureResult
import com.gardenor.util.resource.internal.ImageCaptureForwardingActivity
import kotlinx.coroutines.launch

class ActivityResultDispatcher(private val target: Any, private val kind: Int) :
    ActivityResultCallback<Any> {

    override fun onActivityResult(result: Any) {
        when (kind) {
            0 -> {
                val fragment = target as RegisterFragment
                val processed = result as ImageProcessingResult
                val viewModel = fragment.baseViewModel
                viewModel.viewModelScope.launch {
                    // Every upload state is collected, but only Uploaded is acted on. It sets the
                    // avatar and sends one analytics event each time it arrives.
                    processed.toFlow(viewModel.context)
                        .collect { state ->
                            when (state) {
                                is PictureUploadState.Uploaded -> {
                                    // first() throws NoSuchElementException if the upload reports
                                    // an empty file list.
                                    viewModel.avatarFile.value = state.files.first()
                                    val event = Analytics().event("Add_Profile_Pic")
                                    event.addString(
                                        "from_create_account",
                                        viewModel.loginSource.tag
                                    )
                                    event.addString("Account_from", "Classic")
                                    event.send()
                                }

                                else -> {
                                }
                            }
                        }
                }
            }

            else -> {
                val activity = target as ImageCaptureForwardingActivity
                val activityResult = result as ActivityResult
                // Any result code other than RESULT_OK, including a user cancel, finishes the
                // activity with RESULT_CANCELED and skips processing.
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val viewModel = activity.viewModel
                    viewModel.viewModelScope.launch {
                        processImageCaptureResult(viewModel, activityResult.data)
                    }
                } else {
                    activity.setResult(Activity.RESULT_CANCELED)
                    activity.finish()
                }
            }
        }
    }
}
