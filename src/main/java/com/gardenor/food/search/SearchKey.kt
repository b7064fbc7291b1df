/*
 * Lists every backend search parameter with its query key and its ResultKind, and turns raw values
 * into typed search params. Each constant overrides exactly one create function, and it is the one
 * that matches its kind: UNIQUE keys createUnique, MULTIPLE keys createMultiple, FLAG keys
 * createFlag. Callers therefore pick the create function from kind. No constant passes a label, so
 * label equals paramKey for every key. Only EQUIPMENTS, INGREDIENTS, HAS_STEP_BY_STEP and
 * HAS_VIDEO set a title, and only EQUIPMENTS and INGREDIENTS set a tagging value.
 */
package com.gardenor.food.search

import androidx.annotation.StringRes
import app.search.ResultKind
import app.search.ResultKind.FLAG
import app.search.ResultKind.MULTIPLE
import app.search.ResultKind.UNIQUE
import com.enki.Enki750g.R

/**
 * The search params the backend knows. paramKey is the query parameter, label the key of the
 * param's details in a result page, kind the kind of its values. Each key builds its own
 * [SearchParam] with the create function of its kind; the others throw
 * UnsupportedOperationException. titleResId names a flag or a dynamic filter section, and
 * taggingValue is the analytics value of a dynamic section.
 */
enum class SearchKey(
    val paramKey: String,
    val kind: ResultKind,
    @StringRes val titleResId: Int = 0,
    val taggingValue: String? = null,
    val label: String = paramKey,
) {
    /**
     * A UNIQUE key: one string becomes one param.
     */
    AUTHOR("author", UNIQUE) { override fun createUnique(value: String) = SearchParam.Author(value) },
    /**
     * A MULTIPLE key takes a Set, so duplicate values collapse before they reach the param.
     */
    CATEGORIES("categories", MULTIPLE) { override fun createMultiple(values: Set<String>) = SearchParam.Categories(values) },
    CATEGORY_IDS("category_ids", MULTIPLE) { override fun createMultiple(values: Set<String>) = SearchParam.CategoryIds(values) },
    COOKING("cooking", MULTIPLE) { override fun createMultiple(values: Set<String>) = SearchParam.Cooking(values) },
    COST("cost", MULTIPLE) { override fun createMultiple(values: Set<String>) = SearchParam.Cost(values) },
    DIFFICULTY("difficulty", MULTIPLE) { override fun createMultiple(values: Set<String>) = SearchParam.Difficulty(values) },
    /**
     * A dynamic section: it has a title and the analytics value "Equipments".
     */
    EQUIPMENTS("equipments", MULTIPLE, R.string.search_filter_equipments, "Equipments") {
        override fun createMultiple(values: Set<String>) = SearchParam.Equipments(values)
    },
    FORMAT("format", MULTIPLE) { override fun createMultiple(values: Set<String>) = SearchParam.Format(values) },
    FRENCH_ORIGIN("french_origin", MULTIPLE) { override fun createMultiple(values: Set<String>) = SearchParam.FrenchOrigin(values) },
    GLOBAL_ORIGIN("global_origin", MULTIPLE) { override fun createMultiple(values: Set<String>) = SearchParam.GlobalOrigin(values) },
    /**
     * A flag with no title, so titleResId stays 0 and names no string resource.
     */
    HAS_COVER("has_cover", FLAG) { override fun createFlag(value: Boolean) = SearchParam.HasCover(value) },
    /**
     * This flag has a title but no tagging value.
     */
    HAS_STEP_BY_STEP("has_step_by_step", FLAG, R.string.search_filter_has_step_by_step) {
        override fun createFlag(value: Boolean) = SearchParam.HasStepByStep(value)
    },
    HAS_VIDEO("has_video", FLAG, R.string.search_filter_has_video) { override fun createFlag(value: Boolean) = SearchParam.HasVideo(value) },
    HOLIDAY("holiday", MULTIPLE) { override fun createMultiple(values: Set<String>) = SearchParam.Holiday(values) },
    INGREDIENTS("ingredients", MULTIPLE, R.string.search_filter_ingredients, "Ingredients") {
        override fun createMultiple(values: Set<String>) = SearchParam.Ingredients(values)
    },
    /**
     * The query key differs from the enum name: LEGACY_TAG.paramKey is "tag".
     */
    LEGACY_TAG("tag", UNIQUE) { override fun createUnique(value: String) = SearchParam.LegacyTag(value) },
    LEGACY_TAG_ID("tag_ids", MULTIPLE) { override fun createMultiple(values: Set<String>) = SearchParam.LegacyTagId(values) },
    MEAL("meal", MULTIPLE) { override fun createMultiple(values: Set<String>) = SearchParam.Meal(values) },
    OCCASION("occasion", MULTIPLE) { override fun createMultiple(values: Set<String>) = SearchParam.Occasion(values) },
    PRIMARY_INGREDIENTS("primary_ingredients", MULTIPLE) { override fun createMultiple(values: Set<String>) = SearchParam.PrimaryIngredients(values) },
    /**
     * The query key and the label are both "q", not the enum name.
     */
    QUERY("q", UNIQUE) { override fun createUnique(value: String) = SearchParam.Query(value) },
    RATING("rating", MULTIPLE) { override fun createMultiple(values: Set<String>) = SearchParam.Rating(values) },
    RESTRICTION("restriction", MULTIPLE) { override fun createMultiple(values: Set<String>) = SearchParam.Restriction(values) },
    SEASON("season", MULTIPLE) { override fun createMultiple(values: Set<String>) = SearchParam.Season(values) },
    SERVICE("service", MULTIPLE) { override fun createMultiple(values: Set<String>) = SearchParam.Service(values) },
    SORT("sort", UNIQUE) { override fun createUnique(value: String) = SearchParam.Sort(value) },
    TASTE("taste", MULTIPLE) { override fun createMultiple(values: Set<String>) = SearchParam.Taste(values) },
    TEMPERATURE("temperature", MULTIPLE) { override fun createMultiple(values: Set<String>) = SearchParam.Temperature(values) },
    THEME("theme", MULTIPLE) { override fun createMultiple(values: Set<String>) = SearchParam.Theme(values) },
    TIME("time", MULTIPLE) { override fun createMultiple(values: Set<String>) = SearchParam.Time(values) },
    TYPE("type", MULTIPLE) { override fun createMultiple(values: Set<String>) = SearchParam.Type(values) },
    VIDEO_GENERATED("video_generated", FLAG) { override fun createFlag(value: Boolean) = SearchParam.VideoGenerated(value) },
    /**
     * This is the last constant; the semicolon ends the list before the shared functions.
     */
    VIDEO_TYPE("video_type", MULTIPLE) { override fun createMultiple(values: Set<String>) = SearchParam.VideoType(values) };

    /**
     * Fails for any key that does not override it, and the message holds the constant's name;
     * QUERY.createFlag(true) throws "QUERY is no flag".
     */
    open fun createUnique(value: String): SearchParam = throw UnsupportedOperationException("$name holds no single value")

    /**
     * Returns SearchParam.Multiple, a narrower type than the other two create functions return.
     */
    open fun createMultiple(values: Set<String>): SearchParam.Multiple = throw UnsupportedOperationException("$name holds no values")

    /**
     * AUTHOR.createFlag(false) throws "AUTHOR is no flag".
     */
    open fun createFlag(value: Boolean): SearchParam = throw UnsupportedOperationException("$name is no flag")
}
