/*
 * Turns a tag into a page section, using the tag's id and its items as recipes. The section title
 * has any leading call-to-action prefix from the view model removed.
 */
package com.gardenor.food.page

import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.Tag
import com.gardenor.food.util.LocaleConstants
import recipepage.PageRecipeSection

internal class TagMapper(private val viewModel: SpecialPageViewModel) : (Tag) -> PageRecipeSection {
    override fun invoke(tag: Tag): PageRecipeSection {
        val title = tag.title
        // The title stays whole unless a prefix matches. Prefixes are tried in array order,
        // ignoring case, and the first match wins.
        var sectionTitle = title

        // Drops a call-to-action prefix and capitalizes what follows it
        viewModel.ctaPrefixes.firstOrNull { prefix ->
            title.startsWith(
                prefix,
                ignoreCase = true
            )
        }
            ?.let { prefix ->
                val sectionTitleStartIndex = (prefix.length until title.length).firstOrNull { !title[it].isWhitespace() }
                // Null when only whitespace follows the prefix, and then the full title is kept.
                if (sectionTitleStartIndex != null) {
                    // Example with a prefix "Try": "Try pasta" becomes "Pasta", and "Try Pasta"
                    // keeps its text after the spaces as is.
                    sectionTitle = if (!title[sectionTitleStartIndex].isLowerCase()) {
                        title.substring(sectionTitleStartIndex)
                    } else if (sectionTitleStartIndex == title.lastIndex) {
                        title[sectionTitleStartIndex].titlecase(LocaleConstants.LOCALE)
                    } else {
                        title[sectionTitleStartIndex].titlecase(LocaleConstants.LOCALE) + title.substring(sectionTitleStartIndex + 1)
                    }
                }
            }

        return PageRecipeSection(
            tagId = tag.id,
            title = sectionTitle,
            recipes = tag.items as List<LightRecipe>,
        )
    }

}
