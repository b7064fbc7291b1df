/*
 * Base activity for showing a recipe with a video player; subclasses supply the containers, player
 * bars, toolbar and timer binding. The companion records the recipe as started and builds the
 * launch intent, choosing a single-recipe or pager activity. onPostCreate sets up the toolbar,
 * then collects view-model flows that drive the title, the toolbar fade, the favorite icon,
 * finishing, and the one player fragment it creates, swaps or moves between containers. Player
 * commands are deferred until that fragment is resumed. onStart and onStop notify the timer
 * manager, and resumeFlag lets one stop skip the exit call.
 */
package com.gardenor.food.recipe.full

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle.State.STARTED
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.adapters.emitInViewModel
import app.adapters.emitUnitInViewModel
import app.binding.TimerPopupBinding2
import app.compat.MenuItemWebCompat
import app.player2.PlayerFragment
import app.player3.ExoPlayerFragment
import app.player4.PlayerConfig
import app.recipe.PlayerVisibilityMapper
import app.recipe.RecipeBaseActivity
import app.recipe.RecipeStateHolder
import app.service.ServiceLookup
import app.timer.enterRecipe
import app.timer.exitRecipe
import com.enki.Enki750g.R
import com.gardenor.core.player.dailymotion.DailymotionPlayerFragment
import com.gardenor.core.player.view.PlayerBarView
import com.gardenor.core.player.view.PlayerContainerView
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.favorite.FavoriteSource
import com.gardenor.food.model.Video
import com.gardenor.food.recipe.pager.RecipePagerActivity
import com.gardenor.food.recipe.timer.TimerViewModel
import com.gardenor.food.util.ItemInfoStore
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseRecipeDisplayActivity : RecipeBaseActivity() {

    companion object {

        /**
         * Marks the recipe as started on the RecipeStateHolder service state before launching, so
         * that state is updated before the new activity starts.
         */
        fun startActivityFor(context: Context, info: ItemInfo<*>) {
            ServiceLookup.getService(context, RecipeStateHolder::class.java).state().onRecipeStarted(info)
            context.startActivity(context.createIntent(info))
        }

        /**
         * Same as startActivityFor but launches through the fragment; requireContext throws if the
         * fragment is not attached.
         */
        fun startActivityFromFragment(fragment: Fragment, info: ItemInfo<*>) {
            val context = fragment.requireContext()
            ServiceLookup.getService(context, RecipeStateHolder::class.java).state().onRecipeStarted(info)
            fragment.startActivity(context.createIntent(info))
        }

        /**
         * Single info goes to RecipeActivity with its toSingle() form under "info". Multiple info
         * is put in ItemInfoStore, and RecipePagerActivity gets both the returned key and the
         * returned info. The when must cover both branches because extras has to be assigned
         * before use; the intent data is explicitly null.
         */
        fun Context.createIntent(info: ItemInfo<*>): Intent {
            val extras: Bundle
            val activityClass = when (info) {
                is ItemInfo.Single<*> -> {
                    extras = bundleOf("info" to info.toSingle())
                    RecipeActivity::class.java
                }

                is ItemInfo.Multiple<*> -> {
                    val (dataKey, storedInfo) = ItemInfoStore.store(info)
                    extras = bundleOf("dataKey" to dataKey,
                        "info" to storedInfo)
                    RecipePagerActivity::class.java
                }
            }
            return Intent(this, activityClass)
                .putExtras(extras)
                .setData(null)
        }
    }

    /**
     * mainPlayerContainer serves as the fullscreen container, secondaryPlayerContainer as the
     * compact one, and dedicatedPlayerContainer as the player container in PlayerConfig; the
     * videoState collector reassigns them when the video type changes.
     */
    abstract val mainPlayerContainer: PlayerContainerView
    abstract val secondaryPlayerContainer: PlayerContainerView
    abstract val mainPlayerBar: PlayerBarView
    abstract val secondaryPlayerBar: PlayerBarView
    abstract val dedicatedPlayerContainer: PlayerContainerView

    abstract val toolbar: Toolbar

    abstract val timerController: TimerPopupBinding2

    final override val viewModel by viewModels<BaseRecipeDisplayViewModel>()

    private val timerViewModel by viewModels<TimerViewModel>()

    // Set on playbackEvents; the next onStop then skips notifying the timer manager once.
    val resumeFlag = AtomicBoolean(false)

    val hasPlayer = true

    /**
     * Assigned only after a new player fragment is created in the videoState collector. While it
     * is null, every player command collector does nothing.
     */
    var playerFragment: PlayerFragment? = null

    /**
     * Set by attachPlayer and cleared in onDestroy; releaseEvents embeds the player here.
     */
    var playerContainer: PlayerContainerView? = null

    var isFavorite = false

    /**
     * Synchronized on the activity. Passing the same container again emits nothing. A new
     * container triggers releaseEvents, whose collector later calls setContainer("embed",
     * container) once the fragment is resumed.
     */
    @Synchronized
    fun attachPlayer(playerContainer: PlayerContainerView) {
        if (this.playerContainer != playerContainer) {
            this.playerContainer = playerContainer
            viewModel.viewModelScope.launch {
                viewModel.releaseEvents.emit(Unit)
            }
        }
    }

    final override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.recipe, menu)
        return true
    }

    /**
     * Home does not navigate up: it emits on errorEvents, whose collector calls finish(). Favorite
     * forwards the current recipe to recipeEvents; when recipeState is null, the click is still
     * consumed but nothing happens.
     */
    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                viewModel.errorEvents.emitUnitInViewModel(viewModel)
                true
            }
            R.id.favorite -> {
                val recipe = viewModel.recipeState.value
                if (recipe != null) {
                    viewModel.recipeEvents.emitInViewModel(viewModel, recipe)
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Every collector below lives in lifecycleScope until the activity is destroyed, except the
     * orientation collector, which runs only while the activity is started.
     */
    final override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        timerController.setLifecycleOwner(this)
        timerController.setViewModel(timerViewModel)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        lifecycleScope.launch {
            launch {
                viewModel.titleFlow.collect { title ->
                    toolbar.setTitle(title)
                }
            }

            launch {
                // progress is both the visibility switch and the opacity. For example, 0.5 shows
                // the toolbar at half alpha, while 0 or any negative value hides it.
                viewModel.progressState.collect { progress ->
                    toolbar.isVisible = progress > 0f
                    toolbar.alpha = progress
                }
            }

            launch {
                // invalidateOptionsMenu makes onPrepareOptionsMenu run again, so the icon follows
                // the stored flag.
                viewModel.favoriteState.collect { isFavorite ->
                    this@BaseRecipeDisplayActivity.isFavorite = isFavorite
                    invalidateOptionsMenu()
                }
            }

            launch {
                viewModel.errorEvents.collect {
                    finish()
                }
            }
            launch {
                viewModel.playbackEvents.collect {
                    resumeFlag.set(true)
                }
            }

            launch {
                // Routes the toggle through baseViewModel, tagging it with the view model's source
                // tag under "Recipe_from".
                viewModel.recipeEvents.collect {
                    (baseViewModel).run {
                        emitToggleFavorite(it, FavoriteSource.RECIPE,
                            bundleOf("Recipe_from" to viewModel.source.tag))
                    }
                }
            }

            launch {
                // A non-null type keeps an existing fragment of the matching class, or removes a
                // fragment of the wrong class and builds a new one. A null type keeps the fragment
                // but parks both slots in dedicatedPlayerContainer with the secondary bar.
                viewModel.videoState.collect { type ->
                    var playerFragment = playerFragment
                    if (type != null) {
                        playerFragment?.let {
                            val fragmentClass = when (type) {
                                Video.PlayerType.NATIVE -> ExoPlayerFragment::class.java
                                Video.PlayerType.DAILYMOTION -> DailymotionPlayerFragment::class.java
                            }
                            if (fragmentClass.isInstance(it)) {
                                // same player type: only move it to the current containers
                                it.setContainer("dedicated", mainPlayerContainer)
                                it.setContainer("pip", secondaryPlayerContainer)
                                it.setPlayerBar(mainPlayerBar)
                                // Ends handling of this emission only; the collector keeps
                                // receiving later values.
                                return@collect
                            }
                            // commitAllowingStateLoss lets the removal go through even after the
                            // state has been saved.
                            supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
                        }
                        // A new fragment is created only while a transaction is still allowed;
                        // otherwise the field is left as it was.
                        if (!supportFragmentManager.isStateSaved && !isFinishing && !isDestroyed) {
                            playerFragment = when (type) {
                                Video.PlayerType.NATIVE -> ExoPlayerFragment()
                                Video.PlayerType.DAILYMOTION -> DailymotionPlayerFragment()
                            }.apply {
                                // Tablets leave the orientation unspecified and phones lock
                                // portrait. The player starts autoplaying and muted.
                                val defaultOrientation = if (this@BaseRecipeDisplayActivity.resources.getBoolean(R.bool.easy_is_tablet)) {
                                    SCREEN_ORIENTATION_UNSPECIFIED
                                } else {
                                    SCREEN_ORIENTATION_PORTRAIT
                                }
                                val config = PlayerConfig(
                                    autoPlay = true,
                                    muted = true,
                                    playerContainer = dedicatedPlayerContainer,
                                    compactContainer = secondaryPlayerContainer,
                                    fullscreenContainer = mainPlayerContainer,
                                    controlBar = mainPlayerBar,
                                    overridePlayerModeOnClose = PlayerVisibilityMapper(this@BaseRecipeDisplayActivity),
                                    mode = defaultOrientation,
                                    closable = true,
                                )
                                setUp(config, viewModel.playerEventsListener, supportFragmentManager)
                            }
                            // The field is written only here, after setUp, so command collectors
                            // never see a fragment that is only half configured.
                            this@BaseRecipeDisplayActivity.playerFragment = playerFragment
                        }
                    } else {
                        playerFragment?.let { fragment ->
                            fragment.setContainer("dedicated", dedicatedPlayerContainer)
                            fragment.setContainer("pip", dedicatedPlayerContainer)
                            fragment.setPlayerBar(secondaryPlayerBar)
                        }
                    }
                }
            }

            launch {
                // launchWhenResumed on the fragment's own scope holds the call until the fragment
                // is resumed and drops it if the fragment is destroyed first. A null info is
                // ignored.
                viewModel.infoEvents.collect { info ->
                    playerFragment?.apply {
                        lifecycleScope.launchWhenResumed {
                            if (info != null) playVideo(info, false)
                        }
                    }
                }
            }

            launch {
                viewModel.modeEvents.collect { mode ->
                    playerFragment?.apply {
                        lifecycleScope.launchWhenResumed {
                            applyMode(mode)
                        }
                    }
                }
            }

            launch {
                // Ready events pause the player and end events stop it, both deferred in the same
                // way.
                viewModel.readyEvents.collect {
                    playerFragment?.apply {
                        lifecycleScope.launchWhenResumed {
                            playerInterface.pause()
                        }
                    }
                }
            }

            launch {
                viewModel.endEvents.collect {
                    playerFragment?.apply {
                        lifecycleScope.launchWhenResumed {
                            playerInterface.stop()
                        }
                    }
                }
            }

            launch {
                // When no container is attached, the release event only wakes the coroutine and
                // changes nothing.
                viewModel.releaseEvents.collect {
                    playerFragment?.apply {
                        lifecycleScope.launchWhenResumed {
                            this@BaseRecipeDisplayActivity.playerContainer?.let {
                                setContainer("embed", it)
                            }
                        }
                    }
                }
            }

            // repeatOnLifecycle suspends this outer coroutine until the activity is destroyed, so
            // any code placed after it would not run while the activity is alive. It restarts the
            // collection on each start and cancels it on each stop. true unlocks the orientation;
            // false forces portrait.
            repeatOnLifecycle(STARTED) {
                launch {
                    viewModel.orientationChangeAllowed.collect { allow ->
                        requestedOrientation = if (allow) {
                            SCREEN_ORIENTATION_UNSPECIFIED
                        } else {
                            SCREEN_ORIENTATION_PORTRAIT
                        }
                    }
                }
            }
        }
    }

    /**
     * A menu without the favorite item is left as is. The accessibility description is only set on
     * API 26 and above.
     */
    final override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.id.favorite)?.let {
            it.setIcon(if (isFavorite) R.drawable.ic_menu_favorite_on else R.drawable.ic_menu_favorite_off)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                MenuItemWebCompat.setMenuItemDescription(
                    it,
                    getString(if (isFavorite) R.string.recipe_favorite_on_description else R.string.recipe_favorite_off_description)
                )
            }
        }
        return true
    }

    /**
     * manager.get() can be cancelled with the scope, but enterRecipe runs under NonCancellable, so
     * once it starts it completes even if the activity is destroyed meanwhile.
     */
    final override fun onStart() {
        super.onStart()
        lifecycleScope.launch {
            val manager = timerManager.get()
            withContext(NonCancellable) {
                manager.enterRecipe()
            }
        }
    }

    final override fun onStop() {
        super.onStop()
        lifecycleScope.launch {
            // compareAndSet clears the flag and skips exitRecipe exactly once. For example, a
            // playback event sets it to true, this stop skips the exit and resets it, and the next
            // stop calls exitRecipe.
            if (!resumeFlag.compareAndSet(true, false)) {
                val manager = timerManager.get()
                withContext(NonCancellable) {
                    manager.exitRecipe()
                }
            }
        }
    }

    /**
     * Drops the reference to the attached container after the base destroy work.
     */
    override fun onDestroy() {
        super.onDestroy()
        playerContainer = null
    }
}
