/*
 * Bundles one choice row's position, label, shared selection flag and owning view model.
 */
package app.player5

import androidx.databinding.ObservableBoolean

class ChoiceItem<T>(
    val index: Int,
    val title: CharSequence,
    val selected: ObservableBoolean,
    val viewModel: ChoiceViewModel<T>,
)
