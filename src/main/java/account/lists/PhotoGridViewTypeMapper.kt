/*
 * Returns one fixed content type for every index, whatever photo sits there.
 */
package account.lists

import com.gardenor.food.model.UserPhoto

class PhotoGridViewTypeMapper(
    private val photos: List<UserPhoto>
) : Function1<Int, Int> {
    override fun invoke(index: Int): Int {
        val here = photos[index]
        return com.enki.Enki750g.R.id.el_classic_view_type
    }
}
