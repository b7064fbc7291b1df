/*
 * Fills a lazy column in a fixed order: a top spacer, the user header, every content block, then a
 * closing spacer.
 */
package account

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import com.gardenor.food.model.User

class LazyColumnContent(
    private val leadingBlocks: List<@Composable () -> Unit>,
    private val trailingBlocks: List<@Composable () -> Unit>,
    private val user: User,
    private val spacerSize: Int
) : Function1<LazyListScope, Unit> {
    
    override fun invoke(scope: LazyListScope) {
        scope.item(null, null, ProfileSingletons.spacer65Lambda)
        
        scope.item {
            UserHeaderItem(user = user, spacerSize = spacerSize)
        }
        
        // Trailing blocks come first. With two trailing and three leading blocks, indices 0–1 are
        // trailing and 2–4 are leading.
        val allBlocks = trailingBlocks + leadingBlocks
        // Keys stay null, so items are identified by position. Each index's content type comes
        // from applying NullKeyLambda to the block at that index.
        scope.items(
            count = allBlocks.size,
            key = null,
            contentType = IndexedArrayListMapper(
                items = ArrayList(allBlocks),
                mapper = NullKeyLambda
            )
        ) { index ->
            ContentBlockItem(blocks = allBlocks).invoke(this, index)
        }
        
        scope.item(null, null, ProfileSingletons.spacer30Lambda)
    }
}
