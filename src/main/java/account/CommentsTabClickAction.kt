/*
 * A no-argument callback that passes UserContentTab.COMMENTS to the wrapped handler on each call.
 */
package account

import app.account.UserContentTab

internal class CommentsTabClickAction(
    private val onCommentsTabClick: (UserContentTab) -> Unit
) : () -> Unit {
    override fun invoke() {
        onCommentsTabClick(UserContentTab.COMMENTS)
    }
}
