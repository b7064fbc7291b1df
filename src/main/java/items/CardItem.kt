package items

import app.factory.ImageSource

/**
 * A card showing an image and a title, opening its content when clicked (the brand page's
 * products).
 */
interface CardItem {
    fun onClick()

    fun getImage(): ImageSource<*>

    fun getTitle(): String
}
