/*
 * Hosts the article tab screen in a fragment that builds its view in code rather than from a
 * layout. onCreateView returns a full-size ComposeView whose content is themed and given the
 * current window width class. The view also gets four navigation callbacks, each built around this
 * fragment.
 */
package account.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.food.ui.ThemedContent
import com.enki.Enki750g.R

class AccountFragment : ArticleTabFragmentBase() {
    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The ComposeView is the fragment's whole view and fills its parent in both directions.
        return ComposeView(requireContext()).also {
            it.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            it.id = R.id.root
            // Disposes the composition when the view tree's lifecycle owner is destroyed, so it
            // follows the fragment's view and not the fragment instance.
            it.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            it.setContent {
                ThemedContent {
                    ArticleTab(
                        modifier = Modifier.fillMaxSize(),
                        widthSizeClass = calculateWindowSizeClass(requireActivity()).widthSizeClass,
                        onStartFeed = ArticlesFragmentLauncher(this@AccountFragment),
                        onOpenLatestArticle = ArticleOpenLambda(this@AccountFragment),
                        onOpenAudioPlayer = PlayerLauncherLambda(this@AccountFragment),
                        onOpenArticleList = ArticleSubListLauncherLambda(this@AccountFragment)
                    )
                }
            }
        }
    }
}
