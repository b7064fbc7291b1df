/*
 * Recipe is the full recipe model: kotlinx.serialization decodes it from JSON, it crosses Android
 * component boundaries as a Parcelable, and it can be reduced to a LightRecipe. Fields without a
 * JSON value take the defaults in the primary constructor. The transient ids are derived from the
 * embedded users, and service is computed from tags when each instance is built. writeToParcel and
 * CREATOR.createFromParcel form one binary layout and must change together, field by field and in
 * the same order. equals and hashCode are written by hand and cover the same field set.
 */
package com.gardenor.food.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.common.collect.ImmutableListMultimap
import com.google.common.collect.ListMultimap
import com.gardenor.food.ads.AdsTargetingValue
import java.time.Duration
import java.time.Instant
import java.time.ZonedDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import app.article2.MultimapSerializer
import app.serializers.DurationAsMinutesSerializer
import app.util.collections.asMapView
import parceling.readMultimap
import app.serializers.ZonedDateTimeSerializer

/**
 * Transient fields are never read from JSON, so after decoding authorId is author's id or 0
 * (author id 42 gives 42, no author gives 0), and isFavorite and savedTimestamp are always false
 * and null. canChangePortion has no default, so JSON without it fails to decode.
 */
@Serializable
data class Recipe(
        @SerialName("@id") override val id: Long,
        override val title: String,
        val url: String? = null,
        @SerialName("chapo") val header: String? = null,
        val rateTotal: Long = 0,
        val rateCount: Long = 0,
        val commentsCount: Int = 0,
        override val author: User? = null,
        @Transient val authorId: Long = author?.id ?: 0,
        @SerialName("sponsored") override val isSponsored: Boolean = false,
        @SerialName("eligible_ingredient_quantity_variation") val canChangePortion: Boolean,
        @SerialName("cover") override val cover: Photo? = null,
        override val video: Video? = null,
        @Contextual val advice: Advice? = null,
        @SerialName("advice_author") val adviceAuthor: User? = null,
        @Transient val adviceAuthorId: Long = adviceAuthor?.id ?: 0,
        val cost: Int? = null,
        val difficulty: Int? = null,
        @Serializable(with = DurationAsMinutesSerializer::class) val totalTime: Duration? = null,
        val timeDetails: RecipeTimeDetails? = null,
        val serving: Serving? = null,
        @SerialName("ingredientsByStep") val ingredients: List<IngredientGroup?> = emptyList(),
        val equipments: List<Equipment?> = emptyList(),
        @SerialName("nutritional_values") val nutritionalValues: NutritionalValues? = null,
        @SerialName("steps") val steps: StepList = StepList(),
        @SerialName("tags") @Serializable(with = MultimapSerializer::class)
        val tags: ListMultimap<String, String> = ImmutableListMultimap.of(),
        @SerialName("ads") val ads: Map<String, AdsTargetingValue> = emptyMap(),
        @SerialName("date") @Serializable(with = ZonedDateTimeSerializer::class) val date: ZonedDateTime? = null,
        @Transient override val isFavorite: Boolean = false,
        @Transient override val savedTimestamp: Instant? = null
) : AbstractRecipe(), FullVersion<LightRecipe> {

    // Recipe without author, ingredients, equipments and steps
    constructor(
            id: Long,
            title: String,
            url: String?,
            header: String?,
            rateTotal: Long,
            rateCount: Long,
            commentsCount: Int,
            authorId: Long,
            isSponsored: Boolean,
            canChangePortion: Boolean,
            cover: Photo?,
            video: Video?,
            advice: Advice?,
            adviceAuthorId: Long,
            cost: Int?,
            difficulty: Int?,
            totalTime: Duration?,
            timeDetails: RecipeTimeDetails?,
            serving: Serving?,
            nutritionalValues: NutritionalValues?,
            tags: ListMultimap<String, String>,
            ads: Map<String, AdsTargetingValue>,
            date: ZonedDateTime?,
            savedTimestamp: Instant?
    ) : this(
            id, title, url, header, rateTotal, rateCount, commentsCount, null, authorId, isSponsored,
            canChangePortion, cover, video, advice, null, adviceAuthorId, cost, difficulty, totalTime, timeDetails,
            serving, emptyList(), emptyList(), nutritionalValues, StepList(), tags, ads, date, false, savedTimestamp
    )

    // Holds author and then adviceAuthor with nulls dropped, so it has zero to two entries; it is
    // computed once when the instance is built.
    val users: List<User> = listOfNotNull(author, adviceAuthor)

    // Service taken from the tags of the categories listed in SERVICE_LABELS
    override var service: RecipeService = SERVICE_LABELS.mapNotNull { tags[it].firstOrNull() }.firstOrNull()
            ?.let { RecipeService.Some(it) }
            ?: RecipeService.None

    // As for the light recipe: views are the rating count, servings the serving quantity, duration
    // the total time, and the ads targeting the ads values.
    override val viewCount: Long
        get() = rateCount

    // Null whenever serving is null, so callers cannot tell a missing serving from a serving
    // without a quantity.
    override val servings: Int?
        get() = serving?.quantity

    override val duration: Duration?
        get() = totalTime

    override val adsTargeting: Map<String, AdsTargetingValue>
        get() = ads

    // Reports rateTotal, not rateCount; viewCount takes rateCount.
    override val likeCount: Long
        get() = rateTotal

    // Takes only Some, so this never resets service to None. The value lives in a body property,
    // so copy(), equals, hashCode and parcelling ignore it. copy() and createFromParcel both
    // recompute service from tags, which drops any value set here.
    fun updateService(some: RecipeService.Some) {
        service = some
    }

    // Builds a new LightRecipe on every access. It keeps identity, author, rating, media, cost,
    // difficulty, time and saved state, and drops url, header, advice, ingredients, equipments,
    // steps, tags, ads and date.
    override val entity: LightRecipe get() = LightRecipe(
            id,
            title,
            author,
            authorId,
            isSponsored,
            rateTotal,
            rateCount,
            cover,
            video,
            cost,
            difficulty,
            totalTime,
            isFavorite,
            savedTimestamp
    )

    // Compares every constructor field except savedTimestamp, and never compares service. Two
    // recipes that differ only in when they were saved are therefore equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other gives a null javaClass, so this returns false before the cast below.
        if (javaClass != other?.javaClass) return false

        // The cast cannot fail here because the class check above already matched.
        other as Recipe

        if (id != other.id) return false
        if (title != other.title) return false
        if (url != other.url) return false
        if (header != other.header) return false
        if (rateTotal != other.rateTotal) return false
        if (rateCount != other.rateCount) return false
        if (commentsCount != other.commentsCount) return false
        if (author != other.author) return false
        if (authorId != other.authorId) return false
        if (cover != other.cover) return false
        if (video != other.video) return false
        if (advice != other.advice) return false
        if (adviceAuthor != other.adviceAuthor) return false
        if (adviceAuthorId != other.adviceAuthorId) return false
        if (cost != other.cost) return false
        if (difficulty != other.difficulty) return false
        if (totalTime != other.totalTime) return false
        if (timeDetails != other.timeDetails) return false
        if (serving != other.serving) return false
        if (ingredients != other.ingredients) return false
        if (equipments != other.equipments) return false
        if (nutritionalValues != other.nutritionalValues) return false
        if (steps != other.steps) return false
        if (tags != other.tags) return false
        if (ads != other.ads) return false
        if (date != other.date) return false
        if (isFavorite != other.isFavorite) return false
        if (isSponsored != other.isSponsored) return false
        return canChangePortion == other.canChangePortion
    }

    // Mixes exactly the fields that equals compares, so equal recipes always hash equally. Each
    // step multiplies by 31 and adds the next field. Null fields add 0, and Int fields such as
    // commentsCount, cost and difficulty add their own value.
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (header?.hashCode() ?: 0)
        result = 31 * result + rateTotal.hashCode()
        result = 31 * result + rateCount.hashCode()
        result = 31 * result + commentsCount
        result = 31 * result + (author?.hashCode() ?: 0)
        result = 31 * result + authorId.hashCode()
        result = 31 * result + (cover?.hashCode() ?: 0)
        result = 31 * result + (video?.hashCode() ?: 0)
        result = 31 * result + (advice?.hashCode() ?: 0)
        result = 31 * result + (adviceAuthor?.hashCode() ?: 0)
        result = 31 * result + adviceAuthorId.hashCode()
        result = 31 * result + (cost ?: 0)
        result = 31 * result + (difficulty ?: 0)
        result = 31 * result + (totalTime?.hashCode() ?: 0)
        result = 31 * result + (timeDetails?.hashCode() ?: 0)
        result = 31 * result + (serving?.hashCode() ?: 0)
        result = 31 * result + ingredients.hashCode()
        result = 31 * result + equipments.hashCode()
        result = 31 * result + (nutritionalValues?.hashCode() ?: 0)
        result = 31 * result + steps.hashCode()
        result = 31 * result + tags.hashCode()
        result = 31 * result + ads.hashCode()
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + isFavorite.hashCode()
        result = 31 * result + isSponsored.hashCode()
        result = 31 * result + canChangePortion.hashCode()
        return result
    }

    // Returns 0 because no field writes a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    // Each nullable object is written as an int flag, 0 for null and 1 for present, followed by
    // its body only when present. For example, a null cover writes just 0, and the reader sees 0
    // and skips Photo.CREATOR. createFromParcel reads in exactly this order, so any change here
    // must be mirrored there.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(url)
        parcel.writeString(header)
        parcel.writeLong(rateTotal)
        parcel.writeLong(rateCount)
        parcel.writeInt(commentsCount)
        if (author == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            author.writeToParcel(parcel, flags)
        }
        // authorId is written separately from author so it survives when author is null, as with
        // the secondary constructor.
        parcel.writeLong(authorId)
        // Booleans are written as ints; the reader treats any nonzero value as true.
        parcel.writeInt(if (isSponsored) 1 else 0)
        parcel.writeInt(if (canChangePortion) 1 else 0)
        if (cover == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            cover.writeToParcel(parcel, flags)
        }
        if (video == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            video.writeToParcel(parcel, flags)
        }
        if (advice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            advice.writeToParcel(parcel, flags)
        }
        if (adviceAuthor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            adviceAuthor.writeToParcel(parcel, flags)
        }
        parcel.writeLong(adviceAuthorId)
        // The flag keeps a null cost distinct from a cost of 0. The nullable difficulty below uses
        // the same pattern.
        if (cost == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(cost)
        }
        if (difficulty == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(difficulty)
        }
        // writeSerializable takes a null totalTime directly, and readSerializable hands that null
        // back, so no flag is needed.
        parcel.writeSerializable(totalTime)
        if (timeDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            timeDetails.writeToParcel(parcel, flags)
        }
        if (serving == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            serving.writeToParcel(parcel, flags)
        }
        // Writes the size first, then a flag and body for each element, because the list may
        // contain null entries. For example, [g1, null] writes 2, 1, the body of g1, then 0.
        parcel.writeInt(ingredients.size)
        for (group in ingredients) {
            if (group == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                group.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(equipments.size)
        for (equipment in equipments) {
            if (equipment == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                equipment.writeToParcel(parcel, flags)
            }
        }
        if (nutritionalValues == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            nutritionalValues.writeToParcel(parcel, flags)
        }
        // steps is never null, so it is written without a flag.
        steps.writeToParcel(parcel, flags)
        // Written as a map of lists. readMultimap has to read that same layout back.
        parcel.writeMap(tags.asMapView())
        // Written as a count followed by key and value pairs. The reader rebuilds them into a
        // LinkedHashMap in this same order.
        parcel.writeInt(ads.size)
        for ((key, value) in ads) {
            parcel.writeString(key)
            parcel.writeParcelable(value, flags)
        }
        parcel.writeSerializable(date)
        parcel.writeInt(if (isFavorite) 1 else 0)
        // savedTimestamp is parcelled even though equals ignores it. service is not written at
        // all.
        parcel.writeSerializable(savedTimestamp)
    }

    companion object {
        /**
         * Labels are tried in this order, and the first one with a tag value wins, taking its
         * first value. For example, if only the second label is tagged with "X", service becomes
         * Some("X"). If no label has a value, service is None.
         */
        @JvmField
        val SERVICE_LABELS: Sequence<String> = sequenceOf("Place dans le service", "Type de recette")

        @JvmField
        val CREATOR: Parcelable.Creator<Recipe> = object : Parcelable.Creator<Recipe> {
            // Kotlin evaluates named arguments in the order written, so the order of these lines
            // is the read order and must match writeToParcel. A null title throws here.
            override fun createFromParcel(parcel: Parcel): Recipe = Recipe(
                    id = parcel.readLong(),
                    title = parcel.readString()!!,
                    url = parcel.readString(),
                    header = parcel.readString(),
                    rateTotal = parcel.readLong(),
                    rateCount = parcel.readLong(),
                    commentsCount = parcel.readInt(),
                    author = if (parcel.readInt() == 0) null else User.CREATOR.createFromParcel(parcel),
                    authorId = parcel.readLong(),
                    isSponsored = parcel.readInt() != 0,
                    canChangePortion = parcel.readInt() != 0,
                    cover = if (parcel.readInt() == 0) null else Photo.CREATOR.createFromParcel(parcel),
                    video = if (parcel.readInt() == 0) null else Video.CREATOR.createFromParcel(parcel),
                    advice = if (parcel.readInt() == 0) null else Advice.CREATOR.createFromParcel(parcel),
                    adviceAuthor = if (parcel.readInt() == 0) null else User.CREATOR.createFromParcel(parcel),
                    adviceAuthorId = parcel.readLong(),
                    cost = if (parcel.readInt() == 0) null else parcel.readInt(),
                    difficulty = if (parcel.readInt() == 0) null else parcel.readInt(),
                    totalTime = parcel.readSerializable() as Duration?,
                    timeDetails = if (parcel.readInt() == 0) null else RecipeTimeDetails.CREATOR.createFromParcel(parcel),
                    serving = if (parcel.readInt() == 0) null else parcelableCreator<Serving>().createFromParcel(parcel),
                    ingredients = List(parcel.readInt()) { if (parcel.readInt() == 0) null else IngredientGroup.CREATOR.createFromParcel(parcel) },
                    equipments = List(parcel.readInt()) { if (parcel.readInt() == 0) null else Equipment.CREATOR.createFromParcel(parcel) },
                    nutritionalValues = if (parcel.readInt() == 0) null else NutritionalValues.CREATOR.createFromParcel(parcel),
                    steps = StepList.CREATOR.createFromParcel(parcel),
                    tags = parcel.readMultimap(),
                    ads = parcel.readInt().let { size ->
                        LinkedHashMap<String, AdsTargetingValue>(size).also { map ->
                            repeat(size) {
                                // Keys and values are read with non-null assertions, so a null
                                // value in the parcel throws. Values are loaded with Recipe's
                                // class loader.
                                map[parcel.readString()!!] = parcel.readParcelable(Recipe::class.java.classLoader)!!
                            }
                        }
                    },
                    date = parcel.readSerializable() as ZonedDateTime?,
                    isFavorite = parcel.readInt() != 0,
                    savedTimestamp = parcel.readSerializable() as Instant?
            )

            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<Recipe?> = arrayOfNulls(size)
        }
    }
}
