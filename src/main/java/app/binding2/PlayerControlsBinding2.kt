/*
 * Binds the player controls layout to a PlayerViewModel2. Five LiveData feed two text labels, one
 * icon and two visibility flags, and four image views send clicks through IndexClickListener to
 * onItemClick, which posts requests or calls the view model. setViewModel, invalidateAll and
 * onFieldChange OR bits into dirtyFlags under the instance lock. executeBindings takes and clears
 * them and updates only the views whose masks they hit. The seek bar and route button are only
 * mapped, with no bindings.
 */
package app.binding2

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.mediarouter.app.MediaRouteButton
import app.adapters.BindingAdapters
import app.player5.PlayerViewModel2
import app.ui.click.IndexClickListener
import app.ui.click.IndexClickListener.IndexClickCallback
import app.ui.setValueSafely
import com.enki.Enki750g.R
import androidx.databinding.adapters.TextViewBindingAdapter

class PlayerControlsBinding2 private constructor(
    component: DataBindingComponent?,
    view: View,
    os: Array<Any?>
) : PlayerControlsBinding(component, view, os[2] as TextView, os[6] as ImageView, os[3] as ImageView, os[4] as ImageView, os[1] as TextView, os[5] as ImageView, os[8] as SeekBar, os[7] as MediaRouteButton), IndexClickCallback {
    /**
     * Starts with every bit set; the init block replaces it with 64 through invalidateAll.
     */
    var dirtyFlags: Long = -1L
    val playListener: IndexClickListener
    val nextListener: IndexClickListener
    val previousListener: IndexClickListener
    val castListener: IndexClickListener

    constructor(component: DataBindingComponent?, view: View) : this(
        component,
        view,
        ViewDataBinding.mapBindings(component, view, 9, null, viewIndexMap)
    )

    init {
        currentTimeText.tag = null
        playPauseImage.tag = null
        previousImage.tag = null
        nextImage.tag = null
        durationText.tag = null
        fullscreenImage.tag = null
        (os[0] as ConstraintLayout).tag = null
        view.setTag(R.id.dataBinding, this)
        // These indexes reach onItemClick: playListener 3, nextListener 1, previousListener 4,
        // castListener 2. They are built before invalidateAll so the first pass, carrying 64, can
        // attach them.
        playListener = IndexClickListener(this, 3)
        nextListener = IndexClickListener(this, 1)
        previousListener = IndexClickListener(this, 4)
        castListener = IndexClickListener(this, 2)
        invalidateAll()
    }

    // Flags 1 to 16 mark the five observed live data, 32 a new view model, 64 a full rebind.
    override fun executeBindings() {
        // Taken and cleared inside the lock, so a change during the pass sets new bits for a later
        // pass.
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        val viewModel: PlayerViewModel2? = this.viewModel
        var position: String? = null
        var duration: String? = null
        var muteIcon: Drawable? = null
        var hasMultipleQualities = false
        var visibility: Boolean? = null
        // Each mask is one LiveData bit plus 32 and 64. For example, 104 is 8 plus 32 plus 64, so
        // results is reread when it changes, when the view model changes or on a full rebind, and
        // at no other time.
        if ((dirtyFlags and 127L) != 0L) {
            if ((dirtyFlags and 97L) != 0L) {
                // Each registration moves its slot's observer onto the current LiveData, or drops
                // it when the view model is null; onFieldChange maps slot 0 to bit 1, slot 3 to
                // bit 8.
                val liveData0 = viewModel?.durationLabel; updateLiveDataRegistration(0, liveData0); duration = liveData0?.value as String?
            }
            if ((dirtyFlags and 98L) != 0L) {
                val liveData1 = viewModel?.muteIcon; updateLiveDataRegistration(1, liveData1); muteIcon = liveData1?.value as Drawable?
            }
            if ((dirtyFlags and 100L) != 0L) {
                val liveData2 = viewModel?.positionLabel; updateLiveDataRegistration(2, liveData2); position = liveData2?.value as String?
            }
            if ((dirtyFlags and 104L) != 0L) {
                val liveData3 = viewModel?.results; updateLiveDataRegistration(3, liveData3)
                // A null results value or null sources counts as 0, so the flag is true only for
                // two or more sources: one source gives false, two give true.
                hasMultipleQualities = (liveData3?.value?.sources?.size ?: 0) > 1
            }
            if ((dirtyFlags and 112L) != 0L) {
                val liveData4 = viewModel?.controlsVisible; updateLiveDataRegistration(4, liveData4); visibility = liveData4?.value
            }
        }
        // currentTimeText receives durationLabel here, and durationText receives positionLabel
        // below.
        if ((dirtyFlags and 97L) != 0L) TextViewBindingAdapter.setText(currentTimeText, duration)
        // playPauseImage gets index 4 (playRequests), previousImage 1 (mute), nextImage 2
        // (nextRequests) and fullscreenImage 3 (quality selection).
        if ((dirtyFlags and 64L) != 0L) {
            playPauseImage.setOnClickListener(previousListener)
            previousImage.setOnClickListener(nextListener)
            nextImage.setOnClickListener(castListener)
            fullscreenImage.setOnClickListener(playListener)
        }
        if ((dirtyFlags and 98L) != 0L) previousImage.setImageDrawable(muteIcon)
        // safeUnbox turns a null controlsVisible into false.
        if ((dirtyFlags and 112L) != 0L) BindingAdapters.setVisible(nextImage, ViewDataBinding.safeUnbox(visibility))
        if ((dirtyFlags and 100L) != 0L) TextViewBindingAdapter.setText(durationText, position)
        if ((dirtyFlags and 104L) != 0L) BindingAdapters.setVisible(fullscreenImage, hasMultipleQualities)
    }

    override fun onItemClick(idx: Int) {
        when (idx) {
            // Every case reads the view model at click time and does nothing when none is set;
            // index 1 toggles mute with a null argument, then sets isSeeking.
            1 -> { val viewModel = viewModel ?: return; viewModel.toggleMute(null); viewModel.isSeeking = true }
            2 -> { val viewModel = viewModel ?: return; viewModel.nextRequests.value = Unit }
            // Pairs the current sources, or an empty list when results or its sources are null,
            // with currentQuality.
            3 -> { val viewModel = viewModel ?: return; viewModel.qualitySelection.setValueSafely(Pair(viewModel.results.value?.sources ?: emptyList(), viewModel.currentQuality)) }
            4 -> { val viewModel = viewModel ?: return; viewModel.playRequests.value = Unit }
        }
    }

    override fun setViewModel(viewModel: PlayerViewModel2?) {
        this.viewModel = viewModel
        synchronized(this) {
            // ORs in 32 so pending bits survive; the next pass rereads all five sources from the
            // new model.
            dirtyFlags = dirtyFlags or 32L
        }
        notifyPropertyChanged(3)
        requestRebind()
    }

    override fun invalidateAll() {
        // 64 matches every mask, so the next pass rereads all sources and reattaches all four
        // listeners.
        synchronized(this) { dirtyFlags = 64L }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    /**
     * Returning true makes the base binding schedule a rebind; any nonzero fieldIdx is ignored,
     * and slots 1 to 4 set bits 2, 4, 8 and 16.
     */
    override fun onFieldChange(idx: Int, obj: Any?, fieldIdx: Int): Boolean {
        when (idx) {
            0 -> {
                val liveData = obj as LiveData<*>?
                if (fieldIdx != 0) return false
                synchronized(this) { dirtyFlags = dirtyFlags or 1L }
                return true
            }
            1 -> { val liveData = obj as LiveData<*>? ; return onChangeMuteIconField(fieldIdx) }
            2 -> { val liveData = obj as LiveData<*>? ; return onChangePositionLabelField(fieldIdx) }
            3 -> { val liveData = obj as LiveData<*>? ; return onChangeVideoLiveField(fieldIdx) }
            4 -> { val liveData = obj as LiveData<*>? ; return onChangeControlsVisibleField(fieldIdx) }
            else -> return false
        }
    }

    fun onChangeMuteIconField(idx: Int): Boolean {
        if (idx != 0) return false
        synchronized(this) { dirtyFlags = dirtyFlags or 2L }
        return true
    }

    fun onChangePositionLabelField(idx: Int): Boolean {
        if (idx != 0) return false
        synchronized(this) { dirtyFlags = dirtyFlags or 4L }
        return true
    }

    fun onChangeVideoLiveField(idx: Int): Boolean {
        if (idx != 0) return false
        synchronized(this) { dirtyFlags = dirtyFlags or 8L }
        return true
    }

    fun onChangeControlsVisibleField(idx: Int): Boolean {
        if (idx != 0) return false
        synchronized(this) { dirtyFlags = dirtyFlags or 16L }
        return true
    }

    companion object {
        // Views with an id but no binding expression, mapped to their slot in the bindings array.
        val viewIndexMap = SparseIntArray()

        init {
            viewIndexMap.put(R.id.media_route_button, 7)
            viewIndexMap.put(R.id.controls_seekbar, 8)
        }
    }

    override fun setVariable(variableId: Int, obj: Any?): Boolean {
        return false
    }
}
