/*
 * Models what a list screen opens as a parcelable sealed hierarchy: either one entity, which may
 * be loaded or known only by its id, or a list that is fixed or loaded page by page. Each concrete
 * variant writes its fields to a Parcel in a set order, and its CREATOR reads them back in that
 * same order, so the two must be changed together. List variants carry the entities loaded so far.
 * Their withoutData returns a copy with an empty list but the same identity. Every concrete
 * variant hands matching against a ListQuery to ItemMatcher.
 */
package com.gardenor.food.common

import android.os.Parcel
import android.os.Parcelable
import listing.EmptyViewDefaults
import listing.ListQuery
import matching.ItemMatcher
import com.gardenor.food.model.FullVersion
import com.gardenor.food.model.IndexedFoodEntity
import com.gardenor.food.store.FavoriteKey
import com.gardenor.food.store.PagedRequestKey
import com.gardenor.food.store.RequestKey
import com.gardenor.food.tagging.source.RecipeSource
import com.gardenor.food.tagging.source.Source

/**
 * Describes the item(s) opened from a list: either a single item or a list of items.
 */
sealed interface ItemInfo<T : IndexedFoodEntity> : Parcelable, EmptyViewDefaults {

    /**
     * Info about a single item, either loaded ([Item]) or only known by its id ([Id]).
     */
    sealed interface Single<T : IndexedFoodEntity> : ItemInfo<T> {

        /**
         * The loaded item, or null when only its id is known.
         */
        val item: T?

        /**
         * A full version opens as its entity, keeping source and title; anything else is returned
         * as is.
         */
        @Suppress("UNCHECKED_CAST")
        fun toSingle(): Single<T> {
            // The property is copied into a local because an interface property cannot be
            // smart-cast, and the check on the next line needs a stable value to cast.
            val item = item
            // An Item wrapping a FullVersion whose entity is E becomes Item(E, same source, same
            // title). An Id, or an Item that already holds a plain entity, is returned unchanged.
            return if (this is Item && item is FullVersion<*>) Item(item.entity as T, source, title) else this
        }

        /**
         * The variant used when the entity itself is at hand. Its id is derived from that entity
         * rather than passed in.
         */
        data class Item<T : IndexedFoodEntity>(
            override val item: T,
            override val source: Source,
            override val title: String?
        ) : Single<T>, Parcelable {

            /**
             * Read once at construction, so id and item.id agree for the life of the object.
             */
            override val id: Long = item.id
            /**
             * A single entity has nothing further to page in.
             */
            override val hasMoreData: Boolean = false

            constructor() : this(
                item = null ?: throw NullPointerException(),
                source = null ?: throw NullPointerException(),
                title = null
            )

            /**
             * Matching is delegated so that all variants share one matching rule in ItemMatcher.
             */
            override fun matches(query: ListQuery) = ItemMatcher.matches(this, query)


            override fun describeContents() = 0

            /**
             * The layout is item, source, title. createFromParcel must read these in exactly this
             * order.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeParcelable(item, flags)
                out.writeParcelable(source, flags)
                out.writeString(title)
            }

            companion object CREATOR : Parcelable.Creator<Item<*>> {

                /**
                 * Both readParcelable calls use Item's class loader. The `!!` makes a missing item
                 * or source throw NullPointerException. The type argument is fixed to
                 * IndexedFoodEntity, since the real type is not stored in the parcel.
                 */
                override fun createFromParcel(parcel: Parcel): Item<*> {
                    return Item<IndexedFoodEntity>(
                        item = parcel.readParcelable(Item::class.java.classLoader)!!,
                        source = parcel.readParcelable(Item::class.java.classLoader)!!,
                        title = parcel.readString()
                    )
                }

                /**
                 * Required by Parcelable.Creator for building typed arrays of this class.
                 */
                override fun newArray(size: Int): Array<Item<*>?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * The variant used when only the entity's id is known. item stays null, so consumers must
         * load the entity by id themselves.
         */
        data class Id<T : IndexedFoodEntity>(
            override val id: Long,
            override val source: Source,
            override val title: String?
        ) : Single<T>, Parcelable {

            override val item: T? = null
            override val hasMoreData: Boolean = false

            override fun matches(query: ListQuery) = ItemMatcher.matches(this, query)


            override fun describeContents() = 0

            /**
             * Unlike Item, only the long id is stored, so no entity is written to the parcel.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeLong(id)
                out.writeParcelable(source, flags)
                out.writeString(title)
            }

            companion object CREATOR : Parcelable.Creator<Id<*>> {

                /**
                 * Reads id, source, title in the order writeToParcel wrote them. A null source
                 * throws through `!!`.
                 */
                override fun createFromParcel(parcel: Parcel): Id<*> {
                    return Id<IndexedFoodEntity>(
                        id = parcel.readLong(),
                        source = parcel.readParcelable(Id::class.java.classLoader)!!,
                        title = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<Id<*>?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Info about a list of items.
     */
    sealed interface Multiple<T : IndexedFoodEntity> : ItemInfo<T> {

        /**
         * Fixed lists report page 1. Paged lists carry the last page they actually fetched.
         */
        val lastLoadedPage: Int

        /**
         * Distinguishes kinds of list. Data uses a constant string, Singleton its own type string,
         * and Keyed and Paged the runtime class of their request key.
         */
        val type: Any?

        val loadedData: List<T>

        /**
         * Gives a copy with an empty loadedData that keeps every other field. This lets the list's
         * identity be passed around without its entities.
         */
        fun withoutData(): Multiple<T>

        /**
         * Base for lists whose contents are complete once built. They stay on page 1 with
         * hasMoreData false, and all of them match through ItemMatcher.
         */
        sealed class Fixed<T : IndexedFoodEntity> : Multiple<T> {

            override val lastLoadedPage: Int = 1
            override val hasMoreData = false

            override fun matches(query: ListQuery) = ItemMatcher.matches(this, query)

            /**
             * A fixed list of already loaded items.
             */
            data class Data<T : IndexedFoodEntity>(
                override val id: Long,
                override val source: Source,
                override val loadedData: List<T>,
                override val title: String?
            ) : Fixed<T>(), Parcelable {

                // Convenience form that takes a RecipeSource and leaves the title null.
                constructor(id: Long, source: RecipeSource, loadedData: List<T>) : this(id, source, loadedData, null)

                // Every Data instance has this same value, so type does not tell one Data list
                // from another.
                override val type = "fixedData"

                override fun withoutData(): Multiple<T> = Data(id, source, emptyList(), title)

                override fun describeContents() = 0

                // The layout is id, source, entity count, each entity, title. The count comes
                // first so the reader knows how many entities to read back.
                override fun writeToParcel(out: Parcel, flags: Int) {
                    out.writeLong(id)
                    out.writeParcelable(source, flags)
                    out.writeInt(loadedData.size)
                    loadedData.forEach { out.writeParcelable(it, flags) }
                    out.writeString(title)
                }

                companion object CREATOR : Parcelable.Creator<Data<*>> {

                    override fun createFromParcel(parcel: Parcel): Data<*> {
                        return Data<IndexedFoodEntity>(
                            id = parcel.readLong(),
                            source = parcel.readParcelable(Data::class.java.classLoader)!!,
                            loadedData = List(parcel.readInt()) {
                                // Called once for each index from the count written earlier, so
                                // entities come back in their original order. An empty list writes
                                // a count of 0 and reads back none.
                                parcel.readParcelable(Data::class.java.classLoader)!!
                            },
                            title = parcel.readString()
                        )
                    }

                    override fun newArray(size: Int): Array<Data<*>?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * A fixed list of items identified by a type string.
             */
            data class Singleton<T : IndexedFoodEntity>(

                override val id: Long,
                override val source: Source,
                override val type: String,
                override val loadedData: List<T>,
                override val title: String?

            ) : Fixed<T>(), Parcelable {

                /**
                 * Same as the primary constructor with the title left null.
                 */
                constructor(id: Long, source: Source, type: String, loadedData: List<T>) : this(
                    id = id,
                    source = source,
                    type = type,
                    loadedData = loadedData,
                    title = null
                )

                override fun withoutData(): Multiple<T> = Singleton(id, source, type, emptyList(), title)
                override fun describeContents() = 0

                /**
                 * The layout is id, source, type, entity count, each entity, title.
                 */
                override fun writeToParcel(out: Parcel, flags: Int) {
                    out.writeLong(id)
                    out.writeParcelable(source, flags)
                    out.writeString(type)
                    out.writeInt(loadedData.size)
                    loadedData.forEach { out.writeParcelable(it, flags) }
                    out.writeString(title)
                }

                companion object CREATOR : Parcelable.Creator<Singleton<*>> {

                    override fun createFromParcel(parcel: Parcel): Singleton<*> {
                        // type is read with `!!`, so a parcel holding a null type string fails
                        // with NullPointerException rather than building a Singleton without a
                        // type.
                        return Singleton<IndexedFoodEntity>(
                            id = parcel.readLong(),
                            source = parcel.readParcelable(Singleton::class.java.classLoader)!!,
                            type = parcel.readString()!!,
                            loadedData = List(parcel.readInt()) {
                                parcel.readParcelable(Singleton::class.java.classLoader)!!
                            },
                            title = parcel.readString()
                        )
                    }

                    override fun newArray(size: Int): Array<Singleton<*>?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * A fixed list of items along with the request key they were loaded with.
             */
            data class Keyed<T : IndexedFoodEntity>(
                override val id: Long,
                override val source: Source,
                val requestKey: RequestKey,
                override val loadedData: List<T>,
                override val title: String?
            ) : Fixed<T>(), Parcelable {

                /**
                 * Favorites shortcut: the source is forced to RecipeSource.FAVORITES, the
                 * FavoriteKey becomes the request key, and the title is null.
                 */
                constructor(id: Long, key: FavoriteKey, loadedData: List<T>) : this(
                    id = id,
                    source = RecipeSource.FAVORITES,
                    requestKey = key,
                    loadedData = loadedData,
                    title = null
                )

                /**
                 * Taken from the runtime class of the key object when the instance is built, so
                 * two Keyed lists whose keys are of the same class report the same type.
                 */
                val requestKeyType: Class<*> = requestKey::class.java

                /**
                 * Exposes the key's class as the list type, so lists are told apart by the kind of
                 * key, not by its values.
                 */
                override val type get() = requestKeyType

                /**
                 * Keeps the request key, so the emptied copy can still describe what to load.
                 */
                override fun withoutData(): Multiple<T> = Keyed(id, source, requestKey, emptyList(), title)
                override fun describeContents() = 0

                /**
                 * The layout is id, source, request key, entity count, each entity, title.
                 */
                override fun writeToParcel(out: Parcel, flags: Int) {
                    out.writeLong(id)
                    out.writeParcelable(source, flags)
                    out.writeParcelable(requestKey, flags)
                    out.writeInt(loadedData.size)
                    loadedData.forEach { out.writeParcelable(it, flags) }
                    out.writeString(title)
                }

                companion object CREATOR : Parcelable.Creator<Keyed<*>> {

                    /**
                     * Reads back in the written order. A null source or request key throws through
                     * `!!`.
                     */
                    override fun createFromParcel(parcel: Parcel): Keyed<*> {
                        return Keyed<IndexedFoodEntity>(
                            id = parcel.readLong(),
                            source = parcel.readParcelable(Keyed::class.java.classLoader)!!,
                            requestKey = parcel.readParcelable(Keyed::class.java.classLoader)!!,
                            loadedData = List(parcel.readInt()) {
                                parcel.readParcelable(Keyed::class.java.classLoader)!!
                            },
                            title = parcel.readString()
                        )
                    }

                    override fun newArray(size: Int): Array<Keyed<*>?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        /**
         * A list of items loaded page by page through a paged request key.
         */
        data class Paged<T : IndexedFoodEntity>(
            override val id: Long,
            override val source: Source,
            val requestKey: PagedRequestKey,
            override val loadedData: List<T>,
            override val lastLoadedPage: Int,
            override val hasMoreData: Boolean = true,
            override val title: String? = null
        ) : Multiple<T>, Parcelable {

            /**
             * Computed once from the runtime class of the paged key, as in Keyed.
             */
            val requestKeyType: Class<*> = requestKey::class.java

            override val type get() = requestKeyType

            /**
             * Keeps lastLoadedPage and hasMoreData. For example, a list at page 3 with more to
             * load becomes an empty list still at page 3 with hasMoreData true.
             */
            override fun withoutData(): Multiple<T> =
                Multiple.Paged(id, source, requestKey, emptyList(), lastLoadedPage, hasMoreData, title)

            /**
             * Paged is not a Fixed, so it declares its own delegation to ItemMatcher.
             */
            override fun matches(query: ListQuery) = ItemMatcher.matches(this, query)
            override fun describeContents() = 0

            /**
             * The layout is id, source, request key, entity count, each entity, last loaded page,
             * more-data flag, title.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeLong(id)
                out.writeParcelable(source, flags)
                out.writeParcelable(requestKey, flags)
                out.writeInt(loadedData.size)
                for (data in loadedData) {
                    out.writeParcelable(data, flags)
                }
                out.writeInt(lastLoadedPage)
                // The flag is stored as 1 or 0, and the reader treats any non-zero value as true.
                out.writeInt(if (hasMoreData) 1 else 0)
                out.writeString(title)
            }

            companion object CREATOR : Parcelable.Creator<Paged<*>> {

                /**
                 * Every field is read explicitly, so the constructor defaults for hasMoreData and
                 * title do not apply when restoring from a parcel.
                 */
                override fun createFromParcel(parcel: Parcel): Paged<*> {
                    return Paged<IndexedFoodEntity>(
                        id = parcel.readLong(),
                        source = parcel.readParcelable(Paged::class.java.classLoader)!!,
                        requestKey = parcel.readParcelable(Paged::class.java.classLoader)!!,
                        loadedData = List(parcel.readInt()) {
                            parcel.readParcelable(Paged::class.java.classLoader)!!
                        },
                        lastLoadedPage = parcel.readInt(),
                        hasMoreData = parcel.readInt() != 0,
                        title = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<Paged<*>?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Shared by all variants. Keyed's favorites constructor fixes it to RecipeSource.FAVORITES.
     */
    val source: Source
    /**
     * Optional label. The secondary constructors and Paged's default leave it null.
     */
    val title: String?
    val hasMoreData: Boolean
}
