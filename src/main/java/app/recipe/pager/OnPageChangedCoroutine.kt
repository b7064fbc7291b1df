package app.recipe.pager

import com.gardenor.food.recipe.pager.RecipePagerViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import androidx.lifecycle.viewModelScope

/**
 * Notifies the pager that the current page has changed.
 * Triggers a preloading of the next page of items when the user
 * gets near to the end of the list (3 items ahead).
 * @param position The position of the current page.
 */
internal fun RecipePagerViewModel.onPageChanged(position: Int) {
    viewModelScope.launch {
        mutex.withLock {
            // With 10 recipes, position 8 triggers a load (8 + 3 > 10) but position 7 does not.
            // loadNextPage launches its own coroutine, which waits for this lock to be released.
            if (position + 3 > recipesState.snapshot().size)
                loadNextPage()
        }
    }
}
