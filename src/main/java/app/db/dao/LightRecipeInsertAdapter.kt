/*
 * Writes a LightRecipe into the LightRecipe table with an insert-or-replace statement, flattening
 * the nested cover photo and video, plus the video's own cover photo, into prefixed columns of the
 * same row. Room's EntityInsertionAdapter prepares the statement from createQuery and then calls
 * bind for each entity. bind fills the 27 placeholders strictly by position, so placeholder i must
 * match the i-th name in the column list. A column added, removed or reordered in one method has
 * to change in the other too.
 */
package app.db.dao

import app.database.migrations.ObjectBlobConverter
import androidx.room.RoomDatabase
import androidx.room.EntityInsertionAdapter
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.Photo
import com.gardenor.food.model.PossibleHtmlString
import com.gardenor.food.model.Video
import androidx.sqlite.db.SupportSQLiteStatement

class LightRecipeInsertAdapter : EntityInsertionAdapter<LightRecipe> {
	constructor(`__db`: RoomDatabase) : super(`__db`)
	override fun createQuery(): String {
		// OR REPLACE makes a row that clashes on a unique or primary key constraint get deleted
		// and rewritten instead of failing. Placeholders 1–10 are scalar fields, 11–16 are the
		// cover, 17–21 are the video and 22–27 are the video's cover.
		return "INSERT OR REPLACE INTO `LightRecipe` (`id`,`title`,`authorId`,`isSponsored`,`rateTotal`,`rateCount`,`cost`,`difficulty`,`totalTime`,`savedTimestamp`,`coverid`,`coverurl`,`coverlegend`,`covercredit`,`coverwidth`,`coverheight`,`videoid`,`videourl`,`videodailymotionId`,`videotitle`,`videoduration`,`videocoverid`,`videocoverurl`,`videocoverlegend`,`videocovercredit`,`videocoverwidth`,`videocoverheight`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
	}

	// Binds the entity to the statement; n = long, j = text, o = blob, p = null.
	override fun bind(statement: SupportSQLiteStatement, entity: LightRecipe) {
		// id, authorId, rateTotal and rateCount are bound with no null check, so they are non-null
		// in the model.
		statement.bindLong(1, entity.id)
		val _tmpTitle: String? = entity.title
		if (_tmpTitle == null) {
			statement.bindNull(2)
		} else {
			statement.bindString(2, _tmpTitle)
		}
		statement.bindLong(3, entity.authorId)
		// SQLite has no boolean type, so the flag is stored as integer 1 or 0.
		val _tmp: Int = if (entity.isSponsored) 1 else 0
		statement.bindLong(4, _tmp.toLong())
		statement.bindLong(5, entity.rateTotal)
		statement.bindLong(6, entity.rateCount)
		// A nullable Int is widened to Long for binding, and a null value is stored as SQL NULL
		// rather than 0.
		val _tmpCost: Int? = entity.cost
		if (_tmpCost == null) {
			statement.bindNull(7)
		} else {
			statement.bindLong(7, _tmpCost.toLong())
		}
		val _tmpDifficulty: Int? = entity.difficulty
		if (_tmpDifficulty == null) {
			statement.bindNull(8)
		} else {
			statement.bindLong(8, _tmpDifficulty.toLong())
		}
		// totalTime is stored as a blob produced by ObjectBlobConverter, and a null encoding
		// becomes SQL NULL.
		val _objblobDateIsoConverterConverter: ByteArray? = ObjectBlobConverter.encode(entity.totalTime)
		if (_objblobDateIsoConverterConverter == null) {
			statement.bindNull(9)
		} else {
			statement.bindBlob(9, _objblobDateIsoConverterConverter)
		}
		// The saved Instant is stored as epoch milliseconds; for example, 1.5 seconds after the
		// epoch is bound as 1500.
		val _tmpSavedTimestamp: Long? = entity.savedTimestamp?.toEpochMilli()
		if (_tmpSavedTimestamp == null) {
			statement.bindNull(10)
		} else {
			statement.bindLong(10, _tmpSavedTimestamp)
		}
		// Every cover column is bound on both branches. A missing cover and a cover whose fields
		// are all null therefore produce the same row.
		val _tmpCover: Photo? = entity.cover
		if (_tmpCover != null) {
			val _tmpId: Long? = _tmpCover.id
			if (_tmpId == null) {
				statement.bindNull(11)
			} else {
				statement.bindLong(11, _tmpId)
			}
			val _tmpUrl: String? = _tmpCover.url
			if (_tmpUrl == null) {
				statement.bindNull(12)
			} else {
				statement.bindString(12, _tmpUrl)
			}
			// Only the original string of the PossibleHtmlString is stored, and a null legend or a
			// null original both bind NULL.
			val _tmpLegend: PossibleHtmlString? = _tmpCover.legend
			val _tmpLegend_1: String? =
					if ((_tmpLegend != null)) _tmpLegend.original else null
			if (_tmpLegend_1 == null) {
				statement.bindNull(13)
			} else {
				statement.bindString(13, _tmpLegend_1)
			}
			val _tmpCredit: PossibleHtmlString? = _tmpCover.credit
			val _tmpCredit_1: String? =
					if ((_tmpCredit != null)) _tmpCredit.original else null
			if (_tmpCredit_1 == null) {
				statement.bindNull(14)
			} else {
				statement.bindString(14, _tmpCredit_1)
			}
			val _tmpWidth: Int? = _tmpCover.width
			if (_tmpWidth == null) {
				statement.bindNull(15)
			} else {
				statement.bindLong(15, _tmpWidth.toLong())
			}
			val _tmpHeight: Int? = _tmpCover.height
			if (_tmpHeight == null) {
				statement.bindNull(16)
			} else {
				statement.bindLong(16, _tmpHeight.toLong())
			}
		} else {
			statement.bindNull(11)
			statement.bindNull(12)
			statement.bindNull(13)
			statement.bindNull(14)
			statement.bindNull(15)
			statement.bindNull(16)
		}
		val _tmpVideo: Video? = entity.video
		if (_tmpVideo != null) {
			// The video id is bound without a null check, so column 17 is NULL only when the whole
			// video is absent. That makes it the column that tells a missing video apart from a
			// video with empty fields.
			statement.bindLong(17, _tmpVideo.id)
			val _tmpUrl_1: String? = _tmpVideo.url
			if (_tmpUrl_1 == null) {
				statement.bindNull(18)
			} else {
				statement.bindString(18, _tmpUrl_1)
			}
			val _tmpDailymotionId: String? = _tmpVideo.dailymotionId
			if (_tmpDailymotionId == null) {
				statement.bindNull(19)
			} else {
				statement.bindString(19, _tmpDailymotionId)
			}
			val _tmpTitle_1: String? = _tmpVideo.title
			if (_tmpTitle_1 == null) {
				statement.bindNull(20)
			} else {
				statement.bindString(20, _tmpTitle_1)
			}
			// duration uses the same blob encoding as totalTime.
			val _objblobDateIsoConverterConverter_1: ByteArray? =
					ObjectBlobConverter.encode(_tmpVideo.duration)
			if (_objblobDateIsoConverterConverter_1 == null) {
				statement.bindNull(21)
			} else {
				statement.bindBlob(21, _objblobDateIsoConverterConverter_1)
			}
			// The video's cover repeats the 11–16 layout in columns 22–27.
			val _tmpVideoCover: Photo? = _tmpVideo.cover
			if (_tmpVideoCover != null) {
				val _tmpId_1: Long? = _tmpVideoCover.id
				if (_tmpId_1 == null) {
					statement.bindNull(22)
				} else {
					statement.bindLong(22, _tmpId_1)
				}
				val _tmpUrl_2: String? = _tmpVideoCover.url
				if (_tmpUrl_2 == null) {
					statement.bindNull(23)
				} else {
					statement.bindString(23, _tmpUrl_2)
				}
				val _tmpLegend_2: PossibleHtmlString? = _tmpVideoCover.legend
				val _tmpLegend_3: String? =
						if ((_tmpLegend_2 != null)) _tmpLegend_2.original else null
				if (_tmpLegend_3 == null) {
					statement.bindNull(24)
				} else {
					statement.bindString(24, _tmpLegend_3)
				}
				val _tmpCredit_2: PossibleHtmlString? = _tmpVideoCover.credit
				val _tmpCredit_3: String? =
						if ((_tmpCredit_2 != null)) _tmpCredit_2.original else null
				if (_tmpCredit_3 == null) {
					statement.bindNull(25)
				} else {
					statement.bindString(25, _tmpCredit_3)
				}
				val _tmpWidth_1: Int? = _tmpVideoCover.width
				if (_tmpWidth_1 == null) {
					statement.bindNull(26)
				} else {
					statement.bindLong(26, _tmpWidth_1.toLong())
				}
				val _tmpHeight_1: Int? = _tmpVideoCover.height
				if (_tmpHeight_1 == null) {
					statement.bindNull(27)
				} else {
					statement.bindLong(27, _tmpHeight_1.toLong())
				}
			} else {
				statement.bindNull(22)
				statement.bindNull(23)
				statement.bindNull(24)
				statement.bindNull(25)
				statement.bindNull(26)
				statement.bindNull(27)
			}
		} else {
			// With no video, all eleven video columns, including the nested cover ones, are set to
			// NULL.
			statement.bindNull(17)
			statement.bindNull(18)
			statement.bindNull(19)
			statement.bindNull(20)
			statement.bindNull(21)
			statement.bindNull(22)
			statement.bindNull(23)
			statement.bindNull(24)
			statement.bindNull(25)
			statement.bindNull(26)
			statement.bindNull(27)
		}
	}
}
