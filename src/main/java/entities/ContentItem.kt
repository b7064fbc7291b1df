package entities

import app.article2.UserProvider
import com.gardenor.food.model.User

/**
 * Content written by a user of the site: its user is the author.
 */
interface ContentItem : UserProvider {
    val author: User?

    override val user: User?
        get() = author
}
