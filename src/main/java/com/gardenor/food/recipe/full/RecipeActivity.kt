/*
 * Recipe display activity: on first creation it adds a RecipeFragment carrying the launch extras,
 * and it hands the player, timer and toolbar views from its binding to the base class.
 */
package com.gardenor.food.recipe.full

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.recipe.RecipeActivityComponentBase
import com.enki.Enki750g.R
import com.gardenor.food.ads.AdManager
import app.binding.PlayerLayoutBinding2
import com.gardenor.util.databinding.ActivityViewBindingProperty

class RecipeActivity : RecipeActivityComponentBase() {
    private val binding by ActivityViewBindingProperty(PlayerLayoutBinding2::class.java)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_recipe)

        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, so adding it again would create a duplicate.
        if (savedInstanceState == null) {
            val fragment = RecipeFragment()
            fragment.arguments = intent.extras
            supportFragmentManager
                .beginTransaction()
                .add(R.id.container, fragment)
                .commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, including configuration changes, and increments the shared ad
        // request counter.
        AdManager.requestCount++
    }

    fun getRootView(): View = binding.root
    /**
     * The slots map to differently named views: main uses the dedicated view, while the dedicated
     * container uses the temporary view.
     */
    override val mainPlayerContainer get() = binding.dedicatedPlayerView
    override val secondaryPlayerContainer get() = binding.pipPlayerView
    override val mainPlayerBar get() = binding.dedicatedPlayerBar
    override val secondaryPlayerBar get() = binding.temporaryPlayerBar
    override val dedicatedPlayerContainer get() = binding.temporaryPlayerView
    override val timerController get() = binding.timerBinding
    override val toolbar: Toolbar get() = binding.toolbar
}
