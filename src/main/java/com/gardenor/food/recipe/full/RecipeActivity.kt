package com.gardenor.food.recipe.full

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.recipe.RecipeActivityComponentBase
import com.enki.Enki750g.R
import com.gardenor.food.ads.AdManager
import com.gardenor.food.databinding.ActivityRecipeBinding
import com.gardenor.util.databinding.ActivityViewBindingProperty

class RecipeActivity : RecipeActivityComponentBase() {
    private val binding by ActivityViewBindingProperty(ActivityRecipeBinding::class.java)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_recipe)

        // Only on first creation; after recreation the fragment manager restores the fragment, so
        // adding again would stack a duplicate.
        if (savedInstanceState == null) {
            val fragment = RecipeFragment()
            // Passes the launching intent's extras straight through as the fragment's arguments.
            fragment.arguments = intent.extras
            supportFragmentManager
                .beginTransaction()
                .add(com.batch.android.R.id.container, fragment)
                .commit()
        }
    }

    /**
     * Incremented on every destroy, whether or not the activity is finishing.
     */
    override fun onDestroy() {
        super.onDestroy()
        AdManager.requestCount++
    }

    override fun getRootView(): View = binding.root
    override fun getMainPlayerContainer() = binding.dedicatedPlayerView
    override fun getSecondaryPlayerContainer() = binding.playerPipContainer
    override fun getMainPlayerBar() = binding.playerBar
    override fun getSecondaryPlayerBar() = binding.temporaryPlayerBar
    override fun getDedicatedPlayerContainer() = binding.temporaryPlayerContainer
    override fun getTimerController() = binding.timer
    override fun getToolbar(): Toolbar = binding.toolbar
}
