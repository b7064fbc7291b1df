/*
 * Binds the filter selection view model to its layout and turns three of its event streams into an
 * activity result, finishing the activity, and clearing every check box. The result starts as
 * RESULT_CANCELED, and each searchParamEvents emission replaces it with RESULT_OK carrying a
 * FilterResult under "result", so the last emission before finishing is what the caller receives.
 * All collection runs in lifecycleScope and stops when the activity is destroyed.
 */
package com.gardenor.food.search.advanced.filter

import android.content.Intent
import android.os.Bundle
import android.transition.Slide
import android.transition.Transition
import android.view.View
import android.widget.CheckBox
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.enki.Enki750g.R
import app.binding.SearchFiltersBinding
import java.util.Collections
import kotlinx.coroutines.launch
import app.filter.FilterSelectionBaseActivity
import androidx.core.util.valueIterator

class FilterSelectionActivity : FilterSelectionBaseActivity() {

    /**
     * One Slide instance is kept and returned as the enter transition.
     */
    private val slide = Slide()

    /**
     * Obtained through viewModels, so the same instance survives configuration changes of this
     * activity.
     */
    val viewModel by viewModels<FilterSelectionViewModel>()

    lateinit var rootView: View

    /**
     * The screen slides in; rootView is set in onCreate, so transitionRoot before then throws.
     */
    override fun createEnterTransition(): Transition = slide

    fun transitionRoot(): View = rootView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // rootView is assigned inside also, before startCollectingEvents runs in apply.
        DataBindingUtil.setContentView<SearchFiltersBinding>(this, R.layout.activity_search_filters)
            .also {
                it.lifecycleOwner = this

                it.setViewModel(viewModel)

                rootView = it.root
            }
            .apply { startCollectingEvents() }

        setResult(RESULT_CANCELED)
    }

    private fun SearchFiltersBinding.startCollectingEvents() {
        // Each stream gets its own child coroutine because collect suspends until its flow ends,
        // and collecting them one after another would keep the later streams from ever starting.
        lifecycleScope.launch {
            launch {
                this@FilterSelectionActivity.viewModel.searchParamEvents.collect {
                    setResult(
                        RESULT_OK,
                        Intent().putExtra("result", FilterResult(it))
                    )
                }
            }

            launch {
                // Finishes with the exit transition instead of ending the activity at once.
                this@FilterSelectionActivity.viewModel.refreshEvents.collect { finishAfterTransition() }
            }

            launch {
                this@FilterSelectionActivity.viewModel.closeEvents.collect {
                    val filters = filtersView
                    // Locks on filtersView, so clearing cannot interleave with other code that
                    // synchronizes on the same view; initialized stays true only while the boxes
                    // are cleared.
                    synchronized(filters) {
                        filters.initialized = true
                        // Uncheck every check box of every group, then notify once
                        val groups = filters.choiceBoxes.lists.valueIterator()
                        var checkBoxes: Iterator<CheckBox> = Collections.emptyIterator()
                        // Walks all groups as one flat run, taking the next group's iterator once
                        // the current one is used up; with groups [a, b] and [c], it unchecks a,
                        // then b, then c.
                        while (checkBoxes.hasNext() || groups.hasNext()) {
                            if (!checkBoxes.hasNext()) {
                                checkBoxes = groups.next().iterator()
                            }
                            checkBoxes.next().isChecked = false
                        }
                        filters.updateTitleActivation()
                        filters.initialized = false
                    }
                }
            }
        }
    }
}
