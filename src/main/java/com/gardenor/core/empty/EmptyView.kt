/*
 * Shows a placeholder panel with an icon, title, subtitle and action button for one of four
 * outcomes of a content load: hidden, empty, error or offline. The host reports loading,
 * emptiness, errors and its enabled flag through setters. Each change runs updateState, which
 * calls resolveState to pick a State and, only when the State changes, redraws through refresh
 * into setupDefault or, in paging mode, setupPaging. While attached, a shared network monitor
 * feeds connectivity into isConnected, which can trigger a reload and a new resolution. Resource
 * ids, flags and the current State live in one Info object, which is saved and restored with the
 * view's instance state.
 */
package com.gardenor.core.empty

import android.animation.LayoutTransition
import android.content.Context
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.getColorOrThrow
import androidx.core.content.res.getDimensionOrThrow
import androidx.core.content.res.getDimensionPixelOffsetOrThrow
import androidx.core.content.res.getDimensionPixelSizeOrThrow
import androidx.core.content.res.getResourceIdOrThrow
import app.empty.OnClickDispatcher
import app.network2.MeteredListener
import app.ui.listeners2.EmptyViewRetryListener
import com.enki.Enki750g.R
import com.google.android.material.theme.overlay.MaterialThemeOverlay
import android.compat.readParcelableCompat
import android.compat.setTextAppearanceCompat
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.parcelize.Parcelize
import layoutbinding.ProgressButtonBinding
import network.Api31NetworkMonitor
import network.BaseNetworkMonitor
import network.BroadcastNetworkMonitor
import network.CallbackNetworkMonitor

/**
 * Every icon, title, subtitle and button text is a resource id in which 0 means none; icons are
 * picked by id, and the title and subtitle are shown only if their text is not blank.
 */
open class EmptyView : ConstraintLayout {
    /**
     * Inflation constructor; it fills in the library's default style attribute and default style
     * resource.
     */
    constructor(_context: Context, set: AttributeSet?) :
            this(
                _context,
                set,
                R.attr.wbdEmptyViewStyle,
                R.style.GardenorCore_EmptyView
            )

    /**
     * The context is wrapped with MaterialThemeOverlay before the super call, so getContext()
     * below returns the themed context. The body runs in a fixed order: read and check attributes,
     * inflate the layout, style the children, then set the first visibility.
     */
    constructor(_context: Context, set: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        MaterialThemeOverlay.wrap(
            _context,
            set,
            defStyleAttr,
            defStyleRes
        ), set, defStyleAttr, defStyleRes
    ) {
        val context = getContext()
        val attributes = context.obtainStyledAttributes(set, R.styleable.EmptyView, defStyleAttr, defStyleRes)
        // By default only errors are handled; empty and offline handling must be turned on in XML
        // or a style.
        val errorEnabled = attributes.getBoolean(R.styleable.EmptyView_handlesError, true)
        val emptyEnabled = attributes.getBoolean(R.styleable.EmptyView_handlesEmpty, false)
        val offlineEnabled = attributes.getBoolean(R.styleable.EmptyView_handlesOffline, false)
        reloadOnConnected = attributes.getBoolean(R.styleable.EmptyView_reloadOnConnected, true)
        // Mode 1 draws with setupPaging and makes the view visible from the start; any other value
        // uses setupDefault and starts hidden.
        displayMode = attributes.getInt(
            R.styleable.EmptyView_displayMode,
            0
        )
        // Each getter supplies the current Info value as the fallback, which is 0 on a new view,
        // so a missing attribute leaves that slot empty.
        setErrorIcon(attributes.getResourceId(R.styleable.EmptyView_errorIcon, getErrorIcon()))
        setOfflineIcon(attributes.getResourceId(R.styleable.EmptyView_offlineIcon, getOfflineIcon()))
        setEmptyIcon(attributes.getResourceId(R.styleable.EmptyView_emptyIcon, getEmptyIcon()))
        setErrorTitle(attributes.getResourceId(R.styleable.EmptyView_errorTitle, getErrorTitle()))
        setOfflineTitle(attributes.getResourceId(R.styleable.EmptyView_offlineTitle, getOfflineTitle()))
        setEmptyTitle(attributes.getResourceId(R.styleable.EmptyView_emptyTitle, getEmptyTitle()))
        setErrorSubtitle(attributes.getResourceId(R.styleable.EmptyView_errorSubtitle, getErrorSubtitle()))
        setOfflineSubtitle(attributes.getResourceId(R.styleable.EmptyView_offlineSubtitle, getOfflineSubtitle()))
        setEmptySubtitle(attributes.getResourceId(R.styleable.EmptyView_emptySubtitle, getEmptySubtitle()))
        setErrorButtonText(attributes.getResourceId(R.styleable.EmptyView_errorButtonText, getErrorButtonText()))
        setOfflineButtonText(attributes.getResourceId(R.styleable.EmptyView_offlineButtonText, getOfflineButtonText()))
        setEmptyButtonText(attributes.getResourceId(R.styleable.EmptyView_emptyButtonText, getEmptyButtonText()))
        val titleAppearance = attributes.getResourceId(R.styleable.EmptyView_titleTextAppearance, 0)
        val subtitleAppearance = attributes.getResourceId(R.styleable.EmptyView_subtitleTextAppearance, 0)
        val innerMargin = attributes.getDimensionPixelOffset(R.styleable.EmptyView_innerMargin, 0)
        val fullWidthButton = attributes.getBoolean(R.styleable.EmptyView_fullWidthButton, false)
        val errorHelperName = attributes.getString(R.styleable.EmptyView_errorHelper)
        // The error helper is declared by class name in the style attributes
        errorHelper =
            if (errorHelperName != null) try {
                // This needs a class with a public no-argument constructor; any failure, including
                // a ClassCastException from the cast, is caught and logged, and the helper stays
                // null.
                val helperClass = Class.forName(errorHelperName)
                helperClass?.newInstance() as ErrorHelper?
            } catch (e: java.lang.Exception) {
                Log.e("EmptyView", "Unable to instantiate error helper", e)
                null
            } else {
                null
            }
        attributes.recycle()
        handlesError = errorEnabled
        handlesOffline = offlineEnabled
        handlesEmpty = emptyEnabled
        val mode = displayMode
        val errorIcon = getErrorIcon()
        val errorTitle = getErrorTitle()
        val offlineIcon = getOfflineIcon()
        val offlineTitle = getOfflineTitle()
        val emptyIcon = getEmptyIcon()
        val emptyTitle = getEmptyTitle()
        val missing = ArrayList<String>()
        // Mode 1 always needs an error icon or title. Mode 0 needs one for each state it handles.
        // For example, mode 0 with handlesOffline true and no offline icon or title fails the
        // check.
        if ((handlesError || mode == 1) && errorIcon == 0 && errorTitle == 0) {
            missing.add("error icon and/or title must be specified")
        }
        if (mode == 0 && handlesOffline && offlineIcon == 0 && offlineTitle == 0
        ) {
            missing.add("offline icon and/or title must be specified")
        }
        if (mode == 0 && handlesEmpty && emptyIcon == 0 && emptyTitle == 0
        ) {
            missing.add("empty icon and/or title must be specified")
        }
        var valid = true
        if (!missing.isEmpty()) {
            val sb = StringBuilder("Some properties are missing :")
            // With one missing item, the log reads "Some properties are missing : offline icon
            // and/or title must be specified. The view will stay hidden".
            missing.joinTo(
                sb,
                ", ",
                " ",
                ". "
            )
            sb.append("The view will stay hidden")
            Log.e("EmptyView", sb.toString())
            valid = false
        }
        // A false value makes resolveState return Invisible every time, so in default mode the
        // view never shows.
        configValid = valid
        LayoutInflater.from(getContext())
            .inflate(R.layout.wbd_empty_view, this)
        // Binding is possible only after the layout has been inflated into this view, which gives
        // the title, subtitle, icon, button and progress children.
        binding = ProgressButtonBinding.bind(this)
        val title = binding.title
        if (titleAppearance != 0) {
            title.setTextAppearanceCompat(titleAppearance)
        }
        val titleParams = title.getLayoutParams() as ConstraintLayout.LayoutParams
        titleParams.topMargin = innerMargin
        // goneTopMargin replaces topMargin when the view this one is constrained to is gone. The
        // title gets 0 so it sits flush at the top when there is no icon, while the subtitle and
        // button keep innerMargin.
        titleParams.goneTopMargin = 0
        title.setLayoutParams(titleParams)
        val subtitle = binding.subtitle
        if (subtitleAppearance != 0) {
            subtitle.setTextAppearanceCompat(subtitleAppearance)
        }
        val subtitleParams = subtitle.getLayoutParams() as ConstraintLayout.LayoutParams
        subtitleParams.topMargin = innerMargin
        subtitleParams.goneTopMargin = innerMargin
        subtitle.setLayoutParams(subtitleParams)
        val button = binding.button
        val buttonParams = button.getLayoutParams() as ConstraintLayout.LayoutParams
        buttonParams.width = if (fullWidthButton) ConstraintLayout.LayoutParams.MATCH_PARENT else ConstraintLayout.LayoutParams.WRAP_CONTENT
        buttonParams.topMargin = innerMargin
        buttonParams.goneTopMargin = innerMargin
        button.setLayoutParams(buttonParams)
        // The attributes are read a second time, after the button exists. Each button or progress
        // setting is applied only if hasValue says it was given, so the button's own style holds
        // for the rest.
        val buttonAttributes =
            getContext().obtainStyledAttributes(set, R.styleable.EmptyView, defStyleAttr, defStyleRes)
        if (buttonAttributes.hasValue(R.styleable.EmptyView_buttonBackgroundTint)) {
            button.setBackgroundTintList(
                buttonAttributes.getColorStateList(
                    R.styleable.EmptyView_buttonBackgroundTint
                )
            )
        }
        if (buttonAttributes.hasValue(R.styleable.EmptyView_buttonRadius)) {
            button.setShapeAppearanceModel(
                button.getShapeAppearanceModel().withCornerSize(
                    buttonAttributes.getDimensionOrThrow(R.styleable.EmptyView_buttonRadius)
                )
            )
        }
        if (buttonAttributes.hasValue(R.styleable.EmptyView_buttonHeight)) {
            button.setMinHeight(
                buttonAttributes.getDimensionPixelSizeOrThrow(
                    R.styleable.EmptyView_buttonHeight
                )
            )
        }
        if (buttonAttributes.hasValue(R.styleable.EmptyView_buttonSidePadding)) {
            val sidePadding = buttonAttributes.getDimensionPixelOffsetOrThrow(R.styleable.EmptyView_buttonSidePadding)
            // Relative padding puts the side padding on the start and end, and top and bottom stay
            // as they were.
            button.setPaddingRelative(
                sidePadding,
                button.getPaddingTop(),
                sidePadding,
                button.getPaddingBottom()
            )
        }
        if (buttonAttributes.hasValue(R.styleable.EmptyView_buttonVerticalPadding)) {
            val verticalPadding =
                buttonAttributes.getDimensionPixelOffsetOrThrow(R.styleable.EmptyView_buttonVerticalPadding)
            button.setPadding(
                button.getPaddingLeft(),
                verticalPadding,
                button.getPaddingRight(),
                verticalPadding
            )
        }
        if (buttonAttributes.hasValue(R.styleable.EmptyView_buttonTextAppearance)) {
            button.setTextAppearanceCompat(buttonAttributes.getResourceIdOrThrow(R.styleable.EmptyView_buttonTextAppearance))
        }
        if (buttonAttributes.hasValue(R.styleable.EmptyView_progressColor)) {
            // The indicator accepts a list of colors; here it gets one.
            binding.buttonProgress.setIndicatorColor(
                *intArrayOf(
                    buttonAttributes.getColorOrThrow(
                        R.styleable.EmptyView_progressColor
                    )
                )
            )
        }
        if (buttonAttributes.hasValue(R.styleable.EmptyView_progressSize)) {
            binding.buttonProgress.setIndicatorSize(
                buttonAttributes.getDimensionPixelSizeOrThrow(R.styleable.EmptyView_progressSize)
            )
        }
        buttonAttributes.recycle()
        // The view is never left visible in default mode at this point; it appears only once a
        // resolved State is drawn.
        setVisibility(if (this.displayMode == 1) View.VISIBLE else View.GONE)
        val layoutTransition = LayoutTransition()
        // Size changes animate inside this view only, and ancestors do not run their own layout
        // animation.
        layoutTransition.setAnimateParentHierarchy(false)
        setLayoutTransition(layoutTransition)
    }

    /**
     * Info holds all display configuration and the current State. It is replaced whole on state
     * restore.
     */
    private var info: Info = Info()

    var onOfflineButtonClicked: OfflineButtonListener? = null

    var onReload: ReloadListener? = null

    /**
     * When a listener is assigned, it is told the current visibility at once, so it does not wait
     * for the next change.
     */
    private val onVisibleDelegate =
        object : ObservableProperty<OnEmptyViewVisibleListener?>(null) {
            override fun afterChange(
                property: KProperty<*>,
                oldValue: OnEmptyViewVisibleListener?,
                newValue: OnEmptyViewVisibleListener?
            ) {
                // 0 is View.VISIBLE, so the listener receives true only when the view is visible.
                newValue?.onVisibleChanged(getVisibility() == 0)
            }
        }

    var onVisible: OnEmptyViewVisibleListener? by onVisibleDelegate

    var reloadOnConnected: Boolean = true
        private set

    /**
     * Set on attach and on each callback from the network monitor. It starts as true, so the first
     * attach re-resolves only if the device is offline.
     */
    private var isConnected: Boolean = true
        set(connected) {
            val changed = field != connected
            field = connected
            // This check runs before updateState because the State is still Offline here; after
            // resolution it may have moved on, and the reload on reconnect would never fire.
            if (connected && handlesOffline && getState() is State.Offline && reloadOnConnected) {
                onReload?.let { (it as EmptyViewRetryListener).callback.onRetry() }
            }
            if (changed) updateState()
        }

    val displayMode: Int

    /**
     * Registered with the monitor in onAttachedToWindow and removed in onDetachedFromWindow, so a
     * detached view gets no connectivity updates.
     */
    private val connectivityListener: MeteredListener =
        object : MeteredListener {
            override fun onConnectedChanged(isConnected: Boolean) {
                EmptyView.forwardConnected(this@EmptyView, isConnected)
            }
        }

    private var errorHelper: ErrorHelper? = null

    /**
     * These three flags are fixed at construction and are read by resolveState and by the
     * isConnected setter.
     */
    val handlesError: Boolean

    val handlesOffline: Boolean

    val handlesEmpty: Boolean

    private val configValid: Boolean

    val binding: ProgressButtonBinding

    private fun setEmptyButtonText(value: Int) { info.emptyButtonText = value }
    private fun setEmptyIcon(value: Int) { info.emptyIcon = value }
    private fun setEmptyInternal(value: Boolean) { info.isEmpty = value }
    private fun setEmptySubtitle(value: Int) { info.emptySubtitle = value }
    private fun setEmptyTitle(value: Int) { info.emptyTitle = value }
    private fun setErrorButtonText(value: Int) { info.errorButtonText = value }
    private fun setErrorIcon(value: Int) { info.errorIcon = value }
    private fun setErrorInternal(value: Error?) { info.error = value }
    private fun setErrorSubtitle(value: Int) { info.errorSubtitle = value }
    private fun setErrorTitle(value: Int) { info.errorTitle = value }
    private fun setLoadingInternal(value: Boolean) { info.isLoading = value }
    private fun setOfflineButtonText(value: Int) { info.offlineButtonText = value }
    private fun setOfflineIcon(value: Int) { info.offlineIcon = value }
    private fun setOfflineSubtitle(value: Int) { info.offlineSubtitle = value }
    private fun setOfflineTitle(value: Int) { info.offlineTitle = value }
    /**
     * Synchronized because it can run from setters, from the isConnected setter and from state
     * restore. Returns true only when the State changed, and redraws only in that case.
     */
    @Synchronized
    fun updateState(): Boolean {
        val prevState = getState()
        setState(
            resolveState(
                this.configValid,
                this.isEnabled,
                info.isLoading,
                info.isEmpty,
                getError(),
                !isConnected,
                prevState
            )
        )
        if (getState() != prevState) {
            EmptyView.refresh(this)
        }
        return getState() != prevState
    }

    fun getEmptyButtonText() = info.emptyButtonText
    fun getEmptyIcon() = info.emptyIcon
    fun getEmptySubtitle() = info.emptySubtitle
    fun getEmptyTitle() = info.emptyTitle
    fun getError() = info.error
    fun getErrorButtonText() = info.errorButtonText
    fun getErrorIcon() = info.errorIcon
    fun getErrorSubtitle() = info.errorSubtitle
    fun getErrorTitle() = info.errorTitle
    fun getOfflineButtonText() = info.offlineButtonText
    fun getOfflineIcon() = info.offlineIcon
    fun getOfflineSubtitle() = info.offlineSubtitle
    fun getOfflineTitle() = info.offlineTitle
    fun getState() = info.state

    /**
     * Paging mode redraws on each attach, since that view is visible without a resolved State. The
     * connected flag is then synced before the listener is added, so the view starts from the
     * current value.
     */
    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (this.displayMode == 1) {
            EmptyView.refresh(this)
        }
        val context = getContext()
        // Double-checked creation of the shared monitor: the instance is built under the class
        // lock only if none exists, choosing the implementation by SDK level 31 or above, 24 or
        // above, or lower.
        val networkMonitor: BaseNetworkMonitor = BaseNetworkMonitor.instance
            ?: synchronized(BaseNetworkMonitor::class.java) {
                BaseNetworkMonitor.instance ?: run {
                    val sdk = Build.VERSION.SDK_INT
                    val created: BaseNetworkMonitor = if (sdk >= 31) {
                        Api31NetworkMonitor(context)
                    } else if (sdk >= 24) {
                        CallbackNetworkMonitor(context)
                    } else {
                        BroadcastNetworkMonitor(context)
                    }
                    BaseNetworkMonitor.instance = created
                    created
                }
            }
        // Reading the monitor's current value here covers any change that happened while the view
        // was detached.
        val currentState = networkMonitor.state.value
        isConnected = currentState.connected
        networkMonitor.meteredListeners.add(connectivityListener)
    }

    /**
     * The same lazy creation as in onAttachedToWindow, so a monitor exists even if detach runs
     * first; the listener is then removed from it.
     */
    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val context = getContext()
        val networkMonitor: BaseNetworkMonitor = BaseNetworkMonitor.instance
            ?: synchronized(BaseNetworkMonitor::class.java) {
                BaseNetworkMonitor.instance ?: run {
                    val sdk = Build.VERSION.SDK_INT
                    val created: BaseNetworkMonitor = if (sdk >= 31) {
                        Api31NetworkMonitor(context)
                    } else if (sdk >= 24) {
                        CallbackNetworkMonitor(context)
                    } else {
                        BroadcastNetworkMonitor(context)
                    }
                    BaseNetworkMonitor.instance = created
                    created
                }
            }
        networkMonitor.meteredListeners.remove(connectivityListener)
    }

    /**
     * Any other Parcelable goes straight to the superclass. A SavedState restores the superclass
     * first, then Info.
     */
    final override fun onRestoreInstanceState(parcelable: Parcelable?) {
        if (parcelable !is SavedState) {
            super.onRestoreInstanceState(parcelable)
            return
        }
        super.onRestoreInstanceState(parcelable.getSuperState())
        this.info = parcelable.info
        // If the restored State resolves to itself, updateState does not draw, so refresh is
        // called here to make sure the restored content is shown.
        if (!this.updateState()) {
            EmptyView.refresh(this)
        }
    }

    /**
     * Info goes into the saved state next to the superclass state, and the SavedState constructor
     * that reads a Parcel gets it back.
     */
    final override fun onSaveInstanceState(): Parcelable {
        val parcelable = super.onSaveInstanceState()
        return SavedState(parcelable).also {
            it.info = this.info
        }
    }

    /**
     * Each of these setters re-resolves only when the value really changes; setting the same value
     * twice does nothing the second time.
     */
    fun setEmpty(empty: Boolean) {
        if (info.isEmpty != empty) {
            setEmptyInternal(empty)
            updateState()
        }
    }

    fun setLoading(loading: Boolean) {
        if (info.isLoading != loading) {
            setLoadingInternal(loading)
            updateState()
        }
    }

    /**
     * This only records the State; it does not redraw. updateState and refresh do the drawing.
     */
    fun setState(value: State) {
        info.state = value
    }

    /**
     * Draws a State in default mode. Invisible hides the whole view; every other State picks its
     * icon, texts and button label, and each child is then shown or hidden by its content.
     */
    open fun setupDefault(state: State) {
        if (state is State.Invisible) {
            setVisibility(View.GONE)
            return
        }
        val binding = this.binding
        setVisibility(View.VISIBLE)
        val emptyButtonText: Int
        if (state is State.Empty) {
            val emptyIcon = this.getEmptyIcon()
            if (emptyIcon == 0) {
                binding.icon.setImageDrawable(null)
            } else {
                binding.icon.setImageResource(emptyIcon)
            }
            setTextOrHide(binding.title, this.getEmptyTitle())
            setTextOrHide(binding.subtitle, this.getEmptySubtitle())
            emptyButtonText = this.getEmptyButtonText()
        } else if (state is State.Error) {
            val errorIcon = this.getErrorIcon()
            if (errorIcon == 0) {
                binding.icon.setImageDrawable(null)
            } else {
                binding.icon.setImageResource(errorIcon)
            }
            setTextOrHide(binding.title, this.getErrorTitle())
            setTextOrHide(binding.subtitle, this.getErrorSubtitle())
            emptyButtonText = this.getErrorButtonText()
        } else if (state is State.Offline) {
            val offlineIcon = this.getOfflineIcon()
            if (offlineIcon == 0) {
                binding.icon.setImageDrawable(null)
            } else {
                binding.icon.setImageResource(offlineIcon)
            }
            setTextOrHide(binding.title, this.getOfflineTitle())
            setTextOrHide(binding.subtitle, this.getOfflineSubtitle())
            emptyButtonText = this.getOfflineButtonText()
        } else {
            binding.icon.setImageDrawable(null)
            binding.title.text = null
            binding.subtitle.text = null
            emptyButtonText = 0
        }
        // Visibility here depends on the content actually set, so an id that resolves to blank
        // text still hides its view.
        binding.icon.setVisibility(if (binding.icon.drawable != null) View.VISIBLE else View.GONE)
        binding.title.setVisibility(if (!binding.title.text.isNullOrBlank()) View.VISIBLE else View.GONE)
        binding.subtitle.setVisibility(if (!binding.subtitle.text.isNullOrBlank()) View.VISIBLE else View.GONE)
        // Error.Loading has no click handler, so the button cannot be pressed again while a retry
        // is in progress.
        val listener = if (emptyButtonText != 0 && state !is State.Error.Loading) {
            OnClickDispatcher(0, this, state)
        } else {
            null
        }
        // With Error.Loading and a button label, the button stays visible with its text cleared
        // and the progress indicator shows; with no label, both are gone.
        binding.button.visibility = if (emptyButtonText != 0) View.VISIBLE else View.GONE
        setTextOrHide(binding.button, if (state !is State.Error.Loading) emptyButtonText else 0)
        binding.button.setOnClickListener(listener)
        binding.buttonProgress.visibility = if (emptyButtonText != 0 && state is State.Error.Loading) View.VISIBLE else View.GONE
    }

    /**
     * Paging layout: it always shows the error resources, whatever the State, and it is visible
     * even when the State is Invisible.
     */
    open fun setupPaging(error: Error) {
        setVisibility(View.VISIBLE)
        val icon = getErrorIcon()
        val title = getErrorTitle()
        val subtitle = getErrorSubtitle()
        val buttonText = getErrorButtonText()
        // Unlike setupDefault, children here are shown or hidden by whether the resource id is
        // non-zero, not by the loaded content.
        binding.icon.visibility = if (icon != 0) View.VISIBLE else View.GONE
        if (icon == 0) {
            binding.icon.setImageDrawable(null)
        } else {
            binding.icon.setImageResource(icon)
        }
        binding.title.setVisibility(if (title != 0) View.VISIBLE else View.GONE)
        setTextOrHide(binding.title, title)
        binding.subtitle.setVisibility(if (subtitle != 0) View.VISIBLE else View.GONE)
        setTextOrHide(binding.subtitle, subtitle)
        binding.button.visibility = if (buttonText != 0) View.VISIBLE else View.GONE
        setTextOrHide(binding.button, buttonText)
        // The click always gets a Static error State, so paging has no in-progress button phase.
        binding.button.setOnClickListener(OnClickDispatcher(0, this, State.Error.Static(error)))
        binding.buttonProgress.visibility = View.GONE
    }

    // Picks the state to display from the current flags and the previous state
    fun resolveState(
        valid: Boolean,
        enabled: Boolean,
        loading: Boolean,
        empty: Boolean,
        error: Error?,
        offline: Boolean,
        state: State
    ): State {
        if (valid && enabled) {
            if (loading) {
                // Loading keeps the previous State, but turns an error into Error.Loading with the
                // same error. For example, Static(e) becomes Loading(e), and Invisible stays
                // Invisible.
                return if (state is State.Error) State.Error.Loading(state.error) else state
            }
            if (empty) {
                // An error takes over only if the previous State shows no content (Invisible or
                // Empty). With offline true and handlesOffline true, Offline is chosen ahead of
                // Error.
                if (error != null && !state.showsContent) {
                    if (offline && handlesOffline) {
                        return State.Offline
                    }
                    if (handlesError) {
                        val errorIcon = getErrorIcon()
                        val errorTitle = getErrorTitle()
                        // The error State needs an icon or title; if both are 0, this logs and
                        // falls through to Invisible.
                        if (errorIcon != 0 || errorTitle != 0) {
                            return State.Error.Static(error)
                        }
                        Log.e("EmptyView", "Error icon and error title should be specified. The view will stay hidden.")
                    }
                } else {
                    // If an error State or Offline is already shown, it is kept, so a new error
                    // does not replace it, except that Loading(e1) with the current error e2
                    // settles to Static(e2).
                    if (error != null) {
                        return if (state is State.Error.Loading) State.Error.Static(error) else state
                    }
                    if (handlesEmpty) {
                        return State.Empty
                    }
                }
            }
        }
        // Invisible is chosen for a bad config, a disabled view, content that is not empty, or an
        // error case that is not handled.
        return State.Invisible
    }

    fun getErrorHelper(): ErrorHelper? = errorHelper

    fun getOnEmptyButtonClicked(): EmptyButtonListener? = null

    /**
     * Disabling the view re-resolves, so resolveState returns Invisible; enabling it resolves
     * again from the stored flags.
     */
    override fun setEnabled(enabled: Boolean) {
        val wasEnabled = isEnabled
        super.setEnabled(enabled)
        if (wasEnabled != enabled) {
            updateState()
        }
    }

    /**
     * Equality decides the change: Simple is a single object, and Exception is a data class
     * compared by its throwable, so setting the same error again does not re-resolve.
     */
    fun setError(error: Error?) {
        if (info.error != error) {
            setErrorInternal(error)
            updateState()
        }
    }

    fun setError(error: Throwable?) {
        setError(if (error != null) Error.Exception(error) else null)
    }

    /**
     * True maps to the Simple error and false clears the error.
     */
    fun setError(hasError: Boolean) {
        setError(if (hasError) Error.Simple else null)
    }

    /**
     * A new helper redraws the current State without resolving it again.
     */
    fun setErrorHelper(helper: ErrorHelper) {
        if (errorHelper != helper) {
            errorHelper = helper
            EmptyView.refresh(this)
        }
    }

    fun setOnEmptyButtonClicked(listener: EmptyButtonListener?) = Unit

    /**
     * Listeners hear only real changes; setting the same visibility twice sends nothing.
     */
    override fun setVisibility(newVisibility: Int) {
        val wasVisible = getVisibility()
        super.setVisibility(newVisibility)
        if (wasVisible != newVisibility) {
            onVisible?.onVisibleChanged(newVisibility == 0)
        }
    }

    /**
     * Parcelable holder of all resource ids, the flags and the current State. isLoading starts as
     * true, so a new view keeps its previous State until setLoading(false) is called.
     */
    @Parcelize
    internal data class Info(
        @DrawableRes var errorIcon: Int = 0,
        @DrawableRes var offlineIcon: Int = 0,
        @DrawableRes var emptyIcon: Int = 0,
        @StringRes var errorTitle: Int = 0,
        @StringRes var offlineTitle: Int = 0,
        @StringRes var emptyTitle: Int = 0,
        @StringRes var errorSubtitle: Int = 0,
        @StringRes var offlineSubtitle: Int = 0,
        @StringRes var emptySubtitle: Int = 0,
        @StringRes var errorButtonText: Int = 0,
        @StringRes var offlineButtonText: Int = 0,
        @StringRes var emptyButtonText: Int = 0,
        var error: Error? = null,
        var isLoading: Boolean = true,
        var isEmpty: Boolean = false,
        var state: State = State.Invisible
    ) : Parcelable

    /**
     * The error payload kept in Info and in the error States; Exception holds the Throwable it was
     * given.
     */
    sealed class Error : Parcelable {
        @Parcelize
        object Simple : Error()

        @Parcelize
        data class Exception(val throwable: Throwable) : Error()
    }

    class ErrorHelper

    fun interface OnEmptyViewVisibleListener {
        fun onVisibleChanged(visible: Boolean)
    }

    interface EmptyButtonListener
    interface OfflineButtonListener
    interface ReloadListener

    /**
     * showsContent is true for the error States and Offline and false for Invisible and Empty.
     * resolveState uses it to decide whether a new error may take over.
     */
    sealed class State(val showsContent: Boolean) : Parcelable {
        @Parcelize
        object Invisible : State(false)

        @Parcelize
        object Empty : State(false)

        /**
         * Static is a settled error; Loading is the same error while a reload is running, which
         * swaps the button label for the progress indicator.
         */
        sealed class Error : State(true) {

            abstract val error: EmptyView.Error

            @Parcelize
            data class Static(override val error: EmptyView.Error) : Error()

            @Parcelize
            data class Loading(override val error: EmptyView.Error) : Error()
        }

        @Parcelize
        object Offline : State(true)
    }

    /**
     * Instance state that carries Info next to the superclass state.
     */
    internal class SavedState : View.BaseSavedState {
        var info: Info = Info()

        constructor(parcelable: Parcelable?) : super(parcelable)

        constructor(parcel: Parcel) : super(parcel) {
            // If reading Info from the parcel gives null, a default Info is used.
            this.info = parcel.readParcelableCompat(Info::class.java.classLoader, Info::class.java) ?: Info()
        }

        /**
         * The given class loader is used if present, otherwise the loader of Info.
         */
        constructor(parcel: Parcel, classLoader: ClassLoader?) : super(parcel, classLoader) {
            this.info = parcel.readParcelableCompat(
                classLoader ?: Info::class.java.classLoader,
                Info::class.java
            ) ?: Info()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            super.writeToParcel(parcel, flags)
            // Written after the superclass data, so it must be read after it, which both Parcel
            // constructors do.
            parcel.writeParcelable(this.info, flags)
        }

        companion object {
            /**
             * The class-loader-aware creator lets restore use the loader the framework provides.
             */
            @JvmField
            val CREATOR: Parcelable.ClassLoaderCreator<SavedState> =
                object : Parcelable.ClassLoaderCreator<SavedState> {

                    override fun createFromParcel(parcel: Parcel, classLoader: ClassLoader?): SavedState {
                        return SavedState(parcel, classLoader)
                    }

                    override fun createFromParcel(parcel: Parcel): SavedState {
                        return SavedState(parcel)
                    }

                    override fun newArray(size: Int): Array<SavedState?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    companion object {
        /**
         * Lets the network listener set the private isConnected, which runs the setter's reload
         * and re-resolve logic.
         */
        @JvmStatic
        fun forwardConnected(view: EmptyView, connected: Boolean) {
            view.isConnected = connected
        }

        /**
         * Draws the current State with no resolution step. Paging mode uses setupPaging and every
         * other mode uses setupDefault.
         */
        @JvmStatic
        fun refresh(view: EmptyView) {
            val state: State = view.getState()
            if (view.displayMode == 1) {
                // A non-error State, such as Invisible, falls back to the Simple error, so paging
                // always has an error for its button.
                val error: Error =
                    (if (state is State.Error)
                        state.error
                    else
                        null)
                        ?: Error.Simple
                view.setupPaging(error)
            } else {
                view.setupDefault(state)
            }
        }

        /**
         * 0 clears the text and any other id loads that string. Visibility is left to the caller.
         */
        @JvmStatic
        fun setTextOrHide(view: TextView, resId: Int) {
            if (resId == 0) {
                view.text = null
            } else {
                view.setText(resId)
            }
        }
    }
}
