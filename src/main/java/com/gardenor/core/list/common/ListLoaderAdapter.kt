/*
 * Adds three built-in row kinds on top of the base list adapter: blank padding, a progress
 * indicator and an error row with retry. It reads the fragment's context, view lifecycle owner,
 * view model and layout config when built, so it must be created while the fragment has a view.
 * The progress layout is fixed at construction from the config's orientation, while the padding
 * size comes from the config and the error layout from subclasses.
 */
package com.gardenor.core.list.common

import android.view.ViewGroup
import android.widget.Space
import androidx.recyclerview.widget.RecyclerView
import com.enki.Enki750g.R
import app.list.base.AbstractListAdapter
import app.list.base.ListLayoutConfig
import app.list.base.BindingViewHolder

abstract class ListLoaderAdapter<T, LVM : ListViewModel<T>>(
    fragment: ListFragment<T, LVM>
) : AbstractListAdapter<T, LVM>(fragment.requireContext(), fragment.viewLifecycleOwner, fragment.viewModel) {

    @JvmField
    val config: ListLayoutConfig<T, LVM> = fragment.layoutConfig
    @JvmField
    val progressLayoutRes: Int

    init {
        progressLayoutRes = if (config.getOrientation() == RecyclerView.VERTICAL) {
            R.layout.item_easy_list_progress
        } else {
            R.layout.item_easy_list_progress_horizontal
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        // Error rows must hold a Throwable as content and the view model must implement
        // RetryListener; otherwise these casts throw.
        if (holder.getItemViewType() == R.id.el_error_view_type) {
            val container = getContainer<Any?>(position)
            holder.bind(
                ErrorViewState(
                    container.content as Throwable,
                    viewModel as RetryListener
                )
            )
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        run {
            // Padding rows are a bare Space sized only along the scroll axis: in a vertical list a
            // padding size of 16 gives full width and 16 high, and in a horizontal one 16 wide and
            // full height.
            return if (viewType == R.id.el_padding_view_type) {
                val view = Space(parent.context)
                view.layoutParams = if (config.getOrientation() == RecyclerView.VERTICAL) {
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        config.getPaddingSize()
                    )
                } else {
                    ViewGroup.LayoutParams(
                        config.getPaddingSize(),
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }
                BindingViewHolder(view, lifecycleOwner)
            } else if (viewType == R.id.el_progress_view_type) {
                createBindingViewHolder(parent, getProgressLayoutRes())
            } else if (viewType == R.id.el_error_view_type) {
                createBindingViewHolder(parent, errorLayoutRes)
            } else {
                super.onCreateViewHolder(parent, viewType)
            }
        }
    }

    open fun getProgressLayoutRes(): Int {
        return progressLayoutRes
    }

    open val errorLayoutRes: Int
        get() = 0
}
