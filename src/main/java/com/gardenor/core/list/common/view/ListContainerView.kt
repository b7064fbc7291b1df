package com.gardenor.core.list.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Space
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.enki.Enki750g.R
import com.gardenor.core.list.common.ErrorViewState
import com.gardenor.core.list.common.ListItemDiffCallback
import com.gardenor.core.list.common.RetryListener
import android.content.ContextWrapper
import kotlin.coroutines.CoroutineContext
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.list.base.BindingViewHolder
import app.list.base.ListContainer
import app.list.base.ListViewModel
import androidx.lifecycle.findViewTreeLifecycleOwner

/**
 * Generic View intended to show the items of a [ListViewModel].
 *
 * It performs the following tasks:
 *  - inflate the nested view layout provided by [uiConfig]
 *  - find the [RecyclerView] and attach the [adapter] to it
 */
abstract class ListContainerView<T : Any, LVM : ListViewModel<T>> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), CoroutineScope {

    private val viewModelDelegate = object :
        ObservableProperty<LVM?>(null) {
        override fun afterChange(property: KProperty<*>, oldValue: LVM?, newValue: LVM?) {
            // Reassigning the same instance is a no-op, so it neither restarts collection nor
            // triggers a second first load.
            if (oldValue == newValue) return
            // Cancel old job
            job.cancel()
            // Create new job
            job = SupervisorJob()

            // Set this viewModel instance to data binding
            databinding?.setVariable(2, newValue)
            // Configure the recycler view
            recyclerView?.let {
                if (newValue != null) {
                    uiConfig.configure(it, newValue)
                }
            }
            // Set this viewModel as the current view model of the adapter
            adapter.currentViewModel = newValue
            // Observe items and perform first load
            if (newValue != null) {
                // Collection is launched before the first load so items emitted by that load reach
                // the adapter; with Main.immediate both start at once when set from the main
                // thread.
                observeItems(newValue)
                launch { newValue.loadFirstData() }
            }
        }
    }

    /**
     * Get or set the [LVM] associated with this view.
     *
     * When set, the [LVM] is bound to the [databinding].
     */
    var viewModel by viewModelDelegate

    lateinit var uiConfig: UiConfig<T, LVM>

    /**
     * [RecyclerView.Adapter] used internally to show the list. Use [uiConfig] to configure its content
     * and behaviour.
     */
    lateinit var adapter: Adapter

    /**
     * Nested content created from the [uiConfig] layout. This value will be null if [UiConfig.layoutId]
     * is set to 0 or if the layout has no binding
     */
    var databinding: ViewDataBinding? = null

    /**
     * [RecyclerView] used to display the list. This value will be initialized when [onViewAdded]
     * is called
     */
    var recyclerView: RecyclerView? = null

    private var job: CompletableJob = SupervisorJob()
    /**
     * Main.immediate runs launched blocks without a dispatch when already on the main thread.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main.immediate

    private var lifecycleObserverAdded = false

    /**
     * Falls back to the context's activity; requireNotNull throws when neither a view tree owner
     * nor an activity is found.
     */
    val lifecycleOwner: LifecycleOwner get() = findViewTreeLifecycleOwner() ?: requireNotNull(generateSequence(context) { (it as? ContextWrapper)?.baseContext }.firstOrNull { it is LifecycleOwner }) as LifecycleOwner

    init {
        // Runs from the base constructor, before subclass properties are initialised, so
        // createUiConfig and createAdapter must not read subclass fields. uiConfig and adapter
        // must exist before any addView, because onViewAdded reads both.
        uiConfig = createUiConfig()
        adapter = createAdapter(uiConfig)
        // Layout previews get a bare RecyclerView so onViewAdded can still bind the adapter.
        if (isInEditMode) {
            addView(
                RecyclerView(context).apply {
                    layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            )
        } else if (uiConfig.layoutId != 0) {
            // Nested view, inflated and injected just after this view
            val inflater = LayoutInflater.from(context)
            val childCountBefore = childCount
            try {
                val content = DataBindingUtil.inflate<ViewDataBinding>(inflater, uiConfig.layoutId, this, true, null)
                // A null result means the layout has no binding; it is attached already.
                if (content != null) {
                    databinding = content
                    content.lifecycleOwner = lifecycleOwner
                }
            } catch (e: Exception) {
                // Inflation errors fall back to a plain inflation below
            }
            if (databinding == null && childCount == childCountBefore) {
                inflater.inflate(uiConfig.layoutId, this)
            }
        }
    }

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Guards against registering a second observer each time the view is re-attached to a
        // window.
        if (!lifecycleObserverAdded) {
            lifecycleOwner.lifecycle.addObserver(
                object :
                    DefaultLifecycleObserver {
                    override fun onStart(owner: LifecycleOwner) {}
                    override fun onResume(owner: LifecycleOwner) {}
                    override fun onPause(owner: LifecycleOwner) {}
                    override fun onStop(owner: LifecycleOwner) {}
                    override fun onCreate(owner: LifecycleOwner) {}

                    override fun onDestroy(owner: LifecycleOwner) {
                        // Stops all coroutines of this view when the owner is destroyed; assigning
                        // a new view model afterwards creates a fresh job.
                        job.cancel()
                        owner.lifecycle.removeObserver(this)
                    }
                })
            lifecycleObserverAdded = true
        }
    }

    final override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        // With an id of 0 the added child itself must be the RecyclerView; otherwise it is
        // searched inside the child. If several children match, the last one added wins.
        val rv: RecyclerView? = if (uiConfig.recyclerViewId == 0) {
            child as? RecyclerView
        } else {
            child?.findViewById<RecyclerView>(uiConfig.recyclerViewId)
        }
        if (rv != null) {
            recyclerView = rv
            uiConfig.bindAdapter(rv, adapter)
        }
    }

    /**
     * Create a [Adapter] instance for this list. Use [uiConfig] to configure its item type and viewType
     * binding etc...
     */
    abstract fun createAdapter(config: UiConfig<T, LVM>): Adapter

    /**
     * Create the [UiConfig] used to set up the [RecyclerView].
     *
     * The returned instance can also provide a nested view
     */
    abstract fun createUiConfig(): UiConfig<T, LVM>

    open fun observeItems(viewModel: LVM) {
        launch {
            viewModel.items.collect(ItemsCollector())
        }
    }

    // Submits every emitted list to the adapter
    private inner class ItemsCollector : FlowCollector<List<ListContainer<*>>> {
        override suspend fun emit(value: List<ListContainer<*>>) {
            adapter.submitList(value)
        }
    }

    /**
     * Adapter internally used to display the content of interest of the list.
     * Manage item view types like error loading padding...
     * Internal item types are supported and handled so that you don't have
     * special case to deal with to consume the list content.
     */
    abstract inner class Adapter(val uiConfig: UiConfig<T, LVM>) : ListAdapter<ListContainer<*>, BindingViewHolder>(ListItemDiffCallback<T>()) {
        val inflater = LayoutInflater.from(context)

        /**
         * Inflate the given layout, with a data binding when one is available
         */
        fun inflateViewHolder(parent: ViewGroup, @LayoutRes layoutId: Int): BindingViewHolder {
            // Without data binding classes at runtime the layout is inflated without a binding.
            val binding = try {
                DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutId, parent, false, null)
            } catch (error: NoClassDefFoundError) {
                null
            }
            val holder: BindingViewHolder

            if (binding != null) {
                holder = BindingViewHolder(binding, lifecycleOwner)
            } else {
                holder = BindingViewHolder(inflater.inflate(layoutId, parent, false), lifecycleOwner)
            }
            return holder
        }

        final override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            // Error rows are bound only when the view model is a RetryListener, and their content
            // must be a Throwable or the cast throws.
            if (holder.itemViewType == R.id.el_error_view_type && currentViewModel is RetryListener) {
                val error = getItem(position).content as Throwable
                holder.bind(ErrorViewState(error, currentViewModel as RetryListener))
            } else {
                currentViewModel?.let {
                    // Types not listed by the view model, such as padding and progress rows, get
                    // no item and only have their lifecycle attached.
                    if (it.viewTypes.contains(holder.itemViewType)) {
                        val item = toItem(it, getItem(position).content)
                        holder.bind(item)
                        return
                    }
                }
                holder.attachLifecycle()
            }
        }

        final override fun onViewRecycled(holder: BindingViewHolder) {
            // Pairs with the lifecycle attached when the holder was bound.
            holder.detachLifecycle()
        }

        // View model currently bound to the list
        var currentViewModel: LVM? = null

        /**
         * The container's type doubles as the view type, so it must be one of the internal ids or
         * a type that layoutIdFor can resolve.
         */
        final override fun getItemViewType(position: Int): Int = getItem(position).type

        abstract fun toItem(viewModel: LVM, content: Any?): Any

        open val progressLayoutId = if (uiConfig.orientation == RecyclerView.VERTICAL) {
            R.layout.item_easy_list_progress
        } else {
            R.layout.item_easy_list_progress_horizontal
        }

        @LayoutRes
        abstract fun layoutIdFor(viewType: Int): Int

        /**
         * Subclass overrides must call super, which creates the padding, progress and error rows.
         */
        @CallSuper
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            when (viewType) {
                R.id.el_padding_view_type -> {
                    return BindingViewHolder(
                        Space(parent.context)
                            .apply {
                                // The spacer takes paddingSize along the scroll axis and fills the
                                // cross axis.
                                layoutParams = if (uiConfig.orientation == RecyclerView.VERTICAL) {
                                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, uiConfig.paddingSize)
                                } else {
                                    ViewGroup.LayoutParams(uiConfig.paddingSize, ViewGroup.LayoutParams.MATCH_PARENT)
                                }
                            },
                        lifecycleOwner
                    )
                }
                R.id.el_progress_view_type -> return inflateViewHolder(parent, progressLayoutId)
                R.id.el_error_view_type -> return inflateViewHolder(parent, R.layout.item_error)
                else -> return inflateViewHolder(parent, layoutIdFor(viewType))
            }
        }
    }
}
