/*
 * A FrameLayout that hosts a ViewPager2, fed by a list view model through a subclass-supplied
 * binder and adapter. The constructor builds the binder and adapter and inflates the binder's
 * layout. Adding a child then finds the pager and wires it to the adapter. Setting viewModel
 * cancels earlier coroutines, rebinds, and starts collecting the model's items into the adapter.
 * All collection runs on a job on the main dispatcher, which is replaced on each model change and
 * cancelled when the lifecycle owner is destroyed.
 */
package com.gardenor.core.list.pager.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.viewpager2.widget.ViewPager2
import com.enki.Enki750g.R
import app.list.base.ListContainer
import app.list.base.BindingViewHolder
import com.gardenor.core.list.common.ErrorViewState
import com.gardenor.core.list.common.ListItemDiffCallback
import com.gardenor.core.list.common.ListViewModel
import com.gardenor.core.list.common.RetryListener
import android.content.ContextWrapper
import pager.PagerBinder
import pager.ViewModelChangedAction
import kotlin.coroutines.CoroutineContext
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import androidx.lifecycle.findViewTreeLifecycleOwner

@Suppress("LeakingThis")
abstract class PagerContainerView<T : Any, LVM : app.list.base.ListViewModel<T>>(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), CoroutineScope {

    /**
     * This job is replaced rather than reused, because a cancelled job cannot launch new
     * coroutines.
     */
    private var job: CompletableJob = SupervisorJob()
    var viewPager: ViewPager2? = null
    private var attachedToWindow: Boolean = false
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main.immediate

    /**
     * Both abstract factories run during construction, before subclass fields are initialised. The
     * binder must come first, because createAdapter receives it.
     */
    protected val uiConfig: PagerBinder<T, LVM> = createUiConfig()

    private val adapter: PageAdapter = createAdapter(uiConfig)

    var databinding: ViewDataBinding? = null
        private set

    abstract fun createUiConfig(): PagerBinder<T, LVM>
    abstract fun createAdapter(uiConfig: PagerBinder<T, LVM>): PageAdapter

    /**
     * Inflating with attach=true adds children, which triggers onViewAdded during this block. The
     * ViewPager2 is therefore found and gets the adapter before construction ends.
     */
    init {
        if (uiConfig.layoutId != 0) {
            val factory = LayoutInflater.from(context)
            val childCountBefore = childCount
            databinding = try {
                DataBindingUtil.inflate<ViewDataBinding>(factory, uiConfig.layoutId, this, true)
            } catch (e: Exception) {
                null
            }
            try {
                // The lifecycleOwner getter throws IllegalArgumentException when no owner is
                // found, which is caught here.
                databinding?.setLifecycleOwner(lifecycleOwner)
            } catch (e: IllegalArgumentException) {
                // No lifecycle owner is reachable yet; the binding is kept without one.
            }
            // A failed or null binding inflation that attached nothing falls back to plain
            // inflation of the same layout.
            if (databinding == null && childCount == childCountBefore) {
                factory.inflate(uiConfig.layoutId, this)
            }
        }
    }

    /**
     * Assigning the same model again returns early, so it does not restart collection or rebind.
     */
    var viewModel: LVM? by object : ObservableProperty<LVM?>(null) {
        override fun afterChange(property: KProperty<*>, oldValue: LVM?, newValue: LVM?) {
            if (oldValue == newValue) {
                return
            }
            (newValue as? ListViewModel<*>)?.addPadding = false

            // Cancelling first stops the previous model's collectors before the new one starts, so
            // two item flows never both submit to the adapter.
            job.cancel()
            job = SupervisorJob()
            databinding?.setVariable(2, newValue)
            if (newValue != null) {
                // The binder is called only if a ViewPager2 has already been found.
                viewPager?.let { uiConfig.bindViewModel(it, newValue) }
            }
            // The adapter gets the model before items load, so the first bind already sees it.
            adapter.viewModel = newValue
            if (newValue != null) {
                onBeforeLoadFirstData(newValue)
                launch { ViewModelChangedAction(newValue) }
            }
        }
    }

    open fun onBeforeLoadFirstData(viewModel: LVM) {
        val flow = viewModel.items
        // Each emission replaces the adapter's list, and the list is diffed against the previous
        // one. Collection lasts until the job is cancelled.
        launch { flow.collect { adapter.submitList(it, null) } }
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        val resId = uiConfig.containerId
        // A containerId of 0 means the added child must itself be the ViewPager2. Otherwise the
        // pager is searched for by id inside the child. A child without a match is ignored.
        val viewById = if (resId == 0) child as? ViewPager2 else child?.findViewById<ViewPager2>(resId)
        viewById?.let { viewPager2 ->
            viewPager = viewPager2
            uiConfig.reset()

            viewPager2.apply {
                orientation = ViewPager2.ORIENTATION_HORIZONTAL
                setPageTransformer(uiConfig.createPageTransformer())
                offscreenPageLimit = uiConfig.noPosition
                adapter = this@PagerContainerView.adapter
            }
        }
    }

    /**
     * The owner is looked up again on each access: first the view tree owner, then each
     * ContextWrapper's base context in turn, with the first LifecycleOwner winning.
     */
    val lifecycleOwner: LifecycleOwner
        get() = findViewTreeLifecycleOwner()
            ?: generateSequence(context) { (it as? ContextWrapper)?.baseContext }.firstOrNull { it is LifecycleOwner } as LifecycleOwner?
        ?: throw IllegalArgumentException("Required value was null.")

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The flag is set and never cleared, so the destroy observer is registered only on the
        // first attach, not again after detach and reattach.
        if (!attachedToWindow) {
            lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    job.cancel()
                    owner.lifecycle.removeObserver(this)
                }
            })
        }
        attachedToWindow = true
    }

    /**
     * Rows are ListContainer items, and each row's view type is the container's type.
     */
    abstract inner class PageAdapter(uiConfig: PagerBinder<T, LVM>) : ListAdapter<ListContainer<*>, BindingViewHolder>(ListItemDiffCallback<T>()) {

        val layoutInflater: LayoutInflater = LayoutInflater.from(context)
        val layoutId: Int

        open val progressLayoutId: Int
            get() = layoutId

        var viewModel: LVM? = null

        abstract fun bindItem(viewModel: app.list.base.ListViewModel<T>, item: Any?): Any?

        abstract fun getLayoutForViewType(viewType: Int): Int

        init {
            uiConfig.reset()
            // The progress layout is fixed here. progressLayoutId returns it unless a subclass
            // overrides it.
            layoutId = R.layout.item_easy_list_progress_horizontal
        }

        override fun getItemViewType(position: Int): Int = getItem(position).type

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            // The progress and error view types get built-in layouts. Every other type is resolved
            // by the subclass.
            val layoutId = when (viewType) {
                R.id.el_progress_view_type -> progressLayoutId
                R.id.el_error_view_type -> R.layout.item_error
                else -> getLayoutForViewType(viewType)
            }
            return createBindingViewHolder(parent, layoutId)
        }

        fun createBindingViewHolder(parent: ViewGroup, layoutId: Int): BindingViewHolder {
            // A null binding or a NoClassDefFoundError falls back to plain inflation, and the
            // holder still gets the lifecycle owner.
            val binding: ViewDataBinding? = try {
                DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, layoutId, parent, false)
            } catch (e: NoClassDefFoundError) {
                null
            }
            return binding?.let { BindingViewHolder(it, lifecycleOwner) }
                ?: BindingViewHolder(layoutInflater.inflate(layoutId, parent, false), lifecycleOwner)
        }

        @SuppressWarnings("Deprecated")
        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            val viewModel = viewModel
            // An error row is bound to an ErrorViewState only when the model is a RetryListener.
            // Its content must then be a Throwable, or the cast throws.
            if (holder.itemViewType == R.id.el_error_view_type && viewModel is RetryListener) {
                holder.bind(ErrorViewState((getItem(position).content as Throwable), (viewModel as RetryListener)))
                return
            }
            // Only view types the model declares are bound with content. Any other row, such as
            // progress, just attaches the lifecycle.
            if (viewModel != null && viewModel.viewTypes.contains(holder.itemViewType)) {
                holder.bind(bindItem(viewModel, getItem(position).content))
            } else {
                holder.attachLifecycle()
            }
        }

        /**
         * Detaching here pairs with the lifecycle attached during binding.
         */
        override fun onViewRecycled(holder: BindingViewHolder) {
            holder.detachLifecycle()
        }
    }
}
