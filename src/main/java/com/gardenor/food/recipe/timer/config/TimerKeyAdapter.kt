/*
 * Supplies the timer keypad's twelve fixed keys to a RecyclerView. Each holder is inflated with
 * the given lifecycle owner. Each bind wraps the key at that position in a TimerItem whose
 * listener is the view model, so every press goes to the view model. Holders are detached from the
 * lifecycle when they are recycled.
 */
package com.gardenor.food.recipe.timer.config

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.binding.TimerKeyBinding
import app.list.base.BindingViewHolder

class TimerKeyAdapter(
    context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: TimerConfigurationViewModel
) : RecyclerView.Adapter<BindingViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    // Keypad layout: 1 to 9, then the option key, 0 and the default key
    private val keys: Array<ConfigOption> = Array(12) { i: Int ->
        if (i in 0..8) {
            // Positions 0 to 8 show digits 1 to 9, so position 4 shows 5.
            ConfigOption.NumberOption(i + 1)
        } else if (i == 9) {
            ConfigOption.OffOption.INSTANCE
        } else if (i == 10) {
            ConfigOption.NumberOption(0)
        } else {
            ConfigOption.DefaultOption.INSTANCE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder =
        BindingViewHolder(
            TimerKeyBinding.inflate(inflater, parent, false),
            lifecycleOwner
        )

    /**
     * The key array never changes, so the count is always 12.
     */
    override fun getItemCount(): Int = keys.size

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        // A new TimerItem is made on every bind. Passing the view model here requires it to
        // implement TimerItem.KeyListener.
        holder.bind(item = TimerItem(keys[position], viewModel))
    }

    override fun onViewRecycled(holder: BindingViewHolder) {
        // This runs when the holder is recycled, before it can be bound again to another position.
        holder.detachLifecycle()
    }
}
