/*
 * Connects a player screen's views and three included sub-layouts to the LiveData of a
 * PlayerViewModel2, setting text, icons, visibility and click listeners. Each LiveData is
 * registered under a local id. A change calls onFieldChange, which sets that id's bit in
 * mDirtyFlags. executeBindings later snapshots and clears the bits, reads only the LiveData whose
 * masks are hit, and derives visibility rules step by step through temporary branch bits. It then
 * pushes the results to the views and runs the included bindings. Clicks come back through six
 * IndexClickListener fields into onItemClick, which calls view-model methods by index.
 */
package app.binding2

import app.adapters.BindingAdapters
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.player4.VideoItem
import app.player5.PlayerViewModel2
import app.ui.click.IndexClickListener
import app.ui.click.IndexClickListener.IndexClickCallback
import com.enki.Enki750g.R
import androidx.databinding.adapters.TextViewBindingAdapter

/**
 * Distributes the 14 slots filled by mapBindings to the superclass's typed views. Slot 0 is cast
 * to ConstraintLayout, slots 9, 10 and 11 are the included post-roll preview, controls and
 * video-list bindings, and slots 12 and 13 are the views registered by id in sIncludes' companion
 * map. It implements IndexClickCallback so the listener fields can route clicks back into
 * onItemClick.
 */
class PlayerLayoutBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    views: Array<Any?>
) : PlayerFragmentBinding(
    bindingComponent,
    view,
    views[1] as View?,
    views[6] as ImageView?,
    views[7] as ImageView?,
    views[5] as ImageView?,
    views[13] as ImageView?,
    views[3] as ImageView?,
    views[8] as ImageView?,
    views[12] as FrameLayout?,
    views[10] as PlayerControlsBinding?,
    views[4] as TextView?,
    views[9] as PlayerPostRollPreviewBinding?,
    views[0] as ConstraintLayout?,
    views[2] as TextView?,
    views[11] as PlayerVideoListBinding?
), IndexClickCallback {

    /**
     * Public entry point. mapBindings walks the inflated view and fills a 14-entry array, using
     * sIncludes for included layouts and sViewsWithIds for views found by id. The private
     * constructor then hands these slots to the superclass.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(bindingComponent, view, 14, sIncludes, sViewsWithIds)
    )

    /**
     * Holds the first word of dirty bits. Bits 0 to 17 mark a changed LiveData by local id, bit 18
     * marks a new view model and bit 19 a full invalidation. It starts at -1 with all bits set,
     * but the second init block replaces that value through invalidateAll.
     */
    @JvmField
    var mDirtyFlags: Long = -1L

    /**
     * Holds the second dirty word. In the shown code only its initial -1 makes it nonzero, and
     * invalidateAll clears that. executeBindings copies and clears the field, then adds its own
     * branch bits 0 to 5 to the local copy.
     */
    @JvmField
    var mDirtyFlags1: Long = -1L

    /**
     * Runs after the superclass constructor has stored the views, so every property read here is
     * already assigned.
     */
    init {
        // Resets the tag of each mapped view to null once mapping is done.
        overlayView.tag = null
        closeButton.tag = null
        shareButton.tag = null
        expandButton.tag = null
        backButton.tag = null
        thumbnailImage.tag = null
        // Included bindings point back to this binding as their container
        val controlsBinding: ViewDataBinding? = controls
        // Each include is null-checked before it is attached, so a missing slot is skipped instead
        // of failing.
        if (controlsBinding != null) {
            setContainedBinding(controlsBinding)
        }
        subtitleText.tag = null
        val postRollBinding: ViewDataBinding? = postRollPreview
        if (postRollBinding != null) {
            setContainedBinding(postRollBinding)
        }
        rootLayout.tag = null
        titleText.tag = null
        val videoListBinding: ViewDataBinding? = videoList
        if (videoListBinding != null) {
            setContainedBinding(videoListBinding)
        }
        // Stores this binding on the root view under R.id.dataBinding, where the data binding
        // library looks for the binding that owns a view.
        view.setTag(R.id.dataBinding, this)
    }

    /**
     * Each listener carries a fixed index that onItemClick switches on. executeBindings attaches
     * them on bit 19 as follows: 1 overlayView, 2 backButton, 3 expandButton, 4 closeButton, 5
     * shareButton, 6 thumbnailImage.
     */
    @JvmField
    val mCallbackSix = IndexClickListener(this, 6)

    @JvmField
    val mCallbackFour = IndexClickListener(this, 4)

    @JvmField
    val mCallbackFive = IndexClickListener(this, 5)

    @JvmField
    val mCallbackTwo = IndexClickListener(this, 2)

    @JvmField
    val mCallbackThree = IndexClickListener(this, 3)

    @JvmField
    val mCallbackOne = IndexClickListener(this, 1)

    /**
     * Placed after the callback fields so they are initialized before any pass scheduled here
     * attaches them. It replaces the all-ones mDirtyFlags with bit 19 alone and invalidates the
     * three includes as well.
     */
    init {
        invalidateAll()
    }

    /**
     * Receives the index of the listener that fired. Every case does nothing while viewModel is
     * null, so clicks that arrive before setViewModel are ignored.
     */
    override fun onItemClick(sourceId: Int) {
        when (sourceId) {
            1 -> {
                val viewModel = this.viewModel
                if (viewModel != null) {
                    // Writes Unit into overlayClickEvent. The value carries no data; observers
                    // learn only that the overlay was tapped.
                    viewModel.overlayClickEvent.value = Unit
                }
            }
            2 -> {
                val viewModel = this.viewModel
                if (viewModel != null) {
                    viewModel.stopPlayback()
                }
            }
            3 -> {
                val viewModel = this.viewModel
                if (viewModel != null) {
                    viewModel.toggleMute(null)
                }
            }
            // Indices 4 and 5, closeButton and shareButton, both call emitControlsEvent with no
            // argument, so observers cannot tell which button fired.
            4 -> {
                val viewModel = this.viewModel
                if (viewModel != null) {
                    viewModel.emitControlsEvent()
                }
            }
            5 -> {
                val viewModel = this.viewModel
                if (viewModel != null) {
                    viewModel.emitControlsEvent()
                }
            }
            6 -> {
                val viewModel = this.viewModel
                if (viewModel != null) {
                    // Flips the playing state: true becomes false, false becomes true, and null
                    // stays null.
                    val isPlaying = viewModel.playingState
                    val current = isPlaying.value
                    isPlaying.value = if (current != null) !current else null
                    val hideJob = viewModel.hideJob
                    // The pending hide job is cancelled on every toggle. Only a switch into
                    // playing starts a new 3000 ms hide.
                    hideJob?.cancel()
                    // Hide the controls again after a delay once playing
                    if (isPlaying.value == true) {
                        viewModel.hideControlsAfterDelay(3000L)
                        return
                    }
                }
            }
        }
    }

    // Marks the dirty bit of the observable that changed
    override fun onFieldChange(localFieldId: Int, value: Any?, fieldId: Int): Boolean {
        var changed = false
        // localFieldId is the id passed to updateLiveDataRegistration in executeBindings, and id N
        // sets bit N of mDirtyFlags. For example, id 8 (controlsShown) sets 0x100. A fieldId other
        // than 0, or any id above 17, returns false and marks nothing.
        return when (localFieldId) {
            // Id 0 is isEmbed. It is handled inline with the same lock and bit pattern as the
            // onChangeFieldBitN helpers.
            0 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 1L
                        changed = true
                    }
                }
                changed
            }
            1 -> onChangeFieldBit1(fieldId)
            2 -> onChangeFieldBit2(fieldId)
            3 -> onChangeFieldBit3(fieldId)
            4 -> onChangeFieldBit4(fieldId)
            5 -> onChangeFieldBit5(fieldId)
            6 -> onChangeFieldBit6(fieldId)
            7 -> onChangeFieldBit7(fieldId)
            8 -> onChangeFieldBit8(fieldId)
            9 -> onChangeFieldBit9(fieldId)
            10 -> onChangeFieldBit10(fieldId)
            11 -> onChangeFieldBit11(fieldId)
            12 -> onChangeFieldBit12(fieldId)
            13 -> onChangeFieldBit13(fieldId)
            14 -> onChangeFieldBit14(fieldId)
            15 -> onChangeFieldBit15(fieldId)
            16 -> onChangeFieldBit16(fieldId)
            17 -> onChangeFieldBit17(fieldId)
            else -> false
        }
    }

    /**
     * Every onChangeFieldBitN follows this pattern: under the binding's lock it ORs 1 shl N into
     * mDirtyFlags (here 1 shl 10 = 0x400) and returns true. The lock pairs with the snapshot in
     * executeBindings, so a bit set during a pass survives into the next one.
     */
    fun onChangeFieldBit10(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x400L
                return true
            }
        }
        return false
    }

    /**
     * Bit 13, 0x2000, set under the shared lock.
     */
    fun onChangeFieldBit13(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2000L
                return true
            }
        }
        return false
    }

    /**
     * Bit 7, 0x80, set under the shared lock.
     */
    fun onChangeFieldBit7(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x80L
                return true
            }
        }
        return false
    }

    /**
     * Id 6 is results; bit 0x40 sits in the 0xc1149 group that drives backButton's lock rule.
     */
    fun onChangeFieldBit6(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x40L
                return true
            }
        }
        return false
    }

    /**
     * Id 9 is controlsVisibleAfterDelay; bit 0x200 sits in the 0xc1b10 group (thumbnail, controls
     * root, close button and title).
     */
    fun onChangeFieldBit9(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x200L
                return true
            }
        }
        return false
    }

    /**
     * Id 11 is isDedicated; bit 0x800 reaches the title, fullscreen, share, close and post-roll
     * groups.
     */
    fun onChangeFieldBit11(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x800L
                return true
            }
        }
        return false
    }

    /**
     * Id 4 is fullscreenRequested; bit 0x10 appears only in the 0xc1b10 thumbnail group.
     */
    fun onChangeFieldBit4(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
                return true
            }
        }
        return false
    }

    /**
     * Id 5 is positionLabel; bit 0x20 only refreshes subtitleText's text, mask 0xc0020.
     */
    fun onChangeFieldBit5(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x20L
                return true
            }
        }
        return false
    }

    /**
     * Id 8 is controlsShown; bit 0x100 appears in almost every visibility mask because most rules
     * test !controlsShown.
     */
    fun onChangeFieldBit8(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x100L
                return true
            }
        }
        return false
    }

    /**
     * Id 15 is the second registration of live, made on the fullscreen branch; bit 0x8000 falls
     * only in the video-list mask 0xc8902.
     */
    fun onChangeFieldBit15(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8000L
                return true
            }
        }
        return false
    }

    /**
     * Id 14 is muteIcon; bit 0x4000 refreshes backButton's drawable, mask 0xc4000.
     */
    fun onChangeFieldBit14(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4000L
                return true
            }
        }
        return false
    }

    /**
     * Id 3 is isPip; bit 0x8 drives expandButton and the embed-or-pip rules.
     */
    fun onChangeFieldBit3(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
                return true
            }
        }
        return false
    }

    /**
     * Recomputes only what the dirty bits require. Stage one reads each LiveData whose mask is hit
     * and re-registers it under its id. Later stages combine these values into visibility rules
     * and record each branch taken as a higher bit, and that bit decides whether a further
     * LiveData must be read. The results are then applied to views under the same masks, and the
     * included bindings run last.
     */
    override fun executeBindings() {
        var dirtyFlags = 0L
        var dirtyFlags1 = 0L
        // Reads and clears both words in one locked block. Any change that arrives during the pass
        // therefore marks the fields for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            mDirtyFlags = 0L
            dirtyFlags1 = this.mDirtyFlags1
            mDirtyFlags1 = 0L
        }
        // Read once, so every lookup below uses the same view model even if setViewModel runs
        // mid-pass.
        val viewModel = this.viewModel
        var isEmbed: Boolean
        val hasTitle: Boolean
        var isPipData: LiveData<*>?
        var isPipValue: Boolean?
        val positionLabelValue: String?
        var controlsDelayed: Boolean
        var isDedicatedData: LiveData<*>?
        val controlsDelayedData: MutableLiveData<Boolean>?
        var isDedicated: Boolean
        val controlsDelayedValue: Boolean?
        var isDedicatedValue: Boolean?
        val muteIcon: Drawable?
        val playPauseIcon: Drawable?
        var isEmbedValue: Boolean?
        var isEmbedData: LiveData<*>?
        var controlsShownValue: Boolean?
        var controlsShownData: MutableLiveData<Boolean>?
        var controlsShown: Boolean
        val titleValue: String?
        var controlsNotShown: Boolean
        // 0xfdb7f covers bits 0-6, 8, 9, 11, 12 and 14-19, which are the registered ids plus bits
        // 18 and 19. If none of them is set, every stage-one value falls back to null or false.
        if ((dirtyFlags and 0xfdb7fL) != 0L) {
            // isEmbed's branch is recorded as bit 37 (0x2000000000) when true and bit 36
            // (0x1000000000) when false. Bit 36 later causes isPip to be read for embedOrPip.
            if ((dirtyFlags and 0xc1149L) != 0L) {
                isEmbedData = viewModel?.isEmbed
                updateLiveDataRegistration(0, isEmbedData)
                isEmbedValue = isEmbedData?.value as Boolean?
                isEmbed = ViewDataBinding.safeUnbox(isEmbedValue)
                if ((dirtyFlags and 0x8000000000L) != 0L) {
                    if (isEmbed) {
                        dirtyFlags = dirtyFlags or 0x80000000L
                    } else {
                        dirtyFlags = dirtyFlags or 0x40000000L
                    }
                }
                if ((dirtyFlags and 0xc1149L) != 0L) {
                    if (isEmbed) {
                        dirtyFlags = dirtyFlags or 0x2000000000L
                    } else {
                        dirtyFlags = dirtyFlags or 0x1000000000L
                    }
                }
            } else {
                isEmbedData = null
                isEmbedValue = null
                isEmbed = false
            }
            val titleMask = dirtyFlags and 0xc1b05L
            if (titleMask != 0L) {
                val titleData: LiveData<String>? = viewModel?.titleText
                updateLiveDataRegistration(2, titleData)
                titleValue = titleData?.value
                // hasTitle tests only whether the title is non-null.
                hasTitle = titleValue != null
                if (titleMask != 0L) {
                    // Bit 39 means a title is present and bit 38 means it is absent. Bit 39 later
                    // forces an isEmbed read that feeds the title rule.
                    if (hasTitle) {
                        dirtyFlags = dirtyFlags or 0x8000000000L
                    } else {
                        dirtyFlags = dirtyFlags or 0x4000000000L
                    }
                }
            } else {
                titleValue = null
                hasTitle = false
            }
            if ((dirtyFlags and 0xc0008L) != 0L) {
                isPipData = viewModel?.isPip
                updateLiveDataRegistration(3, isPipData)
                isPipValue = isPipData?.value as Boolean?
            } else {
                isPipData = null
                isPipValue = null
            }
            if ((dirtyFlags and 0xc0020L) != 0L) {
                val positionLabelData: LiveData<*>? = viewModel?.positionLabel
                updateLiveDataRegistration(5, positionLabelData)
                positionLabelValue = positionLabelData?.value as String?
            } else {
                positionLabelValue = null
            }
            // controlsNotShown is the negation used by most visibility rules. Bit 61 (not shown)
            // later triggers the live read for overlayView, and bit 60 records shown.
            val controlsMask = dirtyFlags and 0xc1100L
            if (controlsMask != 0L) {
                controlsShownData = viewModel?.controlsShown
                updateLiveDataRegistration(8, controlsShownData)
                controlsShownValue = controlsShownData?.value
                controlsShown = ViewDataBinding.safeUnbox(controlsShownValue)
                controlsNotShown = !controlsShown
                if (controlsMask != 0L) {
                    if (controlsNotShown) {
                        dirtyFlags = dirtyFlags or 0x2000000000000000L
                    } else {
                        dirtyFlags = dirtyFlags or 0x1000000000000000L
                    }
                }
            } else {
                controlsShownData = null
                controlsShownValue = null
                controlsShown = false
                controlsNotShown = false
            }
            val delayedMask = dirtyFlags and 0xc1b10L
            if (delayedMask != 0L) {
                controlsDelayedData = viewModel?.controlsVisibleAfterDelay
                updateLiveDataRegistration(9, controlsDelayedData)
                controlsDelayedValue = controlsDelayedData?.value
                controlsDelayed = ViewDataBinding.safeUnbox(controlsDelayedValue)
                if (delayedMask != 0L) {
                    // Records controlsVisibleAfterDelay as bit 51 when true or bit 50 when false.
                    // Bit 51 leads to a controlsShown read.
                    dirtyFlags = dirtyFlags or (if (controlsDelayed) 2251799813685248L else 1125899906842624L)
                }
            } else {
                controlsDelayedData = null
                controlsDelayedValue = null
                controlsDelayed = false
            }
            // isDedicated fans out into one branch pair per dependent group. Bits 21/20 serve the
            // title, 23/22 fullscreen and the video list, and 41/40 shareButton. dirtyFlags1 bits
            // 3/2 serve closeButton and bits 5/4 the post-roll preview.
            if ((dirtyFlags and 0xd8b03L) != 0L) {
                isDedicatedData = viewModel?.isDedicated
                updateLiveDataRegistration(11, isDedicatedData)
                isDedicatedValue = isDedicatedData?.value as Boolean?
                isDedicated = ViewDataBinding.safeUnbox(isDedicatedValue)
                if ((dirtyFlags and 0x40000000L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (isDedicated) 2097152L else 1048576L)
                }
                if ((dirtyFlags and 0xc8902L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (isDedicated) 8388608L else 4194304L)
                }
                if ((dirtyFlags and 0xc0900L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (isDedicated) 2199023255552L else 1099511627776L)
                }
                if ((dirtyFlags and 0xc0b00L) != 0L) {
                    if (isDedicated) {
                        dirtyFlags1 = dirtyFlags1 or 8L
                    } else {
                        dirtyFlags1 = dirtyFlags1 or 4L
                    }
                }
                if ((dirtyFlags and 0xd0801L) != 0L) {
                    dirtyFlags1 = dirtyFlags1 or (if (isDedicated) 32L else 16L)
                }
            } else {
                isDedicatedValue = null
                isDedicatedData = null
                isDedicated = false
            }
            if ((dirtyFlags and 0xc4000L) != 0L) {
                val muteIconData: LiveData<*>? = viewModel?.muteIcon
                updateLiveDataRegistration(14, muteIconData)
                // The LiveData value is cast to Drawable and applied to backButton as is.
                muteIcon = muteIconData?.value as Drawable?
            } else {
                muteIcon = null
            }
            // 0xe0000 is bits 17, 18 and 19, so the play/pause icon refreshes on its own change, a
            // new view model or a full invalidation.
            if ((dirtyFlags and 0xe0000L) != 0L) {
                val playPauseIconData: LiveData<*>? = viewModel?.playPauseIcon
                updateLiveDataRegistration(17, playPauseIconData)
                playPauseIcon = playPauseIconData?.value as Drawable?
            } else {
                playPauseIcon = null
            }
        } else {
            // Nothing relevant changed, so every value is reset and the later stages see false and
            // skip their reads.
            playPauseIcon = null
            muteIcon = null
            isEmbedData = null
            isEmbedValue = null
            positionLabelValue = null
            isDedicatedData = null
            isPipData = null
            isPipValue = null
            titleValue = null
            controlsShownData = null
            controlsShownValue = null
            controlsDelayedData = null
            isDedicatedValue = null
            controlsDelayedValue = null
            hasTitle = false
            isEmbed = false
            controlsShown = false
            controlsNotShown = false
            controlsDelayed = false
            isDedicated = false
        }
        // isEmbed is read a second time here because bit 39 may have been set only just above,
        // after stage one skipped isEmbed. Example: a title-only change sets bit 2, which is
        // outside 0xc1149 but inside 0xc1b05. Bit 30 (title present, not embedded) then leads to
        // the isDedicated and controlsVisibleAfterDelay reads for the title.
        val embedMask = dirtyFlags and 0x8000000000L
        if (embedMask != 0L) {
            if (viewModel != null) {
                isEmbedData = viewModel.isEmbed
            }
            updateLiveDataRegistration(0, isEmbedData)
            if (isEmbedData != null) {
                isEmbedValue = isEmbedData.value as Boolean?
            }
            isEmbed = ViewDataBinding.safeUnbox(isEmbedValue)
            if (embedMask != 0L) {
                if (isEmbed) {
                    dirtyFlags = dirtyFlags or 0x80000000L
                } else {
                    dirtyFlags = dirtyFlags or 0x40000000L
                }
            }
            if ((dirtyFlags and 0xc1149L) != 0L) {
                if (isEmbed) {
                    dirtyFlags = dirtyFlags or 0x2000000000L
                } else {
                    dirtyFlags = dirtyFlags or 0x1000000000L
                }
            }
        }
        var embedOrPip: Boolean
        // Computes the isPip half of embedOrPip. isPip is read only when bit 36 says isEmbed was
        // false; otherwise embedOrPip is set true later from isEmbed. The net result is embedOrPip
        // = isEmbed || isPip.
        if ((dirtyFlags and 0x1040000000L) != 0L) {
            if ((dirtyFlags and 0x1000000000L) != 0L) {
                if (viewModel != null) {
                    isPipData = viewModel.isPip
                }
                updateLiveDataRegistration(3, isPipData)
                if (isPipData != null) {
                    isPipValue = isPipData.value as Boolean?
                }
                embedOrPip = ViewDataBinding.safeUnbox(isPipValue)
            } else {
                embedOrPip = false
            }
            // Bit 30 needs isDedicated for the title rule, so the same fan-out as in stage one is
            // repeated in case that read was skipped.
            val dedicatedMask = dirtyFlags and 0x40000000L
            if (dedicatedMask != 0L) {
                if (viewModel != null) {
                    isDedicatedData = viewModel.isDedicated
                }
                updateLiveDataRegistration(11, isDedicatedData)
                if (isDedicatedData != null) {
                    isDedicatedValue = isDedicatedData.value as Boolean?
                }
                isDedicated = ViewDataBinding.safeUnbox(isDedicatedValue)
                if (dedicatedMask != 0L) {
                    dirtyFlags = dirtyFlags or (if (isDedicated) 2097152L else 1048576L)
                }
                if ((dirtyFlags and 0xc8902L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (isDedicated) 8388608L else 4194304L)
                }
                if ((dirtyFlags and 0xc0900L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (isDedicated) 2199023255552L else 1099511627776L)
                }
                if ((dirtyFlags and 0xc0b00L) != 0L) {
                    if (!isDedicated) {
                        dirtyFlags1 = dirtyFlags1 or 4L
                    } else {
                        dirtyFlags1 = dirtyFlags1 or 8L
                    }
                }
                if ((dirtyFlags and 0xd0801L) != 0L) {
                    dirtyFlags1 = dirtyFlags1 or (if (isDedicated) 32L else 16L)
                }
            }
        } else {
            embedOrPip = false
        }
        var fullscreen: Boolean
        // This block runs only if some branch depends on isDedicated's value: bits 21, 23 or 41,
        // or dirtyFlags1 bits 3 and 4.
        if ((dirtyFlags and 0x20000a00000L) == 0L && (dirtyFlags1 and 0x18L) == 0L) {
            fullscreen = false
        } else {
            // dirtyFlags1 bit 4 (not dedicated, post-roll group dirty) needs isEmbed for the
            // dedicated-or-embed rule.
            if ((dirtyFlags1 and 0x10L) != 0L) {
                if (viewModel != null) {
                    isEmbedData = viewModel.isEmbed
                }
                updateLiveDataRegistration(0, isEmbedData)
                isEmbed = ViewDataBinding.safeUnbox(if (isEmbedData != null) isEmbedData.value as Boolean? else isEmbedValue)
                if ((dirtyFlags and 0x8000000000L) != 0L) {
                    if (isEmbed) {
                        dirtyFlags = dirtyFlags or 0x80000000L
                    } else {
                        dirtyFlags = dirtyFlags or 0x40000000L
                    }
                }
                if ((dirtyFlags and 0xc1149L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (!isEmbed) 68719476736L else 137438953472L)
                }
            }
            // Bit 23 (dedicated, fullscreen group dirty) is the only path that reads fullscreen.
            if ((dirtyFlags and 0x800000L) != 0L) {
                val fullscreenData: MutableLiveData<Boolean>? = viewModel?.fullscreen
                updateLiveDataRegistration(1, fullscreenData)
                fullscreen = ViewDataBinding.safeUnbox(fullscreenData?.value)
            } else {
                fullscreen = false
            }
            if ((dirtyFlags and 0x20000000000L) != 0L || (dirtyFlags1 and 8L) != 0L) {
                if (viewModel != null) {
                    controlsShownData = viewModel.controlsShown
                }
                updateLiveDataRegistration(8, controlsShownData)
                if (controlsShownData != null) {
                    controlsShownValue = controlsShownData.value
                }
                controlsShown = ViewDataBinding.safeUnbox(controlsShownValue)
                if ((dirtyFlags1 and 8L) != 0L) {
                    controlsNotShown = !controlsShown
                    if ((dirtyFlags and 0xc1100L) != 0L) {
                        if (controlsNotShown) {
                            dirtyFlags = dirtyFlags or 0x2000000000000000L
                        } else {
                            dirtyFlags = dirtyFlags or 0x1000000000000000L
                        }
                    }
                }
            }
            // Bit 21 (title present, not embedded, dedicated) reads controlsVisibleAfterDelay for
            // the title rule.
            if ((dirtyFlags and 0x200000L) != 0L) {
                val delayedData = if (viewModel != null) viewModel.controlsVisibleAfterDelay else controlsDelayedData
                updateLiveDataRegistration(9, delayedData)
                controlsDelayed = ViewDataBinding.safeUnbox(if (delayedData != null) delayedData.value else controlsDelayedValue)
                if ((dirtyFlags and 0xc1b10L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (controlsDelayed) 2251799813685248L else 1125899906842624L)
                }
            }
        }
        // Finishes embedOrPip = isEmbed || isPip and records it twice: bits 27/26 for the
        // backButton branch and bits 47/46 for the subtitleText branch.
        val embedPipMask = dirtyFlags and 0xc1149L
        if (embedPipMask != 0L) {
            if (isEmbed) {
                embedOrPip = true
            }
            if (embedPipMask != 0L) {
                dirtyFlags = dirtyFlags or (if (embedOrPip) 134217728L else 67108864L)
            }
            if ((dirtyFlags and 0xc1109L) != 0L) {
                dirtyFlags = dirtyFlags or (if (embedOrPip) 140737488355328L else 70368744177664L)
            }
        } else {
            embedOrPip = false
        }
        var hasResults: Boolean
        // Bit 27 (embedOrPip true) reads results. Bits 47 and 51 need controlsNotShown, so
        // controlsShown is read again in case stage one skipped it.
        if ((dirtyFlags and 0x8800008000000L) != 0L) {
            if ((dirtyFlags and 0x8000000L) != 0L) {
                val resultsData: MutableLiveData<VideoItem>? = viewModel?.results
                updateLiveDataRegistration(6, resultsData)
                hasResults = resultsData?.value != null
            } else {
                hasResults = false
            }
            if ((dirtyFlags and 0x8800000000000L) != 0L) {
                if (viewModel != null) {
                    controlsShownData = viewModel.controlsShown
                }
                updateLiveDataRegistration(8, controlsShownData)
                if (controlsShownData != null) {
                    controlsShownValue = controlsShownData.value
                }
                controlsShown = ViewDataBinding.safeUnbox(controlsShownValue)
                controlsNotShown = !controlsShown
                if ((dirtyFlags and 0xc1100L) != 0L) {
                    if (controlsNotShown) {
                        dirtyFlags = dirtyFlags or 0x2000000000000000L
                    } else {
                        dirtyFlags = dirtyFlags or 0x1000000000000000L
                    }
                }
            }
        } else {
            hasResults = false
        }
        // hasResults becomes embedOrPip && results.value != null and is recorded as bit 53 or 52.
        // Example: embedded with a VideoItem present gives true; in neither embed nor pip mode it
        // gives false whatever results holds.
        val lockMask = dirtyFlags and 0xc1149L
        if (lockMask != 0L) {
            if (!embedOrPip) {
                hasResults = false
            }
            if (lockMask != 0L) {
                dirtyFlags = dirtyFlags or (if (hasResults) 9007199254740992L else 4503599627370496L)
            }
        } else {
            hasResults = false
        }
        val positionMask = dirtyFlags and 0xc1109L
        val embedOrPipNotShown: Boolean
        // embedOrPipNotShown = embedOrPip && !controlsShown. Bit 59 then triggers the live read
        // that completes subtitleText's visibility.
        if (positionMask != 0L) {
            if (embedOrPip) {
                embedOrPipNotShown = controlsNotShown
            } else {
                embedOrPipNotShown = false
            }
            if (positionMask != 0L) {
                dirtyFlags = dirtyFlags or (if (embedOrPipNotShown) 576460752303423488L else 288230376151711744L)
            }
        } else {
            embedOrPipNotShown = false
        }
        val thumbnailMask = dirtyFlags and 0xc1b10L
        val delayedNotShown: Boolean
        // delayedNotShown = controlsVisibleAfterDelay && !controlsShown. Bits 43/42 feed the
        // thumbnail rule and bits 55/54 the controls-root rule.
        if (thumbnailMask != 0L) {
            if (controlsDelayed) {
                delayedNotShown = controlsNotShown
            } else {
                delayedNotShown = false
            }
            if (thumbnailMask != 0L) {
                dirtyFlags = dirtyFlags or (if (delayedNotShown) 8796093022208L else 4398046511104L)
            }
            if ((dirtyFlags and 0xc1300L) != 0L) {
                dirtyFlags = dirtyFlags or (if (delayedNotShown) 36028797018963968L else 18014398509481984L)
            }
        } else {
            delayedNotShown = false
        }
        val fullscreenRequested: Boolean
        var isLive: Boolean
        var liveValue: Boolean?
        var liveData: MutableLiveData<Boolean>?
        var notLive: Boolean
        // Bit 42 (delayedNotShown false) reads fullscreenRequested, bit 53 (hasResults) reads
        // controlsShown, and bits 55 or 59 read live.
        if ((dirtyFlags and 0x8a0040000000000L) != 0L) {
            val fullscreenRequestedMask = dirtyFlags and 0x40000000000L
            if (fullscreenRequestedMask != 0L) {
                val fullscreenRequestedData: MutableLiveData<Boolean>? = viewModel?.fullscreenRequested
                updateLiveDataRegistration(4, fullscreenRequestedData)
                fullscreenRequested = ViewDataBinding.safeUnbox(fullscreenRequestedData?.value)
                if (fullscreenRequestedMask != 0L) {
                    // fullscreenRequested true sets bit 35, which later reads isDedicated for the
                    // thumbnail rule.
                    dirtyFlags = dirtyFlags or (if (fullscreenRequested) 34359738368L else 17179869184L)
                }
            } else {
                fullscreenRequested = false
            }
            if ((dirtyFlags and 0x20000000000000L) != 0L) {
                if (viewModel != null) {
                    controlsShownData = viewModel.controlsShown
                }
                updateLiveDataRegistration(8, controlsShownData)
                if (controlsShownData != null) {
                    controlsShownValue = controlsShownData.value
                }
                controlsShown = ViewDataBinding.safeUnbox(controlsShownValue)
                controlsNotShown = !controlsShown
                if ((dirtyFlags and 0xc1100L) != 0L) {
                    if (controlsNotShown) {
                        dirtyFlags = dirtyFlags or 0x2000000000000000L
                    } else {
                        dirtyFlags = dirtyFlags or 0x1000000000000000L
                    }
                }
            }
            if ((0x880000000000000L and dirtyFlags) != 0L) {
                liveData = viewModel?.live
                updateLiveDataRegistration(12, liveData)
                liveValue = liveData?.value
                isLive = ViewDataBinding.safeUnbox(liveValue)
                notLive = !isLive
            } else {
                liveData = null
                notLive = false
                isLive = false
                liveValue = null
            }
        } else {
            fullscreenRequested = false
            liveData = null
            notLive = false
            isLive = false
            liveValue = null
        }
        // resultsNotShown = hasResults && !controlsShown. It is stored as dirtyFlags1 bit 1 (true)
        // or bit 0 (false), and bit 1 triggers the live read for backButton.
        val lockResultsMask = dirtyFlags and 0xc1149L
        val resultsNotShown: Boolean
        if (lockResultsMask != 0L) {
            if (hasResults) {
                resultsNotShown = controlsNotShown
            } else {
                resultsNotShown = false
            }
            if (lockResultsMask != 0L) {
                dirtyFlags1 = dirtyFlags1 or (if (resultsNotShown) 2L else 1L)
            }
        } else {
            resultsNotShown = false
        }
        // controls.root is visible when controlsVisibleAfterDelay && !controlsShown && !live.
        val controlsRootVisible = if ((dirtyFlags and 0xc1300L) != 0L && delayedNotShown) notLive else false
        val positionVisible: Boolean
        // subtitleText is visible when (isEmbed || isPip) && !controlsShown && !live.
        if ((dirtyFlags and 0xc1109L) != 0L && embedOrPipNotShown) {
            positionVisible = notLive
        } else {
            positionVisible = false
        }
        var notDedicated: Boolean
        // Bit 35 (fullscreen requested) is the only case that turns isDedicated into notDedicated.
        if ((dirtyFlags and 0x800000000L) != 0L) {
            if (viewModel != null) {
                isDedicatedData = viewModel.isDedicated
            }
            updateLiveDataRegistration(11, isDedicatedData)
            isDedicated = ViewDataBinding.safeUnbox(if (isDedicatedData != null) isDedicatedData.value as Boolean? else isDedicatedValue)
            if ((dirtyFlags and 0x40000000L) != 0L) {
                dirtyFlags = dirtyFlags or (if (isDedicated) 2097152L else 1048576L)
            }
            if ((dirtyFlags and 0xc8902L) != 0L) {
                dirtyFlags = dirtyFlags or (if (isDedicated) 8388608L else 4194304L)
            }
            if ((dirtyFlags and 0xc0900L) != 0L) {
                dirtyFlags = dirtyFlags or (if (isDedicated) 2199023255552L else 1099511627776L)
            }
            if ((dirtyFlags and 0xc0b00L) != 0L) {
                dirtyFlags1 = dirtyFlags1 or (if (isDedicated) 8L else 4L)
            }
            if ((dirtyFlags and 0xd0801L) != 0L) {
                dirtyFlags1 = dirtyFlags1 or (if (isDedicated) 32L else 16L)
            }
            notDedicated = !isDedicated
        } else {
            notDedicated = false
        }
        if ((dirtyFlags1 and 2L) != 0L) {
            if (viewModel != null) {
                liveData = viewModel.live
            }
            updateLiveDataRegistration(12, liveData)
            if (liveData != null) {
                liveValue = liveData.value
            }
            isLive = ViewDataBinding.safeUnbox(liveValue)
            notLive = !isLive
        }
        var titleCandidate: Boolean
        // Partial title rule: isDedicated && controlsVisibleAfterDelay, taken only on the
        // not-embedded branch (bit 30).
        if ((dirtyFlags and 0x40000000L) != 0L && isDedicated) {
            titleCandidate = controlsDelayed
        } else {
            titleCandidate = false
        }
        val fullscreenMask = dirtyFlags and 0xc8902L
        // fullscreen becomes isDedicated && fullscreen. Bit 29 (true) triggers the live read that
        // decides the video list.
        if (fullscreenMask != 0L) {
            if (!isDedicated) {
                fullscreen = false
            }
            if (fullscreenMask != 0L) {
                dirtyFlags = dirtyFlags or (if (fullscreen) 536870912L else 268435456L)
            }
        } else {
            fullscreen = false
        }
        // notDedicated keeps !isDedicated only when bit 42 (delayedNotShown false) is set and
        // fullscreen was requested.
        if ((dirtyFlags and 0x40000000000L) == 0L || !fullscreenRequested) {
            notDedicated = false
        }
        // backButton is visible when (isEmbed || isPip) && results present && !controlsShown &&
        // !live.
        val lockVisible = if ((dirtyFlags and 0xc1149L) != 0L && resultsNotShown) notLive else false
        val postRollMask = dirtyFlags and 0xd0801L
        val dedicatedOrEmbed: Boolean
        // dedicatedOrEmbed = isDedicated || isEmbed. Bit 63 (Long.MIN_VALUE, the sign bit)
        // triggers the currentItem read, and bit 62 records false.
        if (postRollMask != 0L) {
            if (isDedicated) {
                dedicatedOrEmbed = true
            } else {
                dedicatedOrEmbed = isEmbed
            }
            if (postRollMask != 0L) {
                dirtyFlags = dirtyFlags or (if (dedicatedOrEmbed) Long.MIN_VALUE else 4611686018427387904L)
            }
        } else {
            dedicatedOrEmbed = false
        }
        // With a title present, embedding alone qualifies; without bit 39 the candidate is
        // cleared. The candidate so far is isEmbed || (isDedicated && controlsVisibleAfterDelay).
        if ((dirtyFlags and 0x8000000000L) != 0L) {
            if (isEmbed) {
                titleCandidate = true
            }
        } else {
            titleCandidate = false
        }
        val thumbnailFlags = dirtyFlags and 0xc1b10L
        // notDedicated becomes delayedNotShown || (fullscreenRequested && !isDedicated). Bit 33
        // records true and bit 32 false, and bit 32 sends the thumbnail rule to the live read.
        if (thumbnailFlags != 0L) {
            if (delayedNotShown) {
                notDedicated = true
            }
            if (thumbnailFlags != 0L) {
                dirtyFlags = dirtyFlags or (if (notDedicated) 8589934592L else 4294967296L)
            }
        } else {
            notDedicated = false
        }
        val titleFlags = dirtyFlags and 0xc1b05L
        // titleCandidate = hasTitle && (isEmbed || (isDedicated && controlsVisibleAfterDelay)).
        // Bit 25 (true) triggers a controlsShown read.
        if (titleFlags != 0L) {
            if (!hasTitle) {
                titleCandidate = false
            }
            if (titleFlags != 0L) {
                dirtyFlags = dirtyFlags or (if (titleCandidate) 33554432L else 16777216L)
            }
        } else {
            titleCandidate = false
        }
        if ((dirtyFlags and 0x2000000L) != 0L) {
            if (viewModel != null) {
                controlsShownData = viewModel.controlsShown
            }
            updateLiveDataRegistration(8, controlsShownData)
            if (controlsShownData != null) {
                controlsShownValue = controlsShownData.value
            }
            controlsShown = ViewDataBinding.safeUnbox(controlsShownValue)
            controlsNotShown = !controlsShown
            if ((dirtyFlags and 0xc1100L) != 0L) {
                if (controlsNotShown) {
                    dirtyFlags = dirtyFlags or 0x2000000000000000L
                } else {
                    dirtyFlags = dirtyFlags or 0x1000000000000000L
                }
            }
        }
        // Bit 32: when the thumbnail condition is false, thumbnail visibility falls back to live.
        if ((dirtyFlags and 0x100000000L) != 0L) {
            if (viewModel != null) {
                liveData = viewModel.live
            }
            updateLiveDataRegistration(12, liveData)
            if (liveData != null) {
                liveValue = liveData.value
            }
            isLive = ViewDataBinding.safeUnbox(liveValue)
        }
        var videoListAllowed: Boolean
        // live is read here under id 15 rather than 12. A later change to it therefore sets bit
        // 15, which lies in the video-list mask 0xc8902. videoListAllowed starts as !live.
        if ((dirtyFlags and 0x20000000L) != 0L) {
            val hideVideoListData: MutableLiveData<Boolean>? = viewModel?.live
            updateLiveDataRegistration(15, hideVideoListData)
            videoListAllowed = !ViewDataBinding.safeUnbox(hideVideoListData?.value)
        } else {
            videoListAllowed = false
        }
        var hasNextVideo: Boolean
        // Bit 63 (dedicated or embedded) reads currentItem, and hasNextVideo tests only for a
        // non-null item.
        if ((dirtyFlags and Long.MIN_VALUE) != 0L) {
            val nextVideoData: LiveData<VideoItem?>? = viewModel?.currentItem
            updateLiveDataRegistration(16, nextVideoData)
            if (nextVideoData?.value != null) {
                hasNextVideo = true
            } else {
                hasNextVideo = false
            }
        } else {
            hasNextVideo = false
        }
        val titleNotShownMask = dirtyFlags and 0xc1b05L
        val titleNotShown: Boolean
        // titleNotShown = titleCandidate && !controlsShown. Bit 49 triggers the live read for
        // titleText.
        if (titleNotShownMask != 0L) {
            if (titleCandidate) {
                titleNotShown = controlsNotShown
            } else {
                titleNotShown = false
            }
            if (titleNotShownMask != 0L) {
                dirtyFlags = dirtyFlags or (if (titleNotShown) 562949953421312L else 281474976710656L)
            }
        } else {
            titleNotShown = false
        }
        val videoListMask = dirtyFlags and 0xc8902L
        // videoListAllowed = isDedicated && fullscreen && !live. Bit 57 triggers a controlsShown
        // read.
        if (videoListMask != 0L) {
            if (!fullscreen) {
                videoListAllowed = false
            }
            if (videoListMask != 0L) {
                dirtyFlags = dirtyFlags or (if (videoListAllowed) 144115188075855872L else 72057594037927936L)
            }
        } else {
            videoListAllowed = false
        }
        // thumbnailImage is visible when notDedicated || live, using the live value read on bit
        // 32.
        if ((dirtyFlags and 0xc1b10L) != 0L) {
            if (notDedicated) {
                isLive = true
            }
        } else {
            isLive = false
        }
        // controlsShown is reused to hold shareButton's rule: isDedicated && controlsShown.
        if ((dirtyFlags and 0xc0900L) == 0L || !isDedicated) {
            controlsShown = false
        }
        // The post-roll preview is visible when (isDedicated || isEmbed) && currentItem != null.
        if ((dirtyFlags and 0xd0801L) == 0L || !dedicatedOrEmbed) {
            hasNextVideo = false
        }
        val closeMask = dirtyFlags and 0xc0b00L
        val dedicatedNotShown: Boolean
        // dedicatedNotShown = isDedicated && !controlsShown, recorded as bit 45 or 44.
        if (closeMask != 0L) {
            if (isDedicated) {
                dedicatedNotShown = controlsNotShown
            } else {
                dedicatedNotShown = false
            }
            if (closeMask != 0L) {
                dirtyFlags = dirtyFlags or (if (dedicatedNotShown) 35184372088832L else 17592186044416L)
            }
        } else {
            dedicatedNotShown = false
        }
        if ((dirtyFlags and 0x200000000000000L) != 0L) {
            val shownData = if (viewModel != null) viewModel.controlsShown else controlsShownData
            updateLiveDataRegistration(8, shownData)
            controlsNotShown = !ViewDataBinding.safeUnbox(if (shownData != null) shownData.value else controlsShownValue)
            if ((dirtyFlags and 0xc1100L) != 0L) {
                if (controlsNotShown) {
                    dirtyFlags = dirtyFlags or 0x2000000000000000L
                } else {
                    dirtyFlags = dirtyFlags or 0x1000000000000000L
                }
            }
        }
        val closeVisibilityMask = dirtyFlags and 0xc0b00L
        // controlsDelayed is reused to hold closeButton's rule: isDedicated && !controlsShown &&
        // controlsVisibleAfterDelay. 0xc0b00 lies inside 0xc1b10, so controlsVisibleAfterDelay was
        // always read in stage one whenever this mask is hit.
        if (closeVisibilityMask == 0L || !dedicatedNotShown) {
            controlsDelayed = false
        }
        if ((dirtyFlags and 0x2000000000000L) != 0L) {
            if (viewModel != null) {
                liveData = viewModel.live
            }
            updateLiveDataRegistration(12, liveData)
            if (liveData != null) {
                liveValue = liveData.value
            }
            notLive = !ViewDataBinding.safeUnbox(liveValue)
        }
        val titleVisibilityMask = dirtyFlags and 0xc1b05L
        val titleDirty = titleVisibilityMask != 0L
        val titleVisible: Boolean
        // titleText is visible when titleCandidate && !controlsShown && !live.
        if (titleDirty && titleNotShown) {
            titleVisible = notLive
        } else {
            titleVisible = false
        }
        val videoListVisibilityMask = dirtyFlags and 0xc8902L
        // videoList is visible when isDedicated && fullscreen && !live && !controlsShown.
        val videoListVisible = if (videoListVisibilityMask != 0L && videoListAllowed) controlsNotShown else false
        if ((dirtyFlags and 0x2000000000000000L) != 0L) {
            val currentLiveData = if (viewModel != null) viewModel.live else liveData
            updateLiveDataRegistration(12, currentLiveData)
            notLive = !ViewDataBinding.safeUnbox(if (currentLiveData != null) currentLiveData.value else liveValue)
        }
        val overlayMask = dirtyFlags and 0xc1100L
        // overlayView is visible when !controlsShown && !live, with live read through bit 61.
        val overlayVisible = if (overlayMask != 0L && controlsNotShown) notLive else false
        // Bit 19 is set by invalidateAll, so the listeners and corner radii are applied on a full
        // invalidation rather than on each LiveData change.
        if ((0x80000L and dirtyFlags) != 0L) {
            overlayView.setOnClickListener(mCallbackOne)
            closeButton.setOnClickListener(mCallbackFour)
            BindingAdapters.setCornerRadius(
                closeButton,
                closeButton.resources.getDimension(R.dimen.player_widget_corner_radius)
            )
            shareButton.setOnClickListener(mCallbackFive)
            BindingAdapters.setCornerRadius(
                shareButton,
                shareButton.resources.getDimension(R.dimen.player_widget_corner_radius)
            )
            expandButton.setOnClickListener(mCallbackThree)
            BindingAdapters.setCornerRadius(
                expandButton,
                expandButton.resources.getDimension(R.dimen.player_widget_corner_radius)
            )
            backButton.setOnClickListener(mCallbackTwo)
            BindingAdapters.setCornerRadius(
                backButton,
                backButton.resources.getDimension(R.dimen.player_widget_corner_radius)
            )
            thumbnailImage.setOnClickListener(mCallbackSix)
            // The same corner-radius dimension used for the four buttons is applied to
            // subtitleText.
            BindingAdapters.setCornerRadius(
                subtitleText,
                subtitleText.resources.getDimension(R.dimen.player_widget_corner_radius)
            )
        }
        // Each view is written only when its own mask is hit, so views whose inputs did not change
        // keep their state.
        if (overlayMask != 0L) {
            BindingAdapters.setVisible(overlayView, overlayVisible)
        }
        if (closeVisibilityMask != 0L) {
            BindingAdapters.setVisible(closeButton, controlsDelayed)
        }
        if ((dirtyFlags and 0xc0900L) != 0L) {
            BindingAdapters.setVisible(shareButton, controlsShown)
        }
        // expandButton follows isPip directly; a null value counts as false.
        if ((0xc0008L and dirtyFlags) != 0L) {
            BindingAdapters.setVisible(expandButton, ViewDataBinding.safeUnbox(isPipValue))
        }
        if ((0xc4000L and dirtyFlags) != 0L) {
            // backButton shows muteIcon, and the drawable refreshes on bits 14, 18 or 19.
            backButton.setImageDrawable(muteIcon)
        }
        if ((dirtyFlags and 0xc1149L) != 0L) {
            BindingAdapters.setVisible(backButton, lockVisible)
        }
        if ((0xe0000L and dirtyFlags) != 0L) {
            thumbnailImage.setImageDrawable(playPauseIcon)
        }
        if ((dirtyFlags and 0xc1b10L) != 0L) {
            BindingAdapters.setVisible(thumbnailImage, isLive)
        }
        if ((0xc1300L and dirtyFlags) != 0L) {
            // Applies visibility to the root view of the included controls binding, not to a view
            // of this layout.
            BindingAdapters.setVisible(controls.root, controlsRootVisible)
        }
        if ((0xc0000L and dirtyFlags) != 0L) {
            // The included bindings receive the view model only on bits 18 or 19, that is, when it
            // is replaced or everything is invalidated.
            controls.setViewModel(viewModel)
            postRollPreview.setViewModel(viewModel)
        }
        if ((0xc0020L and dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(subtitleText, positionLabelValue)
        }
        if ((dirtyFlags and 0xc1109L) != 0L) {
            BindingAdapters.setVisible(subtitleText, positionVisible)
        }
        if ((dirtyFlags and 0xd0801L) != 0L) {
            BindingAdapters.setVisible(postRollPreview.root, hasNextVideo)
        }
        if ((dirtyFlags and 0xc0004L) != 0L) {
            TextViewBindingAdapter.setText(titleText, titleValue)
        }
        if (titleDirty) {
            BindingAdapters.setVisible(titleText, titleVisible)
        }
        if (videoListVisibilityMask != 0L) {
            BindingAdapters.setVisible(videoList.root, videoListVisible)
        }
        // Runs the included bindings' own pending updates after this binding has pushed the view
        // model into them, so both levels settle in the same pass.
        ViewDataBinding.executeBindingsOn(postRollPreview)
        ViewDataBinding.executeBindingsOn(controls)
        ViewDataBinding.executeBindingsOn(videoList)
    }

    /**
     * Id 17 is playPauseIcon; bit 0x20000 refreshes thumbnailImage's drawable.
     */
    fun onChangeFieldBit17(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x20000L
                return true
            }
        }
        return false
    }

    /**
     * Id 16 is currentItem; bit 0x10000 lies in the post-roll mask 0xd0801.
     */
    fun onChangeFieldBit16(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10000L
                return true
            }
        }
        return false
    }

    /**
     * Id 12 is live as registered by the visibility rules; bit 0x1000 lies in most visibility
     * masks.
     */
    fun onChangeFieldBit12(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1000L
                return true
            }
        }
        return false
    }

    /**
     * Id 2 is titleText; bit 0x4 refreshes the title's text and, through 0xc1b05, its visibility.
     */
    fun onChangeFieldBit2(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
                return true
            }
        }
        return false
    }

    /**
     * Id 1 is fullscreen; bit 0x2 lies only in the video-list mask 0xc8902.
     */
    fun onChangeFieldBit1(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
                return true
            }
        }
        return false
    }

    /**
     * Returns true if this binding or any of its three includes has dirty bits. The binding's own
     * flags are read under the lock.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L || mDirtyFlags1 != 0L) {
                return true
            }
        }
        if (this.postRollPreview.hasPendingBindings()) {
            return true
        }
        if (this.controls.hasPendingBindings()) {
            return true
        }
        return if (this.videoList.hasPendingBindings()) {
            true
        } else false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Sets only bit 19, which lies in every stage-one mask through 0xc0000. The next pass
            // therefore re-reads each LiveData and reapplies listeners, and dirtyFlags1 starts
            // empty.
            mDirtyFlags = 524288L
            mDirtyFlags1 = 0L
        }
        this.postRollPreview.invalidateAll()
        this.controls.invalidateAll()
        this.videoList.invalidateAll()
        requestRebind()
    }

    /**
     * Forwards the owner so LiveData in the included bindings is observed with the same lifecycle
     * as this one.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        this.postRollPreview.setLifecycleOwner(lifecycleOwner)
        this.controls.setLifecycleOwner(lifecycleOwner)
        this.videoList.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * Always returns false, so no variable id is accepted here; the view model enters only through
     * setViewModel.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        return false
    }

    /**
     * Sets bit 18 (0x40000) so the next pass re-reads every view-model LiveData and registers
     * observers on the new instance. It then notifies property observers and schedules a rebind.
     */
    override fun setViewModel(viewModel2: PlayerViewModel2?) {
        this.viewModel = viewModel2
        synchronized(this) {
            this.mDirtyFlags = this.mDirtyFlags or 0x40000L
        }
        notifyPropertyChanged(3)
        requestRebind()
    }

    companion object {
        /**
         * Describes which of the 14 slots are filled by included layouts rather than plain views.
         */
        private val sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(14)

        private val sViewsWithIds: SparseIntArray

        init {
            // The three names line up by position with slots 9, 10 and 11 and with the layout
            // resources below, all attached under the root at index 0.
            val layouts = arrayOf(
                "player_post_roll_preview",
                "player_controls",
                "player_video_list"
            )
            sIncludes.setIncludes(
                0,
                layouts,
                intArrayOf(9, 10, 11),
                intArrayOf(
                    R.layout.player_post_roll_preview,
                    R.layout.player_controls,
                    R.layout.player_video_list
                )
            )
            sViewsWithIds = SparseIntArray()
            // Views located by resource id: player_container goes to slot 12 and cover_overlay to
            // slot 13.
            sViewsWithIds.put(R.id.player_container, 12)
            sViewsWithIds.put(R.id.cover_overlay, 13)
        }
    }
}
