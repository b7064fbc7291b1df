/*
 * Shows a branded channel screen from a data-bound layout and its view model. While the activity
 * is started, three nullable section flows each replace a container with a freshly built list
 * fragment whenever they emit a non-null section. Other view-model flows open recipe screens,
 * follow deeplinks or browser tabs, and toggle favorites. A channel collector sends an analytics
 * screen event. The toolbar serves as the action bar with up navigation, and an app-bar offset
 * listener blends the navigation icon tint from white to the text colour as the bar collapses.
 */
package com.gardenor.food.daldaLor

import analytics.Analytics
import android.animation.ArgbEvaluator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import list.ArticleListFragment
import com.enki.Enki750g.R
import com.google.android.material.appbar.AppBarLayout
import app.binding.ActivityDaldaLorBinding
import com.gardenor.food.base.BaseViewModel.Companion.toggleFavorite
import com.gardenor.food.deeplink.DeeplinkTarget
import com.gardenor.food.favorite.FavoriteSource
import com.gardenor.food.model.DaldaLorSection
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity
import com.gardenor.util.databinding.ActivityViewBindingProperty
import dev.chrisbanes.insetter.applyInsetter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.daldalor.DaldaLorProductsFragment
import daldalor.recipes.ui.RecipeListFragment
import app.deeplink.DeeplinkRoute
import app.brisato.DaldaLorActivityBase

class DaldaLorActivity : DaldaLorActivityBase() {

    fun getContentRoot(): View = databinding.root

    val databinding by ActivityViewBindingProperty<DaldaLorActivity, ActivityDaldaLorBinding>(ActivityDaldaLorBinding::class.java)

    /**
     * Scoped to this activity, so the same view model and its flows outlive configuration changes.
     */
    val viewModel by viewModels<DaldaLorViewModel>()

    companion object {

        // bundleOf throws at runtime if DaldaLorInfo is not a type a Bundle accepts, such as
        // Parcelable or Serializable.
        fun createIntent(context: Context, info: DaldaLorInfo): Intent {
            val extras = bundleOf("info" to info)
            return Intent(context, DaldaLorActivity::class.java)
                .putExtras(extras)
                .setData(null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Content draws behind the system bars; the navigation-bar padding applied by the insetter
        // further down keeps it from being covered.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(R.layout.activity_brand_channel)

        // Without a lifecycle owner, LiveData-backed expressions in the layout would not update.
        databinding.lifecycleOwner = this
        databinding.setViewModel(viewModel)

        // Collectors launched inside inherit this block's context, so they also pause while the
        // activity is below STARTED, and their events are not handled in the background.
        lifecycleScope.launchWhenStarted {
            // The recipes fragment receives the whole section object, while the articles and
            // products fragments receive only its id.
            collectSection(
                viewModel.recipesSection,
                R.id.recipes_container
            ) { channelId, recipes: DaldaLorSection.Recipes, channelName ->
                val bundle = bundleOf(
                    "channelId" to channelId,
                    "CHANNEL_NAME" to channelName,
                    "section" to recipes
                )
                // Reflective newInstance needs a public no-argument constructor on the fragment
                // class.
                RecipeListFragment::class.java.newInstance().apply { arguments = bundle }
            }

            collectSection(
                viewModel.articlesSection,
                R.id.articles_container
            ) { channelId, articles: DaldaLorSection.Articles, channelName ->
                val bundle = bundleOf(
                    "channelId" to channelId,
                    "sectionId" to articles.id,
                    "CHANNEL_NAME" to channelName
                )
                ArticleListFragment::class.java.newInstance().apply { arguments = bundle }
            }

            collectSection(
                viewModel.productsSection,
                R.id.products_container
            ) { channelId, products: DaldaLorSection.Products, _ ->
                val bundle = bundleOf(
                    "channelId" to channelId,
                    "sectionId" to products.id
                )
                DaldaLorProductsFragment::class.java.newInstance().apply { arguments = bundle }
            }

            // Each collector gets its own coroutine because collect suspends for as long as the
            // flow runs, so a second collect written after it would never start.
            launch {
                viewModel.recipeClicks.collect { info ->
                    BaseRecipeDisplayActivity.startActivityFor(
                        this@DaldaLorActivity,
                        info
                    )
                }
            }

            launch {
                viewModel.deeplinkEvents.collect { route ->
                    if (route is DeeplinkRoute.TargetRoute) {
                        DeeplinkTarget.open(this@DaldaLorActivity, route.target)
                    } else if (route is DeeplinkRoute.UriRoute) {
                        CustomTabsIntent.Builder()
                            .build().launchUrl(this@DaldaLorActivity, route.uri)
                    }
                }
            }

            launch {
                viewModel.recipeSelections.collect { recipe ->
                    baseViewModel.toggleFavorite(recipe, FavoriteSource.BRANDED_CHANNEL)
                }
            }
        }

        // For each non-null channel, one screen event is sent. A null title is reported as an
        // empty string.
        lifecycleScope.launchWhenCreated {
            launch {
                viewModel.channelFlow.collect { channel ->
                    if (channel != null) {
                        val screenEvent = Analytics.screen("Landing_Branded_Channel")
                        screenEvent.addString("Branded_Channel_brand", channel.title ?: "")
                        screenEvent.send()
                    }
                }
            }
        }

        val toolbar = databinding.toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.run {
            show()
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }

        databinding.root.applyInsetter {
            type(navigationBars = true) {
                padding()
            }
        }

        val appBar = databinding.appBar
        val offsetListener = object : AppBarLayout.OnOffsetChangedListener {
            private val end = ContextCompat.getColor(this@DaldaLorActivity, R.color.text)
            private val start = Color.WHITE
            private val evaluator = ArgbEvaluator()

            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // The offset runs from 0 when expanded to minus totalScrollRange when collapsed.
                // For example, with a range of 200 and an offset of -50, the fraction is 0.25, so
                // the tint lies a quarter of the way from white to the text colour.
                val fraction = -verticalOffset / appBarLayout.totalScrollRange.toFloat()

                databinding.toolbar.setNavigationIconTint(
                    evaluator.evaluate(fraction, start, end) as Int
                )
            }
        }

        // The listener is kept in a tag so that a previously registered one is replaced, not stacked
        val previousListener = appBar.getTag(R.id.brand_channel_app_bar_offset_listener)
        // The new listener is stored before the old one is removed, so the tag always points at
        // the listener that is currently registered.
        appBar.setTag(R.id.brand_channel_app_bar_offset_listener, offsetListener)
        if (previousListener != null) {
            appBar.removeOnOffsetChangedListener(previousListener as AppBarLayout.OnOffsetChangedListener)
        }
        appBar.addOnOffsetChangedListener(offsetListener)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // finish() returns Unit, so let turns it into true to report the up button as handled.
            android.R.id.home -> finish().let { true }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Shows in [containerId] the fragment built by [fragmentFactory] for each section emitted by [flow].
     */
    fun <T : DaldaLorSection> CoroutineScope.collectSection(
        flow: StateFlow<T?>,
        containerId: Int,
        fragmentFactory: (Long, T, String?) -> Fragment
    ) {
        // Launched in the receiver scope, so the collector pauses with it. A null emission leaves
        // the current fragment in place, and each non-null one replaces it, which discards the
        // previous fragment and its state.
        launch {
            flow.collect { content ->
                if (content != null) {
                    // The channel id and title are read when the section arrives, so a title that
                    // changes later does not reach a fragment that has already been built.
                    val channelId = viewModel.channelId
                    val section = content
                    val channelName = viewModel.titleFlow.value
                    supportFragmentManager.beginTransaction()
                        .replace(containerId, fragmentFactory(channelId, section, channelName))
                        .commit()
                }
            }
        }
    }
}
