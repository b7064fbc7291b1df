package app.db.dao

import app.database.migrations.ObjectBlobConverter
import androidx.room.RoomDatabase
import app.db.shared.l_2
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.Photo
import com.gardenor.food.model.PossibleHtmlString
import com.gardenor.food.model.Video
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * Writes one LightRecipe row from 27 positional bindings whose indexes follow the column list in
 * b(); adding or reordering a column means shifting every index after it.
 */
internal class LightRecipeInsertAdapter : l_2<LightRecipe> {
	constructor(`__db`: RoomDatabase) : super(`__db`)
	override fun b(): String {
		// INSERT OR REPLACE makes a second insert with an existing key overwrite that row instead
		// of failing.
		return "INSERT OR REPLACE INTO `LightRecipe` (`id`,`title`,`authorId`,`isSponsored`,`rateTotal`,`rateCount`,`cost`,`difficulty`,`totalTime`,`savedTimestamp`,`coverid`,`coverurl`,`coverlegend`,`covercredit`,`coverwidth`,`coverheight`,`videoid`,`videourl`,`videodailymotionId`,`videotitle`,`videoduration`,`videocoverid`,`videocoverurl`,`videocoverlegend`,`videocovercredit`,`videocoverwidth`,`videocoverheight`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
	}

	// Binds the entity to the statement; n = long, j = text, o = blob, p = null.
	override fun d(statement: SupportSQLiteStatement, entity: LightRecipe) {
		statement.n(1, entity.recipeId)
		val _tmpTitle: String? = entity.title
		if (_tmpTitle == null) {
			statement.p(2)
		} else {
			statement.j(2, _tmpTitle)
		}
		statement.n(3, entity.authorId)
		// The flag is stored as 1 or 0 because the statement only binds longs here.
		val _tmp: Int = if (entity.isSponsored) 1 else 0
		statement.n(4, _tmp.toLong())
		statement.n(5, entity.rateTotal)
		statement.n(6, entity.rateCount)
		val _tmpCost: Int? = entity.cost
		if (_tmpCost == null) {
			statement.p(7)
		} else {
			statement.n(7, _tmpCost.toLong())
		}
		val _tmpDifficulty: Int? = entity.difficulty
		if (_tmpDifficulty == null) {
			statement.p(8)
		} else {
			statement.n(8, _tmpDifficulty.toLong())
		}
		// totalTime is stored as a blob from ObjectBlobConverter; a null result from the converter
		// leaves the column null.
		val _objblobDateIsoConverterConverter: ByteArray? = ObjectBlobConverter.converter
						.b0(entity.totalTime) as ByteArray?
		if (_objblobDateIsoConverterConverter == null) {
			statement.p(9)
		} else {
			statement.o(9, _objblobDateIsoConverterConverter)
		}
		// The timestamp is stored as epoch milliseconds, so 1.5 seconds after the epoch becomes
		// 1500.
		val _tmpSavedTimestamp: Long? = entity.savedTimestamp?.toEpochMilli()
		if (_tmpSavedTimestamp == null) {
			statement.p(10)
		} else {
			statement.n(10, _tmpSavedTimestamp)
		}
		val _tmpCover: Photo? = entity.cover
		// The six cover columns are bound on both branches, so every placeholder gets a value
		// whether or not a cover exists.
		if (_tmpCover != null) {
			val _tmpId: Long? = _tmpCover.id
			if (_tmpId == null) {
				statement.p(11)
			} else {
				statement.n(11, _tmpId)
			}
			val _tmpUrl: String? = _tmpCover.url
			if (_tmpUrl == null) {
				statement.p(12)
			} else {
				statement.j(12, _tmpUrl)
			}
			// Only the legend's original text is stored, not a rendered form.
			val _tmpLegend: PossibleHtmlString? = _tmpCover.legend
			val _tmpLegend_1: String? =
					if ((_tmpLegend != null)) _tmpLegend.original else null
			if (_tmpLegend_1 == null) {
				statement.p(13)
			} else {
				statement.j(13, _tmpLegend_1)
			}
			val _tmpCredit: PossibleHtmlString? = _tmpCover.credit
			val _tmpCredit_1: String? =
					if ((_tmpCredit != null)) _tmpCredit.original else null
			if (_tmpCredit_1 == null) {
				statement.p(14)
			} else {
				statement.j(14, _tmpCredit_1)
			}
			val _tmpWidth: Int? = _tmpCover.width
			if (_tmpWidth == null) {
				statement.p(15)
			} else {
				statement.n(15, _tmpWidth.toLong())
			}
			val _tmpHeight: Int? = _tmpCover.height
			if (_tmpHeight == null) {
				statement.p(16)
			} else {
				statement.n(16, _tmpHeight.toLong())
			}
		} else {
			// A missing cover stores null in all six cover columns rather than a partial photo.
			statement.p(11)
			statement.p(12)
			statement.p(13)
			statement.p(14)
			statement.p(15)
			statement.p(16)
		}
		val _tmpVideo: Video? = entity.video
		if (_tmpVideo != null) {
			// The video id is bound without a null check, so a present video always writes a
			// non-null id.
			statement.n(17, _tmpVideo.id)
			val _tmpUrl_1: String? = _tmpVideo.url
			if (_tmpUrl_1 == null) {
				statement.p(18)
			} else {
				statement.j(18, _tmpUrl_1)
			}
			val _tmpDailymotionId: String? = _tmpVideo.dailymotionId
			if (_tmpDailymotionId == null) {
				statement.p(19)
			} else {
				statement.j(19, _tmpDailymotionId)
			}
			val _tmpTitle_1: String? = _tmpVideo.title
			if (_tmpTitle_1 == null) {
				statement.p(20)
			} else {
				statement.j(20, _tmpTitle_1)
			}
			val _objblobDateIsoConverterConverter_1: ByteArray? =
					ObjectBlobConverter.converter.b0(_tmpVideo.duration) as ByteArray?
			if (_objblobDateIsoConverterConverter_1 == null) {
				statement.p(21)
			} else {
				statement.o(21, _objblobDateIsoConverterConverter_1)
			}
			// The video cover uses its own columns (22–27), separate from the recipe cover columns
			// (11–16).
			val _tmpVideoCover: Photo? = _tmpVideo.cover
			if (_tmpVideoCover != null) {
				val _tmpId_1: Long? = _tmpVideoCover.id
				if (_tmpId_1 == null) {
					statement.p(22)
				} else {
					statement.n(22, _tmpId_1)
				}
				val _tmpUrl_2: String? = _tmpVideoCover.url
				if (_tmpUrl_2 == null) {
					statement.p(23)
				} else {
					statement.j(23, _tmpUrl_2)
				}
				val _tmpLegend_2: PossibleHtmlString? = _tmpVideoCover.legend
				val _tmpLegend_3: String? =
						if ((_tmpLegend_2 != null)) _tmpLegend_2.original else null
				if (_tmpLegend_3 == null) {
					statement.p(24)
				} else {
					statement.j(24, _tmpLegend_3)
				}
				val _tmpCredit_2: PossibleHtmlString? = _tmpVideoCover.credit
				val _tmpCredit_3: String? =
						if ((_tmpCredit_2 != null)) _tmpCredit_2.original else null
				if (_tmpCredit_3 == null) {
					statement.p(25)
				} else {
					statement.j(25, _tmpCredit_3)
				}
				val _tmpWidth_1: Int? = _tmpVideoCover.width
				if (_tmpWidth_1 == null) {
					statement.p(26)
				} else {
					statement.n(26, _tmpWidth_1.toLong())
				}
				val _tmpHeight_1: Int? = _tmpVideoCover.height
				if (_tmpHeight_1 == null) {
					statement.p(27)
				} else {
					statement.n(27, _tmpHeight_1.toLong())
				}
			} else {
				statement.p(22)
				statement.p(23)
				statement.p(24)
				statement.p(25)
				statement.p(26)
				statement.p(27)
			}
		} else {
			// A missing video also nulls the video cover columns, so every index from 17 to 27 is
			// still bound.
			statement.p(17)
			statement.p(18)
			statement.p(19)
			statement.p(20)
			statement.p(21)
			statement.p(22)
			statement.p(23)
			statement.p(24)
			statement.p(25)
			statement.p(26)
			statement.p(27)
		}
	}
}
