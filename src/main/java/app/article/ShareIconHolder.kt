/*
 * Holds a prebuilt composable lambda that draws the share-article drawable, with the share string
 * as its description, tinted with the text color from LocalFoodColors.
 */
package app.article

import app.food.ui.FoodColor
import app.food.ui.LocalFoodColors
import com.enki.Enki750g.R
import app.flow.i_2

object ShareIconHolder {
    val shareButtonContent: v0.a_2 = r7.c_2.p(-1832523031, ShareIconContent, false)
}

object ShareIconContent : Function2<i_2, Int, Unit> {
    override fun invoke(composer: i_2, changed: Int) {
        // Returns without drawing when changed masked with 0xb equals 2 and the composer's i() is
        // true.
        if ((changed and 0xb) == 2 && composer.i()) {
            composer.D()
            return
        }
        val painter: h1.c_2 = androidx.lifecycle.f1_2.I(R.drawable.ic_share_article, composer)
        val desc: String = b0.b0_2.o(R.string.share, composer)
        composer.u(1267080507)
        val color: FoodColor = composer.l(LocalFoodColors)
        composer.I()
        l0.t0_2.a(painter, desc, null, color.text, composer, 8, 4)
    }
}
