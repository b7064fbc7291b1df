/*
 * Lazy-list item that shows ClubPage for the given user and adds nothing else.
 */
package account

import androidx.compose.runtime.Composable
import app.club.ClubPage
import com.gardenor.food.model.User

@Composable
fun androidx.compose.foundation.lazy.LazyItemScope.UserHeaderItem(user: User) {
    ClubPage(user = user)
}
