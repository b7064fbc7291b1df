/*
 * Holds the result-count flow that binds into the count header row.
 */
package search

import kotlinx.coroutines.flow.StateFlow

class CountHeaderItem(val count: StateFlow<Int>)
