package account

import com.enki.Enki750g.R
import com.gardenor.food.model.UserPhoto

/**
 * Content type of every photo item in the photo row.
 */
object PhotoViewTypeFunction: (UserPhoto) -> Any {

    /**
     * Every photo maps to the same id, so all items share one content type.
     */
    override operator fun invoke(category: UserPhoto): Any
        = R.id.el_classic_view_type

}
