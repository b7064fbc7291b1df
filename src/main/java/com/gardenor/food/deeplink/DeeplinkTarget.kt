/*
 * Models the places a deeplink can lead to, each parcelable so a Deeplink can carry it, and
 * dispatches a target to the matching screen start from either a Context or a list fragment.
 * Recipe and Article open their display activities with the item info, while Activity launches its
 * stored Intent as is.
 */
package com.gardenor.food.deeplink

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.IdRes
import com.gardenor.food.article.full.ArticleActivity
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity
import kotlinx.parcelize.Parcelize
import app.list.base.AbstractListFragment

/** Target of a deeplink */
sealed interface DeeplinkTarget : Parcelable {

    /** Open a recipe */
    @Parcelize
    data class Recipe(val info: ItemInfo<AbstractRecipe>) : DeeplinkTarget

    /** Open an article */
    @Parcelize
    data class Article(val info: ItemInfo<AbstractArticle>) : DeeplinkTarget

    /** Start a new activity */
    @Parcelize
    data class Activity(val intent: Intent) : DeeplinkTarget

    /** Select a Home Tab */
    @Parcelize
    data class HomeTab(@IdRes val id: Int, val params: Bundle) : DeeplinkTarget {
        /**
         * Builds a tab target with no extra parameters, using the shared empty Bundle.
         */
        constructor(@IdRes id : Int) : this(id, Bundle.EMPTY)
    }

    companion object {

        /** Open the target from a Context */
        fun open(context: Context, target: DeeplinkTarget) {
            // Has a branch for each of the four subtypes; the HomeTab branch is empty, so opening
            // a HomeTab from here starts nothing.
            when (target) {
                is Article -> ArticleActivity.start(context, target.info)
                is Recipe -> BaseRecipeDisplayActivity.startActivityFor(context, target.info)
                is HomeTab -> {}
                is Activity -> context.startActivity(target.intent)
            }
        }

        /** Open the target from a launching Fragment */
        fun openFrom(fragment: AbstractListFragment<*, *>, target: DeeplinkTarget) {
            // Same dispatch as open, except each launch is started through the fragment, and
            // HomeTab again does nothing.
            when (target) {
                is Article -> ArticleActivity.startFromFragment(fragment, target.info)
                is Recipe -> BaseRecipeDisplayActivity.startActivityFromFragment(fragment, target.info)
                is HomeTab -> {}
                is Activity -> fragment.startActivity(target.intent)
            }
        }
    }
}
