/*
 * A no-argument callback that always passes UserContentTab.NOTES to the wrapped handler.
 */
package account

import app.account.UserContentTab

internal class NotesTabClickAction(
    private val onNotesTabClick: (UserContentTab) -> Unit
) : () -> Unit {
    override fun invoke() {
        onNotesTabClick(UserContentTab.NOTES)
    }
}
