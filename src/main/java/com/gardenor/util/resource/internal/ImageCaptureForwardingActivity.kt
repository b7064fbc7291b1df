/*
 * Runs an image capture flow driven by ImageCaptureViewModel and reports how it ended. The
 * activity collects three view-model flows and passes each emitted intent to an activity-result
 * launcher. It finishes with RESULT_OK carrying the work id, or with RESULT_CANCELED when the
 * completion flow emits. Capture starts after the collectors are launched, and whichever of the
 * two finishing flows emits first sets the result.
 */
package com.gardenor.util.resource.internal

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.register.ActivityResultDispatcher
import capture.ImageCaptureViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImageCaptureForwardingActivity : AppCompatActivity() {
    val viewModel by viewModels<ImageCaptureViewModel>()

    /**
     * A picture that comes back is processed, and the work id then ends this activity; anything
     * else cancels it.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        ActivityResultDispatcher(this, 1).onActivityResult(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The three collectors are children of lifecycleScope, so they stop when the activity is
        // destroyed, while startCapture runs in viewModelScope and can outlive this activity
        // instance.
        lifecycleScope.launch {
            launch {
                viewModel.workIdFlow.collect { workId ->
                    withContext(Dispatchers.Main.immediate) {
                        setResult(Activity.RESULT_OK, Intent().putExtra("com.gardenor.core.util.IMAGE_WORK_ID", workId))
                        finish()
                    }
                }
            }
            launch {
                viewModel.completionFlow.collect {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            }
            launch {
                viewModel.intentFlow.collect {
                    // Each emitted intent starts another activity, whose outcome arrives in
                    // resultLauncher's callback.
                    resultLauncher.launch(it)
                }
            }

            viewModel.viewModelScope.launch { viewModel.startCapture() }
        }
    }

    companion object {
        const val DEFAULT_INT = Activity.RESULT_CANCELED
    }
}
