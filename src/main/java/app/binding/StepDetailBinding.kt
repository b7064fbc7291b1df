/*
 * Binds a StepViewModel to one cooking-mode step screen: step title and index, description, image,
 * timeline indicators and navigation buttons. Values derived from the view model are read when it
 * is set (bit 1) or on a full rebind (bit 2). The timerRunning flow is registered under local id
 * 0, and its changes come back as bit 0 and refresh only the done button's visibility. Clicks go
 * through IndexedClickListener source ids to onItemClick, which passes one of four view model
 * event properties to emitUnitInViewModel.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import app.adapters.BindingAdapters
import app.adapters.emitUnitInViewModel
import app.factory.ImageSource
import app.ui.listeners2.IndexedClickListener
import com.enki.Enki750g.R
import com.gardenor.food.design.DesignImageView
import com.gardenor.food.design.ScrollableTextView
import com.gardenor.food.design.timeline.TimelineIndicatorsView
import com.gardenor.food.recipe.full.RecipeTextUtils
import com.gardenor.food.recipe.step.StepViewModel
import kotlinx.coroutines.flow.StateFlow
import androidx.databinding.adapters.TextViewBindingAdapter

class StepDetailBinding private constructor(
    bindingComponent: DataBindingComponent?, root: View,
    bindings: Array<Any?>
) :
    StepBinding(bindingComponent, root, bindings[10] as Space, bindings[2] as ImageView,
        bindings[8] as Button, bindings[7] as Button, bindings[9] as Button,
        bindings[6] as ScrollableTextView, bindings[1] as DesignImageView,
        bindings[4] as TimelineIndicatorsView, bindings[0] as ConstraintLayout,
        bindings[5] as TextView),
    IndexedClickListener.IndexedClickCallback {
    // Bit 0: timer flow, bit 1: viewModel variable, bit 2: full rebind
    @JvmField
    var mDirtyFlags: Long = -1
    // the base binding's views and view model under the names this binding reads them by
    private val shareButton get() = heroImage
    private val rootLayout get() = root
    private val stepTitle get() = counter
    @set:JvmName("setViewModelField")
    private var viewModel: StepViewModel? get() = mViewModel; set(value) { mViewModel = value }

    @JvmField
    val mboundView3: View

    @JvmField
    val mCallback6: IndexedClickListener

    @JvmField
    val mCallback4: IndexedClickListener

    @JvmField
    val mCallback5: IndexedClickListener

    @JvmField
    val mCallback7: IndexedClickListener

    /**
     * Maps twelve view slots; sViewsWithIds adds the two views that have ids but no expressions.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds)
    )

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else false
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    /**
     * Only the timerRunning flow under local id 0 reports here; each emission sets bit 0 and
     * returns true so the base class schedules a rebind.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        var changed = false
        if (localFieldId != 0) {
            return false
        }
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
                changed = true
            }
        }
        return changed
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        setViewModel(variable as StepViewModel?)
        return true
    }

    /**
     * Marks bit 1 and schedules a rebind; all view-model-derived views wait for executeBindings.
     */
    override fun setViewModel(viewModel: StepViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(2)
        requestRebind()
    }

    public override fun executeBindings() {
        // Taken and cleared under the lock, so changes made during this pass stay pending.
        var dirtyFlags: Long = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0x0L
            flags
        }
        val viewModel: StepViewModel? = viewModel
        val numberOfSteps: Int
        val stepImage: ImageSource<*>?
        val title: String?
        val stepIndex: Int
        val anchorId: Int
        val text: CharSequence?
        val nextLabel: String?
        val timerRunning: Boolean
        val hasShareUrl: Boolean
        // Any dirty bit enters this branch, because the timer flow is read on every pass, but view
        // model fields are read only for bits 1 or 2.
        if (dirtyFlags and 0x7L != 0L) {
            val viewModelDirty = dirtyFlags and 0x6L
            if (viewModelDirty != 0L) {
                val hasPhoto: Boolean
                val isLast: Boolean
                if (viewModel != null) {
                    numberOfSteps = viewModel.nbSteps
                    hasShareUrl = viewModel.hasPrevious
                    stepImage = viewModel.imageUrl
                    text = viewModel.text
                    title = viewModel.title
                    hasPhoto = viewModel.hasPhoto
                    isLast = viewModel.isLast
                    stepIndex = viewModel.index
                } else {
                    stepIndex = 0
                    title = null
                    hasPhoto = false
                    numberOfSteps = 0
                    hasShareUrl = false
                    text = null
                    isLast = false
                    stepImage = null
                }
                if (viewModelDirty != 0L) {
                    dirtyFlags = dirtyFlags or if (hasPhoto) 0x10L else 0x8L
                }
                if (dirtyFlags and 0x6L != 0L) {
                    dirtyFlags = dirtyFlags or if (isLast) 0x40L else 0x20L
                }
                // The views below are placed under the photo when there is one
                anchorId = if (hasPhoto) {
                    R.id.image
                } else {
                    R.id.action_bar_guideline
                }
                // isLast switches the next button's text to the finish string.
                nextLabel = nextButton.resources
                    .getString(if (isLast) R.string.recipe_cooking_mode_finish else R.string.recipe_cooking_mode_next)
            } else {
                // These placeholders are never applied, because the view updates that use them
                // also need bit 1 or 2.
                stepIndex = 0
                anchorId = 0
                title = null
                nextLabel = null
                numberOfSteps = 0
                hasShareUrl = false
                text = null
                stepImage = null
            }
            val isTimerRunning: StateFlow<Boolean>? = if (viewModel != null) {
                viewModel.timerRunning
            } else {
                null
            }
            // Passing null when there is no view model drops the earlier registration, so a
            // previous step's timer stops reporting.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, isTimerRunning)
            timerRunning = ViewDataBinding.safeUnbox(isTimerRunning?.value)
        } else {
            hasShareUrl = false
            text = null
            stepIndex = 0
            anchorId = 0
            title = null
            timerRunning = false
            numberOfSteps = 0
            nextLabel = null
            stepImage = null
        }
        // Click listeners are attached only on a full rebind; their source ids select the branch
        // in onItemClick.
        if (dirtyFlags and 0x4L != 0L) {
            backButton.setOnClickListener(mCallback4)
            nextButton.setOnClickListener(mCallback6)
            shareButton.setOnClickListener(mCallback5)
            doneButton.setOnClickListener(mCallback7)
        }
        // Runs on a new view model or a full rebind, never on a timer change alone.
        if (0x6L and dirtyFlags != 0L) {
            TextViewBindingAdapter.setText(nextButton, nextLabel)
            BindingAdapters.setVisible(shareButton, hasShareUrl)
            TextViewBindingAdapter.setText(description, text)
            image.setImage(stepImage)
            BindingAdapters.setTopToBottomOf(anchorId, mboundView3)
            BindingAdapters.setTopToBottomOf(anchorId, timeline)
            // Sets up the timeline from the step count and the current index; both are 0 when no
            // view model is set.
            timeline.setupIndicators(numberOfSteps, stepIndex)
            RecipeTextUtils.setStepText(stepTitle, title, stepIndex)
        }
        if (dirtyFlags and 0x7L != 0L) {
            // Also runs on bit 0 alone, so a timer start or stop updates only this visibility.
            BindingAdapters.setVisible(doneButton, timerRunning)
        }
    }

    /**
     * Each source id from 1 to 4 maps to one event property. Any other id does nothing, and each
     * branch returns early when no view model is set.
     */
    override fun onItemClick(sourceId: Int) {
        val viewModel3: StepViewModel
        when (sourceId) {
            1 -> {
                viewModel3 = viewModel ?: return
                viewModel3.timerEvents.emitUnitInViewModel(viewModel3)
            }
            2 -> {
                viewModel3 = viewModel ?: return
                viewModel3.stepEvents.emitUnitInViewModel(viewModel3)
            }
            3 -> {
                viewModel3 = viewModel ?: return
                viewModel3.photoEvents.emitUnitInViewModel(viewModel3)
            }
            4 -> {
                viewModel3 = viewModel ?: return
                viewModel3.shareEvents.emitUnitInViewModel(viewModel3)
            }
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        /**
         * Slot 10 is the Space passed to the base binding; slot 11 is mapped but not kept.
         */
        init {
            sViewsWithIds.put(R.id.action_bar_guideline, 10)
            sViewsWithIds.put(R.id.bt_nav_flow, 11)
        }
    }

    init {
        backButton.setTag(null)
        nextButton.setTag(null)
        shareButton.setTag(null)
        doneButton.setTag(null)
        description.setTag(null)
        image.setTag(null)
        // A plain view that, like the timeline, is anchored below the image or the guideline.
        mboundView3 = bindings[3] as View
        mboundView3.setTag(null)
        timeline.setTag(null)
        rootLayout.setTag(null)
        stepTitle.setTag(null)
        root.setTag(R.id.dataBinding, this)
        // These ids must match the branches of onItemClick.
        mCallback6 = IndexedClickListener(this, 3)
        mCallback4 = IndexedClickListener(this, 1)
        mCallback5 = IndexedClickListener(this, 2)
        mCallback7 = IndexedClickListener(this, 4)
        invalidateAll()
    }
}
