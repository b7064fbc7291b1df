/*
 * Binds one Recipe to the 49 parameters of an INSERT OR REPLACE into Recipe, writing nested values
 * into flat columns. Each photo takes six columns, the video takes its fields plus an encoded
 * duration and a cover, time details become encoded blobs, and serving and nutrition become plain
 * columns. Nullable values go through small binders that write SQL NULL. Each bind index must
 * match its position in the column list of createQuery.
 */
package app.db.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.DatabaseConverters
import app.database.migrations.ListMultimapConverter
import app.database.migrations.ObjectBlobConverter
import com.gardenor.food.ads.TargetingCodec
import com.gardenor.food.model.Photo
import com.gardenor.food.model.Recipe
import java.time.format.DateTimeFormatter

/**
 * Writes one full Recipe row, its cover, video, time details, serving and nutrition flattened into
 * the columns that FavoriteDao.loadRecipes reads back; author, ingredients, equipment and steps
 * go to their own tables.
 */
class RecipeInsertAdapter(private val database: RoomDatabase) : EntityInsertionAdapter<Recipe>(database) {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `Recipe` (`id`,`title`,`url`,`header`,`rateTotal`,`rateCount`,`commentsCount`,`authorId`,`isSponsored`,`canChangePortion`,`advice`,`adviceAuthorId`,`cost`,`difficulty`,`totalTime`,`tags`,`ads`,`date`,`savedTimestamp`,`coverid`,`coverurl`,`coverlegend`,`covercredit`,`coverwidth`,`coverheight`,`videoid`,`videourl`,`videodailymotionId`,`videotitle`,`videoduration`,`videocoverid`,`videocoverurl`,`videocoverlegend`,`videocovercredit`,`videocoverwidth`,`videocoverheight`,`timeDetailscookingTime`,`timeDetailsfreezingTime`,`timeDetailsfridgeTime`,`timeDetailsinfuseTime`,`timeDetailspreparationTime`,`timeDetailsrestingTime`,`servingsingular`,`servingplural`,`servingquantity`,`nutritionalcalories`,`nutritionalproteins`,`nutritionalcarbohydrates`,`nutritionallipids`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: Recipe) {
        statement.bindLong(1, entity.id)
        statement.bindString(2, entity.title)
        statement.bindText(3, entity.url)
        statement.bindText(4, entity.header)
        statement.bindLong(5, entity.rateTotal)
        statement.bindLong(6, entity.rateCount)
        statement.bindLong(7, entity.commentsCount.toLong())
        statement.bindLong(8, entity.authorId)
        // Booleans are stored as 1 or 0.
        statement.bindLong(9, if (entity.isSponsored) 1L else 0L)
        statement.bindLong(10, if (entity.canChangePortion) 1L else 0L)
        // The advice goes through the database's type converter, as it is read back.
        statement.bindText(11, database.getTypeConverter(DatabaseConverters::class.java)!!.fromAdvice(entity.advice))
        statement.bindLong(12, entity.adviceAuthorId)
        statement.bindNumber(13, entity.cost?.toLong())
        statement.bindNumber(14, entity.difficulty?.toLong())
        // Blobs come from the converters, and bindBytes writes NULL whenever an encode call
        // returns null.
        statement.bindBytes(15, ObjectBlobConverter.encode(entity.totalTime))
        statement.bindBytes(16, ListMultimapConverter.encode(entity.tags))
        statement.bindBytes(17, TargetingCodec.encode(entity.ads))
        // The date is written as ISO date-time text, or NULL when it is absent.
        statement.bindText(18, entity.date?.format(DateTimeFormatter.ISO_DATE_TIME))
        // Saved time is stored in epoch milliseconds, so an instant one second after the epoch
        // becomes 1000.
        statement.bindNumber(19, entity.savedTimestamp?.toEpochMilli())
        // Columns 20 to 25 hold the cover, and a null cover leaves all six NULL.
        statement.bindPhoto(20, entity.cover)
        val video = entity.video
        // Every video value is read through video?, so without a video columns 26 to 36, cover
        // included, are all NULL, and the duration is not encoded.
        statement.bindNumber(26, video?.id)
        statement.bindText(27, video?.url)
        statement.bindText(28, video?.dailymotionId)
        statement.bindText(29, video?.title)
        statement.bindBytes(30, video?.let { ObjectBlobConverter.encode(it.duration) })
        statement.bindPhoto(31, video?.cover)
        val times = entity.timeDetails
        // When timeDetails is null, each of the six time values still passes through encode as
        // null.
        statement.bindBytes(37, ObjectBlobConverter.encode(times?.cookingTime))
        statement.bindBytes(38, ObjectBlobConverter.encode(times?.freezingTime))
        statement.bindBytes(39, ObjectBlobConverter.encode(times?.fridgeTime))
        statement.bindBytes(40, ObjectBlobConverter.encode(times?.infuseTime))
        statement.bindBytes(41, ObjectBlobConverter.encode(times?.preparationTime))
        statement.bindBytes(42, ObjectBlobConverter.encode(times?.restingTime))
        statement.bindText(43, entity.serving?.singular)
        statement.bindText(44, entity.serving?.plural)
        // Quantity is widened to Long. The nutrition values below are widened from Float to
        // Double, and a missing one is NULL.
        statement.bindNumber(45, entity.serving?.quantity?.toLong())
        val nutrition = entity.nutritionalValues
        statement.bindReal(46, nutrition?.calories)
        statement.bindReal(47, nutrition?.proteins)
        statement.bindReal(48, nutrition?.carbohydrates)
        statement.bindReal(49, nutrition?.lipids)
    }

    /**
     * These helpers send null to bindNull and pass any other value to the non-null bind method of
     * its type.
     */
    private fun SupportSQLiteStatement.bindText(index: Int, value: String?) =
        if (value == null) bindNull(index) else bindString(index, value)

    private fun SupportSQLiteStatement.bindNumber(index: Int, value: Long?) =
        if (value == null) bindNull(index) else bindLong(index, value)

    private fun SupportSQLiteStatement.bindReal(index: Int, value: Float?) =
        if (value == null) bindNull(index) else bindDouble(index, value.toDouble())

    private fun SupportSQLiteStatement.bindBytes(index: Int, value: ByteArray?) =
        if (value == null) bindNull(index) else bindBlob(index, value)

    /** Six columns from [index]: id, url, legend, credit, width, height (legend and credit as their original text). */
    private fun SupportSQLiteStatement.bindPhoto(index: Int, photo: Photo?) {
        bindNumber(index, photo?.id)
        bindText(index + 1, photo?.url)
        bindText(index + 2, photo?.legend?.original)
        bindText(index + 3, photo?.credit?.original)
        bindNumber(index + 4, photo?.width?.toLong())
        bindNumber(index + 5, photo?.height?.toLong())
    }
}
