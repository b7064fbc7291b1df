/*
 * Adapts a (Boolean) -> Unit callback so every call dismisses the search suggestions and ignores
 * the Boolean.
 */
package app.search.fragment

import com.gardenor.food.search.suggestions.SearchSuggestionsViewModel

class SearchSuggestionsDismissCallback(private val searchSuggestionsViewModel: SearchSuggestionsViewModel): (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        searchSuggestionsViewModel.onDismiss()
    }
}
