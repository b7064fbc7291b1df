package account.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.y3_2
import app.food.ui.ThemedContent
import com.enki.Enki750g.R
import oi.d_2
import app.layout.r1_2
import z0.h_2

/**
 * Hosts the article tab in Compose and routes each of its callbacks back to this fragment's
 * navigation methods.
 */
class AccountFragment : ArticleTabFragmentBase() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).also {
            // Fills the parent on both axes, because a ComposeView built in code has no layout
            // params of its own.
            it.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // A fixed id lets the framework save and restore this view's state.
            it.id = R.id.root
            it.setViewCompositionStrategy(y3_2.a_2.a)
            it.setContent {
                ThemedContent {
                    ArticleTab(
                        modifier = r1_2.e(h_2.a_2.a),
                        widthSizeClass = d_2.e(requireActivity()).a,
                        onStartFeed = this@AccountFragment::startFeed,
                        onOpenLatestArticle = this@AccountFragment::openArticle,
                        onOpenAudioPlayer = this@AccountFragment::openPlayer,
                        onOpenArticleList = this@AccountFragment::openArticleList
                    )
                }
            }
        }
    }
}
