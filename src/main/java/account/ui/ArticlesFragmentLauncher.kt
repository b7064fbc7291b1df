/*
 * Each call builds a new VideosFragment, so repeated calls put a fresh instance in the container
 * rather than reusing the one already shown.
 */
package account.ui

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.enki.Enki750g.R
import home.videos.VideosFragment

/**
 * Shows the video feed (VideosFragment) in fragment_container. Does nothing when the fragment has no activity.
 */
internal class ArticlesFragmentLauncher(private val fragment: AccountFragment) : Function0<Unit> {
    override fun invoke() {
        val activity = this.fragment.getActivity()
        if (activity != null) {
            val supportFragmentManager: FragmentManager? = activity.getSupportFragmentManager()
            if (supportFragmentManager != null) {
                val destination = VideosFragment()
                val transaction: FragmentTransaction
                // An empty container gets a plain add with no animations. An occupied one is
                // replaced using alpha_in and alpha_out as the enter and exit animations, with 0
                // for both pop animations.
                if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
                    transaction = supportFragmentManager.beginTransaction()
                    transaction.add(R.id.fragment_container, destination)
                } else {
                    transaction = supportFragmentManager.beginTransaction()
                    transaction.setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out, 0, 0)
                    transaction.replace(R.id.fragment_container, destination)
                }
                transaction.commit()
            }
        }
    }
}
