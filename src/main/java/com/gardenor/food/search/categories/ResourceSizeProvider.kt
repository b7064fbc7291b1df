/*
 * Serves as a lazy initializer that returns one resource value chosen by kind, from 0 to 3. Any
 * other kind throws.
 */
package com.gardenor.food.search.categories

import com.enki.Enki750g.R

class ResourceSizeProvider(private val kind: Int, private val fragment: CategoriesListFragment) : () -> Int
{
    override fun invoke(): Int = when(kind)
    {
        0 -> fragment.resources.getDimensionPixelOffset(R.dimen.search_categories_inner_margin)
        // getDimensionPixelSize rounds and keeps a nonzero size at least 1 pixel, while the offset
        // calls truncate.
        1 -> fragment.resources.getDimensionPixelSize(R.dimen.search_category_default_width)
        2 -> fragment.resources.getInteger(R.integer.search_category_columns)
        3 -> fragment.resources.getDimensionPixelOffset(R.dimen.default_side_margin)
        else -> throw NullPointerException()
    }
}
