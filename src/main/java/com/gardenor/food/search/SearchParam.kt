/*
 * Models each search filter as a Parcelable value keyed by a string paramKey, so filters can be
 * kept in a map and passed across Android parcels. Every concrete class belongs to one shape:
 * Multiple holds a set of strings, Unique one string and Flag one boolean. Each Known class ties
 * itself to one fixed SearchKey constant and reads its paramKey and label from it, while Unknown
 * carries its own paramKey for keys no SearchKey matches. fromEntry turns a raw map entry into the
 * right class through the key's kind, and putParam and putAllParams store params under their
 * paramKey. Each class writes its fields to a Parcel in one fixed order, and its ParcelCreator
 * reads them back in that same order.
 */
package com.gardenor.food.search

import android.os.Parcel
import android.os.Parcelable
import com.gardenor.food.search.SearchKey.*
import app.search.ResultKind

/**
 * Root of the filter hierarchy; being sealed, every implementation is declared inside this
 * interface, so a when over SearchParam can list every case.
 */
sealed interface SearchParam : Parcelable {
    /**
     * Display text for the filter: Known classes take it from their SearchKey and Unknown returns
     * its raw paramKey.
     */
    val label: String
    /**
     * String under which the param is stored by putParam and putAllParams; two params with the
     * same paramKey replace each other in such a map.
     */
    val paramKey: String

    /**
     * Shape for filters holding several string values; the set removes duplicates, and the classes
     * here either keep insertion order or read it back from the parcel in written order.
     */
    sealed interface Multiple : SearchParam {
        val values: Set<String>

        /**
         * Returns a new param of the receiver's class whose values are the union of both sets;
         * implementations throw IllegalArgumentException from require when the paramKeys differ,
         * and leave both inputs unchanged.
         */
        fun merge(multiple: Multiple): Multiple

        /**
         * Declares no members, but it lets companion extension functions be attached to Multiple.
         */
        companion object
    }

    /**
     * Shape for filters with a single string value; fromEntry builds one from the first value of
     * an entry.
     */
    sealed interface Unique : SearchParam {
        val value: String

        /**
         * Empty companion, likewise a receiver for companion extensions on Unique.
         */
        companion object
    }

    /**
     * Shape for on/off filters; in the parcel the boolean travels as an int, 1 for true and 0 for
     * false.
     */
    sealed interface Flag : SearchParam {
        val value: Boolean

        /**
         * Empty companion, a receiver for companion extensions on Flag.
         */
        companion object
    }

    /**
     * Marks params bound to a SearchKey constant; fromEntry checks this key against the one it
     * looked up.
     */
    sealed interface Known : SearchParam {
        val key: SearchKey
    }

    /**
     * Unique filter bound to AUTHOR; its value is written as a single string.
     */
    data class Author(override val value: String) : Unique, Known {
        /**
         * Declared in the body rather than the constructor, so it is left out of the data class
         * equals, hashCode, copy and toString; two Author instances with the same value are equal.
         */
        override val key: SearchKey = AUTHOR
        override val paramKey: String get() = key.paramKey

        override val label get() = key.label

        /**
         * Zero tells Android that the parcel carries no file descriptors.
         */
        override fun describeContents(): Int = 0
        /**
         * Writes only the value; the key is not written because the class fixes it on
         * construction.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(value)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Author> = ParcelCreator()
        }

        class ParcelCreator : Parcelable.Creator<Author> {
            /**
             * Reads the one string written by writeToParcel; the !! throws NullPointerException if
             * the parcel holds a null string there.
             */
            override fun createFromParcel(parcel: Parcel) =
                Author(parcel.readString()!!)
            /**
             * Used by Android to build typed arrays when a list of these params is unparceled.
             */
            override fun newArray(size: Int) = arrayOfNulls<Author>(size)
        }
    }

    /**
     * Multiple filter bound to CATEGORIES.
     */
    data class Categories(override val values: Set<String>) : Multiple, Known {
        override val key: SearchKey = CATEGORIES
        override val paramKey: String get() = key.paramKey

        override val label get() = key.label

        /**
         * Merges by set union, keeping the receiver's values first.
         */
        override fun merge(multiple: Multiple): Multiple {
            // Compares paramKey strings only, not classes, so an Unknown whose paramKey equals
            // this one's is accepted and its values absorbed into a Categories.
            require(paramKey == multiple.paramKey) { "Both Multiple must have the same paramKey to be merged ($this, $multiple)" }
            // Set plus keeps order and drops duplicates: Categories({"a","b"}) merged with a param
            // holding {"b","c"} gives Categories({"a","b","c"}).
            return Categories(values + multiple.values)
        }

        override fun describeContents(): Int = 0
        /**
         * Parcel layout is the element count as an int followed by each value as a string;
         * createFromParcel reads the same layout back.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(values.size)
            values.forEach { dest.writeString(it) }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Categories> = ParcelCreator()
        }

        class ParcelCreator : Parcelable.Creator<Categories> {
            override fun createFromParcel(parcel: Parcel): Categories {
                // Count written first by writeToParcel; it fixes how many strings follow.
                val size = parcel.readInt()
                // A LinkedHashSet sized to the count keeps the values in the order they were
                // written, so a round trip keeps their order.
                val values = LinkedHashSet<String>(size)
                // Each read must return a non-null string, otherwise the !! throws
                // NullPointerException.
                repeat(size) { values.add(parcel.readString()!!) }
                return Categories(values)
            }
            override fun newArray(size: Int) = arrayOfNulls<Categories>(size)
        }
    }

    /**
     * Multiple filter bound to CATEGORY_IDS, whose values are numeric ids held as strings.
     */
    data class CategoryIds(override val values: Set<String>) : Multiple, Known {
        /**
         * Converts each Int to its decimal string: CategoryIds(3, 7, 3) holds {"3","7"}, since the
         * duplicate 3 collapses in the set.
         */
        constructor(vararg values: Int) : this(values.mapTo(mutableSetOf()) { it.toString() })

        override val key: SearchKey = CATEGORY_IDS
        override val paramKey: String get() = key.paramKey

        override val label get() = key.label
        /**
         * Same union as the other Multiple classes; ids from both sides end up as strings in one
         * CategoryIds.
         */
        override fun merge(multiple: Multiple): Multiple {
            require(paramKey == multiple.paramKey) { "Both Multiple must have the same paramKey to be merged ($this, $multiple)" }
            return CategoryIds(values + multiple.values)
        }

        override fun describeContents(): Int = 0
        /**
         * Writes the count and then each id string, mirroring the ParcelCreator below.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(values.size)
            values.forEach { dest.writeString(it) }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CategoryIds> = ParcelCreator()
        }

        class ParcelCreator : Parcelable.Creator<CategoryIds> {
            /**
             * Rebuilds the set in written order from the count and strings.
             */
            override fun createFromParcel(parcel: Parcel): CategoryIds {
                val size = parcel.readInt()
                val values = LinkedHashSet<String>(size)
                repeat(size) { values.add(parcel.readString()!!) }
                return CategoryIds(values)
            }
            override fun newArray(size: Int) = arrayOfNulls<CategoryIds>(size)
        }
    }

    /**
     * Multiple filter bound to COOKING.
     */
    data class Cooking(override val values: Set<String>) : Multiple, Known {
        override val key: SearchKey = COOKING
        override val paramKey: String get() = key.paramKey

        override val label get() = key.label
        /**
         * Union merge; for example {"x"} merged with {"y"} gives {"x","y"}, and the paramKeys must
         * match.
         */
        override fun merge(multiple: Multiple): Multiple {
            require(paramKey == multiple.paramKey) { "Both Multiple must have the same paramKey to be merged ($this, $multiple)" }
            return Cooking(values + multiple.values)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(values.size)
            values.forEach { dest.writeString(it) }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Cooking> = ParcelCreator()
        }

        class ParcelCreator : Parcelable.Creator<Cooking> {
            /**
             * Reads the count, then that many strings, in the order writeToParcel wrote them.
             */
            override fun createFromParcel(parcel: Parcel): Cooking {
                val size = parcel.readInt()
                val values = LinkedHashSet<String>(size)
                repeat(size) { values.add(parcel.readString()!!) }
                return Cooking(values)
            }
            override fun newArray(size: Int) = arrayOfNulls<Cooking>(size)
        }
    }

    /**
     * Multiple filter bound to COST.
     */
    data class Cost(override val values: Set<String>) : Multiple, Known {
        override val key: SearchKey = COST
        override val paramKey: String get() = key.paramKey

        override val label get() = key.label
        /**
         * Cost({"1","2"}).merge with values {"2","3"} returns Cost({"1","2","3"}); an argument
         * with another paramKey makes require throw.
         */
        override fun merge(multiple: Multiple): Multiple {
            require(paramKey == multiple.paramKey) { "Both Multiple must have the same paramKey to be merged ($this, $multiple)" }
            return Cost(values + multiple.values)
        }

        override fun describeContents(): Int = 0
        /**
         * Same count-then-strings layout as every other Multiple here.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(values.size)
            values.forEach { dest.writeString(it) }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Cost> = ParcelCreator()
        }

        class ParcelCreator : Parcelable.Creator<Cost> {
            /**
             * Rebuilds a Cost from the count and strings; a missing or null string makes the !!
             * throw.
             */
            override fun createFromParcel(parcel: Parcel): Cost {
                val size = parcel.readInt()
                val values = LinkedHashSet<String>(size)
                repeat(size) { values.add(parcel.readString()!!) }
                return Cost(values)
            }
            override fun newArray(size: Int) = arrayOfNulls<Cost>(size)
        }
    }

    /**
     * Multiple filter bound to DIFFICULTY.
     */
    data class Difficulty(override val values: Set<String>) : Multiple, Known {
        override val key: SearchKey = DIFFICULTY
        override val paramKey: String get() = key.paramKey

        override val label get() = key.label
        /**
         * Union merge guarded by the paramKey check.
         */
        override fun merge(multiple: Multiple): Multiple {
            require(paramKey == multiple.paramKey) { "Both Multiple must have the same paramKey to be merged ($this, $multiple)" }
            return Difficulty(values + multiple.values)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(values.size)
            values.forEach { dest.writeString(it) }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Difficulty> = ParcelCreator()
        }

        class ParcelCreator : Parcelable.Creator<Difficulty> {
            /**
             * Reads back the count-then-strings layout into an ordered set.
             */
            override fun createFromParcel(parcel: Parcel): Difficulty {
                val size = parcel.readInt()
                val values = LinkedHashSet<String>(size)
                repeat(size) { values.add(parcel.readString()!!) }
                return Difficulty(values)
            }
            override fun newArray(size: Int) = arrayOfNulls<Difficulty>(size)
        }
    }

    /**
     * Multiple filter bound to EQUIPMENTS.
     */
    data class Equipments(override val values: Set<String>) : Multiple, Known {
        override val key: SearchKey = EQUIPMENTS
        override val paramKey: String get() = key.paramKey

        override val label get() = key.label
        /**
         * Returns a fresh Equipments; neither this param nor the argument is changed.
         */
        override fun merge(multiple: Multiple): Multiple {
            require(paramKey == multiple.paramKey) { "Both Multiple must have the same paramKey to be merged ($this, $multiple)" }
            return Equipments(values + multiple.values)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(values.size)
            values.forEach { dest.writeString(it) }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Equipments> = ParcelCreator()
        }

        class ParcelCreator : Parcelable.Creator<Equipments> {
            /**
             * Reads the count and strings into an ordered set for a new Equipments.
             */
            override fun createFromParcel(parcel: Parcel): Equipments {
                val size = parcel.readInt()
                val values = LinkedHashSet<String>(size)
                repeat(size) { values.add(parcel.readString()!!) }
                return Equipments(values)
            }
            override fun newArray(size: Int) = arrayOfNulls<Equipments>(size)
        }
    }

    /**
     * Multiple filter bound to FORMAT.
     */
    data class Format(override val values: Set<String>) : Multiple, Known {
        override val key: SearchKey = FORMAT
        override val paramKey: String get() = key.paramKey

        override val label get() = key.label
        /**
         * Union merge guarded by the paramKey check.
         */
        override fun merge(multiple: Multiple): Multiple {
            require(paramKey == multiple.paramKey) { "Both Multiple must have the same paramKey to be merged ($this, $multiple)" }
            return Format(values + multiple.values)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(values.size)
            values.forEach { dest.writeString(it) }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Format> = ParcelCreator()
        }

        class ParcelCreator : Parcelable.Creator<Format> {
            /**
             * Reads back the count-then-strings layout.
             */
            override fun createFromParcel(parcel: Parcel): Format {
                val size = parcel.readInt()
                val values = LinkedHashSet<String>(size)
                repeat(size) { values.add(parcel.readString()!!) }
                return Format(values)
            }
            override fun newArray(size: Int) = arrayOfNulls<Format>(size)
        }
    }

    /**
     * Multiple filter bound to FRENCH_ORIGIN.
     */
    data class FrenchOrigin(override val values: Set<String>) : Multiple, Known {
        override val key: SearchKey = FRENCH_ORIGIN
        override val paramKey: String get() = key.paramKey

        override val label get() = key.label
        /**
         * Union merge; the receiver's values keep their place at the front of the result.
         */
        override fun merge(multiple: Multiple): Multiple {
            require(paramKey == multiple.paramKey) { "Both Multiple must have the same paramKey to be merged ($this, $multiple)" }
            return FrenchOrigin(values + multiple.values)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(values.size)
            values.forEach { dest.writeString(it) }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FrenchOrigin> = ParcelCreator()
        }

        class ParcelCreator : Parcelable.Creator<FrenchOrigin> {
            /**
             * Reads back the count-then-strings layout.
             */
            override fun createFromParcel(parcel: Parcel): FrenchOrigin {
                val size = parcel.readInt()
                val values = LinkedHashSet<String>(size)
                repeat(size) { values.add(parcel.readString()!!) }
                return FrenchOrigin(values)
            }
            override fun newArray(size: Int) = arrayOfNulls<FrenchOrigin>(size)
        }
    }

    /**
     * Multiple filter bound to GLOBAL_ORIGIN.
     */
    data class GlobalOrigin(override val values: Set<String>) : Multiple, Known {
        override val key: SearchKey = GLOBAL_ORIGIN
        override val paramKey: String get() = key.paramKey

        override val label get() = key.label
        /**
         * Union merge guarded by the paramKey check.
         */
        override fun merge(multiple: Multiple): Multiple {
            require(paramKey == multiple.paramKey) { "Both Multiple must have the same paramKey to be merged ($this, $multiple)" }
            return GlobalOrigin(values + multiple.values)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(values.size)
            values.forEach { dest.writeString(it) }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<GlobalOrigin> = ParcelCreator()
        }

        class ParcelCreator : Parcelable.Creator<GlobalOrigin> {
            /**
             * Reads back the count-then-strings layout.
             */
            override fun createFromParcel(parcel: Parcel): GlobalOrigin {
                val size = parcel.readInt()
                val values = LinkedHashSet<String>(size)
                repeat(size) { values.add(parcel.readString()!!) }
                return GlobalOrigin(values)
            }
            override fun newArray(size: Int) = arrayOfNulls<GlobalOrigin>(size)
        }
    }

    /**
     * Flag filter bound to HAS_COVER; Flag classes have no merge, so only one value exists per
     * key.
     */
    data class HasCover(override val value: Boolean) : Flag, Known {
        override val key: SearchKey = HAS_COVER
        override val paramKey: String get() = key.paramKey

        override val label get() = key.label

        override fun describeContents(): Int = 0
        /**
         * The boolean goes out as an int because the parcel is written with writeInt: true is 1
         * and false is 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (value) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<HasCover> = ParcelCreator()
        }

        class ParcelCreator : Parcelable.Creator<HasCover> {
            /**
             * Any nonzero int reads back as true, so 1 gives true and 0 gives false.
             */
            override fun createFromParcel(parcel: Parcel) =
                HasCover(parcel.readInt() != 0)
            override fun newArray(size: Int) = arrayOfNulls<HasCover>(size)
        }
    }

    /**
     * Flag filter bound to HAS_STEP_BY_STEP, parceled as a 1 or 0 int.
     */
    data class HasStepByStep(override val value: Boolean) : Flag, Known {
        override val key: SearchKey = HAS_STEP_BY_STEP
        override val paramKey: String get() = key.paramKey

        override val label get() = key.label

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (value) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<HasStepByStep> = ParcelCreator()
        }

        class ParcelCreator : Parcelable.Creator<HasStepByStep> {
            /**
             * Nonzero reads as true, mirroring writeToParcel.
             */
            override fun createFromParcel(parcel: Parcel) =
                HasStepByStep(parcel.readInt() != 0)
            override fun newArray(size: Int) = arrayOfNulls<HasStepByStep>(size)
        }
    }

    /**
     * Flag filter bound to HAS_VIDEO, parceled as a 1 or 0 int.
     */
    data class HasVideo(override val value: Boolean) : Flag, Known {
        override val key: SearchKey = HAS_VIDEO
        override val paramKey: String get() = key.paramKey

        override val label get() = key.label

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (value) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<HasVideo> = ParcelCreator()
        }

        class ParcelCreator : Parcelable.Creator<HasVideo> {
            /**
             * Nonzero reads as true, mirroring writeToParcel.
             */
            override fun createFromParcel(parcel: Parcel) =
                HasVideo(parcel.readInt() != 0)
            override fun newArray(size: Int) = arrayOfNulls<HasVideo>(size)
        }
    }

    /**
     * Multiple filter bound to HOLIDAY.
     */
    data class Holiday(override val values: Set<String>) : Multiple, Known {
        override val key: SearchKey = HOLIDAY
        override val paramKey: String get() = key.paramKey

        override val label get() = key.label
        /**
         * Union merge guarded by the paramKey check.
         */
        override fun merge(multiple: Multiple): Multiple {
            require(paramKey == multiple.paramKey) { "Both Multiple must have the same paramKey to be merged ($this, $multiple)" }
            return Holiday(values + multiple.values)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(values.size)
            values.forEach { dest.writeString(it) }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Holiday> = ParcelCreator()
        }

        class ParcelCreator : Parcelable.Creator<Holiday> {
            /**
             * Reads back the count-then-strings layout.
             */
            override fun createFromParcel(parcel: Parcel): Holiday {
                val size = parcel.readInt()
                val values = LinkedHashSet<String>(size)
                repeat(size) { values.add(parcel.readString()!!) }
                return Holiday(values)
            }
            override fun newArray(size: Int) = arrayOfNulls<Holiday>(size)
        }
    }

    /**
     * Multiple filter bound to INGREDIENTS.
     */
    data class Ingredients(override val values: Set<String>) : Multiple, Known {
        override val key: SearchKey = INGREDIENTS
        override val paramKey: String get() = key.paramKey

        override val label get() = key.label
        /**
         * Union merge guarded by the paramKey check.
         */
        override fun merge(multiple: Multiple): Multiple {
            require(paramKey == multiple.paramKey) { "Both Multiple must have the same paramKey to be merged ($this, $multiple)" }
            return Ingredients(values + multiple.values)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(values.size)
            values.forEach { dest.writeString(it) }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Ingredients> = ParcelCreator()
        }

        class ParcelCreator : Parcelable.Creator<Ingredients> {
            /**
             * Reads back the count-then-strings layout.
             */
            override fun createFromParcel(parcel: Parcel): Ingredients {
                val size = parcel.readInt()
                val values = LinkedHashSet<String>(size)
                repeat(size) { values.add(parcel.readString()!!) }
                return Ingredients(values)
            }
            override fun newArray(size: Int) = arrayOfNulls<Ingredients>(size)
        }
    }

    /**
     * Unique filter bound to LEGACY_TAG, holding one string; compare LegacyTagId, which holds a
     * set.
     */
    data class LegacyTag(override val value: String) : Unique, Known {
        override val key: SearchKey = LEGACY_TAG
        override val paramKey: String get() = key.paramKey

        override val label get() = key.label

        override fun describeContents(): Int = 0
        /**
         * Writes only the string value; the key is fixed by the class.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(value)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LegacyTag> = ParcelCreator()
        }

        class ParcelCreator : Parcelable.Creator<LegacyTag> {
            /**
             * Reads the single string back; a null there makes the !! throw.
             */
            override fun createFromParcel(parcel: Parcel) =
                LegacyTag(parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<LegacyTag>(size)
        }
    }

    /**
     * Multiple filter bound to LEGACY_TAG_ID.
     */
    data class LegacyTagId(override val values: Set<String>) : Multiple, Known {
        override val key: SearchKey = LEGACY_TAG_ID
        override val paramKey: String get() = key.paramKey

        override val label get() = key.label
        /**
         * Union merge guarded by the paramKey check.
         */
        override fun merge(multiple: Multiple): Multiple {
            require(paramKey == multiple.paramKey) { "Both Multiple must have the same paramKey to be merged ($this, $multiple)" }
            return LegacyTagId(values + multiple.values)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(values.size)
            values.forEach { dest.writeString(it) }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LegacyTagId> = ParcelCreator()
        }

        class ParcelCreator : Parcelable.Creator<LegacyTagId> {
            /**
             * Reads back the count-then-strings layout.
             */
            override fun createFromParcel(parcel: Parcel): LegacyTagId {
                val size = parcel.readInt()
                val values = LinkedHashSet<String>(size)
                repeat(size) { values.add(parcel.readString()!!) }
                return LegacyTagId(values)
            }
            override fun newArray(size: Int) = arrayOfNulls<LegacyTagId>(size)
        }
    }

    /**
     * Multiple filter bound to MEAL.
     */
    data class Meal(override val values: Set<String>) : Multiple, Known {
        override val key: SearchKey = MEAL
        override val paramKey: String get() = key.paramKey

        override val label get() = key.label
        /**
         * Union merge guarded by the paramKey check.
         */
        override fun merge(multiple: Multiple): Multiple {
            require(paramKey == multiple.paramKey) { "Both Multiple must have the same paramKey to be merged ($this, $multiple)" }
            return Meal(values + multiple.values)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(values.size)
            values.forEach { dest.writeString(it) }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Meal> = ParcelCreator()
        }

        class ParcelCreator : Parcelable.Creator<Meal> {
            /**
             * Reads back the count-then-strings layout.
             */
            override fun createFromParcel(parcel: Parcel): Meal {
                val size = parcel.readInt()
                val values = LinkedHashSet<String>(size)
                repeat(size) { values.add(parcel.readString()!!) }
                return Meal(values)
            }
            override fun newArray(size: Int) = arrayOfNulls<Meal>(size)
        }
    }

    /**
     * Multiple filter bound to OCCASION.
     */
    data class Occasion(override val values: Set<String>) : Multiple, Known {
        override val key: SearchKey = OCCASION
        override val paramKey: String get() = key.paramKey

        override val label get() = key.label
        /**
         * Union merge guarded by the paramKey check.
         */
        override fun merge(multiple: Multiple): Multiple {
            require(paramKey == multiple.paramKey) { "Both Multiple must have the same paramKey to be merged ($this, $multiple)" }
            return Occasion(values + multiple.values)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(values.size)
            values.forEach { dest.writeString(it) }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Occasion> = ParcelCreator()
        }

        class ParcelCreator : Parcelable.Creator<Occasion> {
            /**
             * Reads back the count-then-strings layout.
             */
            override fun createFromParcel(parcel: Parcel): Occasion {
                val size = parcel.readInt()
                val values = LinkedHashSet<String>(size)
                repeat(size) { values.add(parcel.readString()!!) }
                return Occasion(values)
            }
            override fun newArray(size: Int) = arrayOfNulls<Occasion>(size)
        }
    }

    /**
     * Multiple filter bound to PRIMARY_INGREDIENTS, a different key from Ingredients, so both can
     * sit in one map at once.
     */
    data class PrimaryIngredients(override val values: Set<String>) : Multiple, Known {
        override val key: SearchKey = PRIMARY_INGREDIENTS
        override val paramKey: String get() = key.paramKey

        override val label get() = key.label
        /**
         * Union merge guarded by the paramKey check.
         */
        override fun merge(multiple: Multiple): Multiple {
            require(paramKey == multiple.paramKey) { "Both Multiple must have the same paramKey to be merged ($this, $multiple)" }
            return PrimaryIngredients(values + multiple.values)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(values.size)
            values.forEach { dest.writeString(it) }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PrimaryIngredients> = ParcelCreator()
        }

        class ParcelCreator : Parcelable.Creator<PrimaryIngredients> {
            /**
             * Reads back the count-then-strings layout.
             */
            override fun createFromParcel(parcel: Parcel): PrimaryIngredients {
                val size = parcel.readInt()
                val values = LinkedHashSet<String>(size)
                repeat(size) { values.add(parcel.readString()!!) }
                return PrimaryIngredients(values)
            }
            override fun newArray(size: Int) = arrayOfNulls<PrimaryIngredients>(size)
        }
    }

    /**
     * Unique filter bound to QUERY, carrying one string.
     */
    data class Query(override val value: String) : Unique, Known {
        override val key: SearchKey = QUERY
        override val paramKey: String get() = key.paramKey

        override val label get() = key.label

        override fun describeContents(): Int = 0
        /**
         * Writes only the string value; the key is fixed by the class.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(value)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Query> = ParcelCreator()
        }

        class ParcelCreator : Parcelable.Creator<Query> {
            /**
             * Reads the single string back; a null there makes the !! throw.
             */
            override fun createFromParcel(parcel: Parcel) =
                Query(parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<Query>(size)
        }
    }

    /**
     * Multiple filter bound to RATING; its values are kept as strings, not numbers.
     */
    data class Rating(override val values: Set<String>) : Multiple, Known {
        override val key: SearchKey = RATING
        override val paramKey: String get() = key.paramKey

        override val label get() = key.label
        /**
         * Union merge guarded by the paramKey check.
         */
        override fun merge(multiple: Multiple): Multiple {
            require(paramKey == multiple.paramKey) { "Both Multiple must have the same paramKey to be merged ($this, $multiple)" }
            return Rating(values + multiple.values)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(values.size)
            values.forEach { dest.writeString(it) }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Rating> = ParcelCreator()
        }

        class ParcelCreator : Parcelable.Creator<Rating> {
            /**
             * Reads back the count-then-strings layout.
             */
            override fun createFromParcel(parcel: Parcel): Rating {
                val size = parcel.readInt()
                val values = LinkedHashSet<String>(size)
                repeat(size) { values.add(parcel.readString()!!) }
                return Rating(values)
            }
            override fun newArray(size: Int) = arrayOfNulls<Rating>(size)
        }
    }

    /**
     * Multiple filter bound to RESTRICTION.
     */
    data class Restriction(override val values: Set<String>) : Multiple, Known {
        override val key: SearchKey = RESTRICTION
        override val paramKey: String get() = key.paramKey

        override val label get() = key.label
        /**
         * Union merge guarded by the paramKey check.
         */
        override fun merge(multiple: Multiple): Multiple {
            require(paramKey == multiple.paramKey) { "Both Multiple must have the same paramKey to be merged ($this, $multiple)" }
            return Restriction(values + multiple.values)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(values.size)
            values.forEach { dest.writeString(it) }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Restriction> = ParcelCreator()
        }

        class ParcelCreator : Parcelable.Creator<Restriction> {
            /**
             * Reads back the count-then-strings layout.
             */
            override fun createFromParcel(parcel: Parcel): Restriction {
                val size = parcel.readInt()
                val values = LinkedHashSet<String>(size)
                repeat(size) { values.add(parcel.readString()!!) }
                return Restriction(values)
            }
            override fun newArray(size: Int) = arrayOfNulls<Restriction>(size)
        }
    }

    /**
     * Multiple filter bound to SEASON.
     */
    data class Season(override val values: Set<String>) : Multiple, Known {
        /**
         * Builds the set from the arguments: Season("a", "b", "a") holds {"a","b"}.
         */
        constructor(vararg value: String) : this(value.toSet())

        override val key: SearchKey = SEASON
        override val paramKey: String get() = key.paramKey

        override val label get() = key.label
        /**
         * Union merge guarded by the paramKey check; it goes through the Set constructor, not the
         * vararg one.
         */
        override fun merge(multiple: Multiple): Multiple {
            require(paramKey == multiple.paramKey) { "Both Multiple must have the same paramKey to be merged ($this, $multiple)" }
            return Season(values + multiple.values)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(values.size)
            values.forEach { dest.writeString(it) }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Season> = ParcelCreator()
        }

        class ParcelCreator : Parcelable.Creator<Season> {
            /**
             * Reads back the count-then-strings layout.
             */
            override fun createFromParcel(parcel: Parcel): Season {
                val size = parcel.readInt()
                val values = LinkedHashSet<String>(size)
                repeat(size) { values.add(parcel.readString()!!) }
                return Season(values)
            }
            override fun newArray(size: Int) = arrayOfNulls<Season>(size)
        }
    }

    /**
     * Multiple filter bound to SERVICE.
     */
    data class Service(override val values: Set<String>) : Multiple, Known {
        override val key: SearchKey = SERVICE
        override val paramKey: String get() = key.paramKey

        override val label get() = key.label
        /**
         * The fully qualified SearchParam.Multiple is the same type as Multiple in the other
         * classes, so this override behaves like theirs.
         */
        override fun merge(multiple: SearchParam.Multiple): SearchParam.Multiple {
            require(paramKey == multiple.paramKey) { "Both Multiple must have the same paramKey to be merged ($this, $multiple)" }
            return Service(values + multiple.values)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(values.size)
            values.forEach { dest.writeString(it) }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Service> = ParcelCreator()
        }

        class ParcelCreator : Parcelable.Creator<Service> {
            /**
             * Reads back the count-then-strings layout.
             */
            override fun createFromParcel(parcel: Parcel): Service {
                val size = parcel.readInt()
                val values = LinkedHashSet<String>(size)
                repeat(size) { values.add(parcel.readString()!!) }
                return Service(values)
            }
            override fun newArray(size: Int) = arrayOfNulls<Service>(size)
        }
    }

    /**
     * Unique filter bound to SORT; a second Sort put into the same map replaces the first.
     */
    data class Sort(override val value: String) : Unique, Known {
        override val key: SearchKey = SORT
        override val paramKey: String get() = key.paramKey

        override val label get() = key.label

        override fun describeContents(): Int = 0
        /**
         * Writes only the string value.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(value)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Sort> = ParcelCreator()
        }

        class ParcelCreator : Parcelable.Creator<Sort> {
            /**
             * Reads the single string back; a null there makes the !! throw.
             */
            override fun createFromParcel(parcel: Parcel) =
                Sort(parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<Sort>(size)
        }
    }

    /**
     * Multiple filter bound to TASTE.
     */
    data class Taste(override val values: Set<String>) : Multiple, Known {
        override val key: SearchKey = TASTE
        override val paramKey: String get() = key.paramKey

        override val label get() = key.label
        /**
         * Union merge guarded by the paramKey check.
         */
        override fun merge(multiple: Multiple): Multiple {
            require(paramKey == multiple.paramKey) { "Both Multiple must have the same paramKey to be merged ($this, $multiple)" }
            return Taste(values + multiple.values)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(values.size)
            values.forEach { dest.writeString(it) }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Taste> = ParcelCreator()
        }

        class ParcelCreator : Parcelable.Creator<Taste> {
            /**
             * Reads back the count-then-strings layout.
             */
            override fun createFromParcel(parcel: Parcel): Taste {
                val size = parcel.readInt()
                val values = LinkedHashSet<String>(size)
                repeat(size) { values.add(parcel.readString()!!) }
                return Taste(values)
            }
            override fun newArray(size: Int) = arrayOfNulls<Taste>(size)
        }
    }

    /**
     * Multiple filter bound to TEMPERATURE.
     */
    data class Temperature(override val values: Set<String>) : Multiple, Known {
        override val key: SearchKey = TEMPERATURE
        override val paramKey: String get() = key.paramKey

        override val label
            get() = key.label

        /**
         * Union merge guarded by the paramKey check.
         */
        override fun merge(multiple: Multiple): Multiple {
            require(paramKey == multiple.paramKey) { "Both Multiple must have the same paramKey to be merged ($this, $multiple)" }
            return Temperature(values + multiple.values)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(values.size)
            values.forEach { dest.writeString(it) }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Temperature> = ParcelCreator()
        }

        class ParcelCreator : Parcelable.Creator<Temperature> {
            /**
             * Reads back the count-then-strings layout.
             */
            override fun createFromParcel(parcel: Parcel): Temperature {
                val size = parcel.readInt()
                val values = LinkedHashSet<String>(size)
                repeat(size) { values.add(parcel.readString()!!) }
                return Temperature(values)
            }
            override fun newArray(size: Int) = arrayOfNulls<Temperature>(size)
        }
    }

    /**
     * Multiple filter bound to THEME.
     */
    data class Theme(override val values: Set<String>) : Multiple, Known {
        override val key: SearchKey = THEME
        override val paramKey: String get() = key.paramKey

        override val label get() = key.label
        /**
         * Union merge guarded by the paramKey check.
         */
        override fun merge(multiple: Multiple): Multiple {
            require(paramKey == multiple.paramKey) { "Both Multiple must have the same paramKey to be merged ($this, $multiple)" }
            return Theme(values + multiple.values)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(values.size)
            values.forEach { dest.writeString(it) }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Theme> = ParcelCreator()
        }

        class ParcelCreator : Parcelable.Creator<Theme> {
            /**
             * Reads back the count-then-strings layout.
             */
            override fun createFromParcel(parcel: Parcel): Theme {
                val size = parcel.readInt()
                val values = LinkedHashSet<String>(size)
                repeat(size) { values.add(parcel.readString()!!) }
                return Theme(values)
            }
            override fun newArray(size: Int) = arrayOfNulls<Theme>(size)
        }
    }

    /**
     * Multiple filter bound to TIME.
     */
    data class Time(override val values: Set<String>) : Multiple, Known {
        override val key: SearchKey = TIME
        override val paramKey: String get() = key.paramKey

        override val label
            get() = key.label

        /**
         * Union merge guarded by the paramKey check.
         */
        override fun merge(multiple: Multiple): Multiple {
            require(paramKey == multiple.paramKey) { "Both Multiple must have the same paramKey to be merged ($this, $multiple)" }
            return Time(values + multiple.values)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(values.size)
            values.forEach { dest.writeString(it) }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Time> = ParcelCreator()
        }

        class ParcelCreator : Parcelable.Creator<Time> {
            /**
             * Reads back the count-then-strings layout.
             */
            override fun createFromParcel(parcel: Parcel): Time {
                val size = parcel.readInt()
                val values = LinkedHashSet<String>(size)
                repeat(size) { values.add(parcel.readString()!!) }
                return Time(values)
            }
            override fun newArray(size: Int) = arrayOfNulls<Time>(size)
        }
    }

    /**
     * Multiple filter bound to TYPE.
     */
    data class Type(override val values: Set<String>) : Multiple, Known {
        override val key: SearchKey = TYPE
        override val paramKey: String get() = key.paramKey

        override val label get() = key.label
        /**
         * Union merge guarded by the paramKey check.
         */
        override fun merge(multiple: Multiple): Multiple {
            require(paramKey == multiple.paramKey) { "Both Multiple must have the same paramKey to be merged ($this, $multiple)" }
            return Type(values + multiple.values)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(values.size)
            values.forEach { dest.writeString(it) }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Type> = ParcelCreator()
        }

        class ParcelCreator : Parcelable.Creator<Type> {
            /**
             * Reads back the count-then-strings layout.
             */
            override fun createFromParcel(parcel: Parcel): Type {
                val size = parcel.readInt()
                val values = LinkedHashSet<String>(size)
                repeat(size) { values.add(parcel.readString()!!) }
                return Type(values)
            }
            override fun newArray(size: Int) = arrayOfNulls<Type>(size)
        }
    }

    /**
     * Fallback for entries fromEntry cannot map to a SearchKey, or whose creation fails; it is not
     * Known, so paramKey is a constructor field and takes part in equals and hashCode.
     */
    data class Unknown(override val paramKey: String, override val values: Set<String>) : Multiple {
        /**
         * With no SearchKey to ask, the raw paramKey is also shown as the label.
         */
        override val label: String get() = paramKey

        /**
         * Any Multiple with the same paramKey is accepted, and the result is always an Unknown
         * with that paramKey.
         */
        override fun merge(multiple: Multiple): Multiple {
            require(paramKey == multiple.paramKey) { "Both Multiple must have the same paramKey to be merged ($this, $multiple)" }
            return Unknown(paramKey, values + multiple.values)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Unlike the Known classes, the paramKey must travel in the parcel, so it is written
            // first, then the count and the values.
            dest.writeString(paramKey)
            dest.writeInt(values.size)
            values.forEach { dest.writeString(it) }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Unknown> = ParcelCreator()
        }

        class ParcelCreator : Parcelable.Creator<Unknown> {
            override fun createFromParcel(parcel: Parcel): Unknown {
                // Order must match writeToParcel: paramKey, then count, then that many strings.
                val paramKey = parcel.readString()!!
                val size = parcel.readInt()
                val values = LinkedHashSet<String>(size)
                repeat(size) { values.add(parcel.readString()!!) }
                return Unknown(paramKey, values)
            }
            override fun newArray(size: Int) = arrayOfNulls<Unknown>(size)
        }
    }

    /**
     * Flag filter bound to VIDEO_GENERATED, parceled as a 1 or 0 int.
     */
    data class VideoGenerated(override val value: Boolean) : Flag, Known {
        override val key: SearchKey = VIDEO_GENERATED
        override val paramKey: String get() = key.paramKey

        override val label get() = key.label

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (value) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<VideoGenerated> = ParcelCreator()
        }

        class ParcelCreator : Parcelable.Creator<VideoGenerated> {
            /**
             * Nonzero reads as true, mirroring writeToParcel.
             */
            override fun createFromParcel(parcel: Parcel) =
                VideoGenerated(parcel.readInt() != 0)
            override fun newArray(size: Int) = arrayOfNulls<VideoGenerated>(size)
        }
    }

    /**
     * Multiple filter bound to VIDEO_TYPE.
     */
    data class VideoType(override val values: Set<String>) : Multiple, Known {
        override val key: SearchKey = VIDEO_TYPE
        override val paramKey: String get() = key.paramKey

        override val label get() = key.label
        /**
         * Union merge guarded by the paramKey check.
         */
        override fun merge(multiple: Multiple): Multiple {
            require(paramKey == multiple.paramKey) { "Both Multiple must have the same paramKey to be merged ($this, $multiple)" }
            return VideoType(values + multiple.values)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(values.size)
            values.forEach { dest.writeString(it) }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<VideoType> = ParcelCreator()
        }

        class ParcelCreator : Parcelable.Creator<VideoType> {
            /**
             * Reads back the count-then-strings layout.
             */
            override fun createFromParcel(parcel: Parcel): VideoType {
                val size = parcel.readInt()
                val values = LinkedHashSet<String>(size)
                repeat(size) { values.add(parcel.readString()!!) }
                return VideoType(values)
            }
            override fun newArray(size: Int) = arrayOfNulls<VideoType>(size)
        }
    }

    /**
     * Static helpers for building params from raw entries and storing them by paramKey.
     */
    companion object {
        // Builds the param of the key matching the entry, falling back to Unknown.
        fun fromEntry(entry: Map.Entry<String, Collection<String>>): SearchParam {
            // From here on, key means the SearchKey matching the entry's key, or null.
            val paramKey = entry.key
            // Scans every SearchKey for an exact, case-sensitive paramKey match; if two keys share
            // a paramKey, the first one in declaration order wins.
            val key = SearchKey.values().firstOrNull { it.paramKey == paramKey }
            // A Set is used as is, without copying, while any other collection is deduplicated in
            // iteration order, so ["a","b","a"] becomes {"a","b"}; the cast to Set<String> is
            // unchecked because of erasure.
            val values = entry.value as? Set<String> ?: entry.value.toSet()

            // Only NoSuchElementException and UnsupportedOperationException are turned into an
            // Unknown; other exceptions leave this method.
            return try {
                if (key != null) {
                    when (key.kind) {
                        // Takes only the first value of the set and ignores the rest; an empty
                        // collection makes first() throw NoSuchElementException, which yields an
                        // Unknown.
                        ResultKind.UNIQUE -> key.createUnique(values.first())
                        // Passes the whole set, so an empty collection is not caught by first()
                        // here and goes to createMultiple as is.
                        ResultKind.MULTIPLE -> key.createMultiple(values)
                        // String.toBoolean is true only for "true" in any letter case: "TRUE"
                        // gives true, while "1" or "yes" gives false; an empty collection yields
                        // an Unknown through NoSuchElementException.
                        ResultKind.FLAG -> key.createFlag(values.first().toBoolean())
                    }
                        .also {
                            // Checks that the created param reports the same key that was looked
                            // up; on a mismatch require throws IllegalArgumentException, which no
                            // catch below handles, so it leaves fromEntry.
                            require(it is Known && it.key == key) {
                                "The key seems to be misconfigured for this param"
                            }
                        }
                } else {
                    // No SearchKey matched, so the values are kept under the raw paramKey.
                    Unknown(paramKey, values)
                }
            } catch (e: NoSuchElementException) {
                // Reached when first() finds no values for a UNIQUE or FLAG key.
                Unknown(paramKey, values)
            } catch (e: UnsupportedOperationException) {
                // Reached when a create call for the key throws UnsupportedOperationException; the
                // entry is kept as an Unknown rather than dropped.
                Unknown(paramKey, values)
            }
        }

        /**
         * Stores the param under its paramKey, replacing any param already there without merging,
         * and returns the replaced param or null.
         */
        fun putParam(
            params: MutableMap<String, SearchParam>, param: SearchParam
        ) = params.put(param.paramKey, param)

        /**
         * Puts each param in argument order, so when two share a paramKey the later one wins;
         * Multiple values are not merged here.
         */
        fun putAllParams(
            map: MutableMap<String, SearchParam>, vararg params: SearchParam
        ) = params.forEach { map.put(it.paramKey, it) }
    }
}
