/*
 * Binds a player bar layout to an AdChoicesViewModel: six of the view model's LiveData feed the
 * thumbnail, three text views and the progress indicator, and two click listeners turn taps into
 * Unit events on the view model. setViewModel, invalidateAll and onFieldChange each OR a bit into
 * dirtyFlags and request a rebind. executeBindings later takes and clears those bits and updates
 * only the views whose masks they hit. After construction, every read and write of dirtyFlags
 * happens under the lock on this instance.
 */
package app.binding2

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData as m0_2
import app.adapters.BindingAdapters
import app.player5.AdChoicesViewModel
import app.result.Outcome
import app.ui.click.IndexClickListener
import app.ui.click.IndexClickListener.IndexClickCallback
import com.enki.Enki750g.R
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.gardenor.core.player.view.PlayerBarTextView
import com.gardenor.core.player.view.PlayerContainerView

class PlayerBarBinding2 private constructor(
    component: DataBindingComponent?,
    view: View,
    os: Array<Any?>
) : PlayerBarBinding(component, view, os[1] as ImageView, os[6] as PlayerContainerView, os[4] as PlayerBarTextView, os[5] as LinearProgressIndicator, os[3] as PlayerBarTextView, os[2] as PlayerBarTextView, os[7] as LinearLayout), IndexClickCallback {
    /**
     * Starts with every bit set, but the init block replaces it with 128 through invalidateAll
     * before any pass runs.
     */
    var dirtyFlags: Long = -1L
    val rootLayout: ConstraintLayout
    val playListener: IndexClickListener
    val titleListener: IndexClickListener
    // the base binding's views under the names this binding reads them by
    private val thumbnailView get() = image
    private val titleView get() = primaryText
    private val currentTimeText get() = secondaryText
    private val durationText get() = tertiaryText
    private val progressBar get() = progressIndicator

    constructor(component: DataBindingComponent?, view: View) : this(
        component,
        view,
        ViewDataBinding.mapBindings(component, view, 8, null, viewIndexMap)
    )

    init {
        thumbnailView.tag = null
        rootLayout = os[0] as ConstraintLayout
        rootLayout.tag = null
        titleView.tag = null
        progressBar.tag = null
        currentTimeText.tag = null
        durationText.tag = null
        view.setTag(R.id.dataBinding, this)
        // Both listeners are built before invalidateAll because the first pass, which carries flag
        // 128, attaches them. Index 2 reaches onItemClick from the thumbnail and index 1 from the
        // root layout.
        playListener = IndexClickListener(this, 2)
        titleListener = IndexClickListener(this, 1)
        invalidateAll()
    }

    // Flags 1 to 32 mark the six observed live data, 64 a new view model, 128 a full rebind.
    override fun executeBindings() {
        // The flags are copied and zeroed inside the lock, so a change that arrives during this
        // pass sets fresh bits and is kept for a later pass.
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        val viewModel: AdChoicesViewModel? = this.viewModel
        var choiceIndex = 0
        var adChoicesOutcome: Outcome? = null
        val hasAd: Boolean
        var adTimeOutcome: Outcome? = null
        var progress: Int? = null
        var adLabelOutcome: Outcome? = null
        // Each mask below is one LiveData bit plus 64 and 128. A new view model or a full rebind
        // rereads every source, while a single change rereads only its own. For example, a change
        // in adChoiceIndex sets 8 through slot 3, and 8 matches only mask 200.
        if ((dirtyFlags and 255L) != 0L) {
            if ((dirtyFlags and 193L) != 0L) {
                // Registering slot 0 moves the observer onto the current LiveData, or drops it
                // when the view model is null. Changes on this slot set bit 1 in onFieldChange.
                val liveData = viewModel?.adChoices; updateLiveDataRegistration(0, liveData); adChoicesOutcome = liveData?.value as Outcome?
            }
            if ((dirtyFlags and 194L) != 0L) {
                val liveData = viewModel?.progress; updateLiveDataRegistration(1, liveData); progress = liveData?.value
            }
            if ((dirtyFlags and 196L) != 0L) {
                // safeUnbox turns a null value into false, so a null or false LiveData value
                // yields true here and a true value yields false.
                val liveData = viewModel?.hasAd; updateLiveDataRegistration(2, liveData); hasAd = !ViewDataBinding.safeUnbox(liveData?.value)
            } else {
                hasAd = false
            }
            if ((dirtyFlags and 200L) != 0L) {
                // A null index unboxes to 0, which is then passed to setMaxLines.
                val liveData = viewModel?.adChoiceIndex; updateLiveDataRegistration(3, liveData); choiceIndex = ViewDataBinding.safeUnbox(liveData?.value as Int?)
            }
            if ((dirtyFlags and 208L) != 0L) {
                val liveData = viewModel?.adTimeLabel; updateLiveDataRegistration(4, liveData); adTimeOutcome = liveData?.value as Outcome?
            }
            if ((dirtyFlags and 224L) != 0L) {
                val liveData = viewModel?.adLabel; updateLiveDataRegistration(5, liveData); adLabelOutcome = liveData?.value as Outcome?
            }
        } else hasAd = false
        // Listeners are attached only on a full rebind, not on a view-model change, because they
        // read the view model at click time.
        if ((dirtyFlags and 128L) != 0L) {
            thumbnailView.setOnClickListener(playListener)
            rootLayout.setOnClickListener(titleListener)
        }
        if ((dirtyFlags and 208L) != 0L) titleView.setPlayerText(adTimeOutcome)
        if ((dirtyFlags and 194L) != 0L) {
            val progressBar = progressBar
            // When progress is null, the indicator keeps its current progress.
            progress?.let { progressBar.setProgress(it) }
        }
        if ((dirtyFlags and 196L) != 0L) BindingAdapters.setVisible(progressBar, hasAd)
        if ((dirtyFlags and 224L) != 0L) currentTimeText.setPlayerText(adLabelOutcome)
        if ((dirtyFlags and 200L) != 0L) durationText.setMaxLines(choiceIndex)
        if ((dirtyFlags and 193L) != 0L) durationText.setPlayerText(adChoicesOutcome)
    }

    /**
     * With no view model set the click does nothing; index 1 posts to skipRequests, index 2 to
     * playRequests, and any other index is ignored.
     */
    override fun onItemClick(idx: Int) {
        when (idx) {
            1 -> { val viewModel = viewModel ?: return; viewModel.skipRequests.value = Unit }
            2 -> { val viewModel = viewModel ?: return; viewModel.playRequests.value = Unit }
        }
    }

    /**
     * ORs in 64 rather than replacing the flags, so pending LiveData bits survive; the next pass
     * rereads all six sources and moves every observer onto the new model.
     */
    override fun setViewModel(viewModel: AdChoicesViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            dirtyFlags = dirtyFlags or 64L
        }
        notifyPropertyChanged(3)
        requestRebind()
    }

    /**
     * Replaces all bits with 128, which matches every mask, so the next pass rereads everything
     * and reattaches both listeners.
     */
    override fun invalidateAll() {
        synchronized(this) { dirtyFlags = 128L }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    /**
     * A change on slot n sets bit 2 to the power n, e.g. slot 4 sets 16; returning true makes the
     * base binding schedule a rebind, and any nonzero fieldIdx is ignored.
     */
    override fun onFieldChange(idx: Int, obj: Any?, fieldIdx: Int): Boolean {
        when (idx) {
            0 -> {
                val liveData = obj as LiveData<*>?
                if (fieldIdx != 0) return false
                synchronized(this) { dirtyFlags = dirtyFlags or 1L }
                return true
            }
            1 -> { val liveData = obj as m0_2<*>? ; return onChangeTitleField(fieldIdx) }
            2 -> { val liveData = obj as m0_2<*>? ; return onChangeSubtitleField(fieldIdx) }
            3 -> { val liveData = obj as LiveData<*>? ; return onChangeTimeField(fieldIdx) }
            4 -> { val liveData = obj as LiveData<*>? ; return onChangeProgressField(fieldIdx) }
            5 -> { val liveData = obj as LiveData<*>? ; return onChangeBufferField(fieldIdx) }
            else -> return false
        }
    }

    /**
     * Each helper like this ignores nonzero ids and sets one bit: 2 here, then 4, 8, 16 and 32 for
     * slots 2 to 5.
     */
    fun onChangeTitleField(idx: Int): Boolean {
        if (idx != 0) return false
        synchronized(this) { dirtyFlags = dirtyFlags or 2L }
        return true
    }

    fun onChangeSubtitleField(idx: Int): Boolean {
        if (idx != 0) return false
        synchronized(this) { dirtyFlags = dirtyFlags or 4L }
        return true
    }

    fun onChangeTimeField(idx: Int): Boolean {
        if (idx != 0) return false
        synchronized(this) { dirtyFlags = dirtyFlags or 8L }
        return true
    }

    fun onChangeProgressField(idx: Int): Boolean {
        if (idx != 0) return false
        synchronized(this) { dirtyFlags = dirtyFlags or 16L }
        return true
    }

    fun onChangeBufferField(idx: Int): Boolean {
        if (idx != 0) return false
        synchronized(this) { dirtyFlags = dirtyFlags or 32L }
        return true
    }

    companion object {
        // Views with an id but no binding expression, mapped to their slot in the bindings array.
        val viewIndexMap = SparseIntArray()

        init {
            viewIndexMap.put(R.id.player_view, 6)
            viewIndexMap.put(R.id.title_layout, 7)
        }
    }

    /**
     * Returns false for every id, so the view model can be set only through setViewModel.
     */
    override fun setVariable(variableId: Int, obj: Any?): Boolean {
        return false
    }
}
