/*
 * Runs the composable block stored at a given index, so a lazy list can render each block as its
 * own item.
 */
package account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class ContentBlockItem(
    private val blocks: List<@Composable () -> Unit>
) {
    
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        blocks[index]()
    }
}
