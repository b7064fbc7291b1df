package com.gardenor.food.article.full

import android.content.Context
import com.gardenor.food.common.ItemInfo

/**
 * A function object, so screens can pass it wherever an (ItemInfo<*>) -> Unit is expected.
 */
class ItemInfoOpener(private val context: Context) : (ItemInfo<*>) -> Unit {
    override fun invoke(info: ItemInfo<*>) {
        ArticleActivity.start(context, info)
    }
}
