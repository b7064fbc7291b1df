/*
 * Maps a user photo to the string form of its id, as a reusable function object.
 */
package account

import com.gardenor.food.model.UserPhoto

object UserPhotoIdFunction : Function1<UserPhoto, String> {
    override fun invoke(photo: UserPhoto): String {
        return photo.id.toString()
    }
}
