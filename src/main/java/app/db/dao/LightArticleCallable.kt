/*
 * Loads one light article with its author, its flattened cover photo and its video columns, inside
 * one database transaction. A first pass over the rows gathers every author id into a sparse map,
 * which the dao's loadUsers receives. The cursor is then rewound and only the first row is mapped.
 * The embedded photo, video and video cover are each rebuilt only when at least one of their
 * columns is non-null. The author is looked up by id in the batch-loaded map, and the cursor and
 * query are released at the end of every call.
 */
package app.db.dao

import app.article2.ArticleType
import app.db.DBLightArticle
import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.Photo
import com.gardenor.food.model.PossibleHtmlString
import com.gardenor.food.model.User
import com.gardenor.food.model.Video
import java.time.Duration
import androidx.room.util.getColumnIndexOrThrow
import java.util.concurrent.Callable
import com.gardenor.food.wire.util.Duration as ProtoDuration

class LightArticleCallable(
    private val dao: ArticleDaoImpl,
    private val _statement: androidx.room.RoomSQLiteQuery,
) : Callable<DBLightArticle?> {
    /**
     * Returns null when the query yields no rows. Otherwise every row is scanned for author ids,
     * but only the first row's values reach the result.
     */
    override fun call(): DBLightArticle? {
        val _connection = dao.db
        val _result: DBLightArticle?
        _connection.beginTransaction()
        try {
            // The cursor is opened after beginTransaction so the article row and the users loaded
            // for it come from one consistent read.
            val _cursor = androidx.room.util.query(_connection, _statement, true, null)
            try {
                // Every column named below must exist in the result, or the lookup throws before
                // any row is read.
                val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                val _cursorIndexOfTitle = getColumnIndexOrThrow(_cursor, "title")
                val _cursorIndexOfType = getColumnIndexOrThrow(_cursor, "type")
                val _cursorIndexOfUrl = getColumnIndexOrThrow(_cursor, "url")
                val _cursorIndexOfAuthorId = getColumnIndexOrThrow(_cursor, "authorId")
                val _cursorIndexOfIsSponsored = getColumnIndexOrThrow(_cursor, "isSponsored")
                val _cursorIndexOfSavedTimestamp = getColumnIndexOrThrow(_cursor, "savedTimestamp")
                // Embedded objects are flattened with name prefixes: "photo" for the article
                // cover, "video" for the video, and "videocover" for the video's own cover photo.
                val _cursorIndexOfId_1 = getColumnIndexOrThrow(_cursor, "photoid")
                val _cursorIndexOfUrl_1 = getColumnIndexOrThrow(_cursor, "photourl")
                val _cursorIndexOfLegend = getColumnIndexOrThrow(_cursor, "photolegend")
                val _cursorIndexOfCredit = getColumnIndexOrThrow(_cursor, "photocredit")
                val _cursorIndexOfWidth = getColumnIndexOrThrow(_cursor, "photowidth")
                val _cursorIndexOfHeight = getColumnIndexOrThrow(_cursor, "photoheight")
                val _cursorIndexOfVideoId = getColumnIndexOrThrow(_cursor, "videoid")
                val _cursorIndexOfUrl_2 = getColumnIndexOrThrow(_cursor, "videourl")
                val _cursorIndexOfDailymotionId = getColumnIndexOrThrow(_cursor, "videodailymotionId")
                val _cursorIndexOfTitle_1 = getColumnIndexOrThrow(_cursor, "videotitle")
                val _cursorIndexOfDuration = getColumnIndexOrThrow(_cursor, "videoduration")
                val _cursorIndexOfVideoId_1 = getColumnIndexOrThrow(_cursor, "videocoverid")
                val _cursorIndexOfVideoUrl = getColumnIndexOrThrow(_cursor, "videocoverurl")
                val _cursorIndexOfVideoLegend = getColumnIndexOrThrow(_cursor, "videocoverlegend")
                val _cursorIndexOfVideoCredit = getColumnIndexOrThrow(_cursor, "videocovercredit")
                val _cursorIndexOfVideoWidth = getColumnIndexOrThrow(_cursor, "videocoverwidth")
                val _cursorIndexOfVideoHeight = getColumnIndexOrThrow(_cursor, "videocoverheight")
                // Gather every author id first so the users are loaded in one batch
                val _collectionAuthor = androidx.collection.LongSparseArray<User?>()
                // LongSparseArray keeps one entry per key, so an author shared by several rows is
                // registered once, with a null placeholder.
                while (_cursor.moveToNext()) {
                    val _key: Long = _cursor.getLong(_cursorIndexOfAuthorId)
                    _collectionAuthor.put(_key, null)
                }
                // Rewinds past the author-id pass so moveToFirst below starts the mapping from the
                // first row.
                _cursor.moveToPosition(-1)
                // The map goes to loadUsers before any row is mapped. Whatever user it stores
                // under an id is what the author lookup below returns.
                dao.loadUsers(_collectionAuthor)
                if (_cursor.moveToFirst()) {
                    _result = run {
                        val tmpLight: LightArticle?
                        val tmpId: Long = _cursor.getLong(_cursorIndexOfId)
                        val tmpTitle: String? = if (_cursor.isNull(_cursorIndexOfTitle)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfTitle)
                        }
                        val _tmp: String?
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmp = null
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfType)
                        }
                        // ArticleType.fromLabel turns the stored label into an ArticleType. A null
                        // column gives a null type without calling fromLabel.
                        val tmpType: ArticleType? = _tmp?.let { ArticleType.fromLabel(it) }
                        val tmpUrl: String? = if (_cursor.isNull(_cursorIndexOfUrl)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfUrl)
                        }
                        val tmpAuthorId: Long = _cursor.getLong(_cursorIndexOfAuthorId)
                        val tmpIsSponsored: Boolean
                        // The flag is stored as an integer and any non-zero value counts as true;
                        // for example, 1 or 2 give true and 0 gives false.
                        val _tmp_1: Int = _cursor.getInt(_cursorIndexOfIsSponsored)
                        tmpIsSponsored = _tmp_1 != 0
                        val _tmpRatio_1: kotlin.Long?
                        if (_cursor.isNull(_cursorIndexOfSavedTimestamp)) 
                            _tmpRatio_1 = null
                         else  {
                            _tmpRatio_1 = _cursor.getLong(_cursorIndexOfSavedTimestamp)
                        }
                         
                        // Here a null column stays a null Instant instead of throwing. Non-null
                        // values are epoch milliseconds, so 1_500 is 1.5 seconds after the epoch.
                        val tmpSavedTimestamp: java.time.Instant? = _tmpRatio_1?.let(java.time.Instant::ofEpochMilli)
                        val tmpPhoto: Photo?
                        if ((_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfUrl_1) && (_cursor.isNull(_cursorIndexOfLegend) && (_cursor.isNull(_cursorIndexOfCredit) && (_cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight)))))) {
                            tmpPhoto = null
                        } else {
                            val _tmpId: Long?
                            if (_cursor.isNull(_cursorIndexOfId_1)) {
                                _tmpId = null
                            } else {
                                _tmpId = _cursor.getLong(_cursorIndexOfId_1)
                            }
                            val _tmpUrl: String?
                            if (_cursor.isNull(_cursorIndexOfUrl_1)) {
                                _tmpUrl = null
                            } else {
                                _tmpUrl = _cursor.getString(_cursorIndexOfUrl_1)
                            }
                            val _tmpLegend: String?
                            if (_cursor.isNull(_cursorIndexOfLegend)) {
                                _tmpLegend = null
                            } else {
                                _tmpLegend = _cursor.getString(_cursorIndexOfLegend)
                            }
                            val _tmpCredit: String?
                            if (_cursor.isNull(_cursorIndexOfCredit)) {
                                _tmpCredit = null
                            } else {
                                _tmpCredit = _cursor.getString(_cursorIndexOfCredit)
                            }
                            val _tmpWidth: Int?
                            if (_cursor.isNull(_cursorIndexOfWidth)) {
                                _tmpWidth = null
                            } else {
                                _tmpWidth = _cursor.getInt(_cursorIndexOfWidth)
                            }
                            val _tmpHeight: Int?
                            if (_cursor.isNull(_cursorIndexOfHeight)) {
                                _tmpHeight = null
                            } else {
                                _tmpHeight = _cursor.getInt(_cursorIndexOfHeight)
                            }
                            tmpPhoto = Photo(
                                id = _tmpId,
                                url = _tmpUrl!!,
                                legend = _tmpLegend?.let(::PossibleHtmlString),
                                credit = _tmpCredit?.let(::PossibleHtmlString),
                                width = _tmpWidth,
                                height = _tmpHeight
                            )
                        }
                        val tmpVideo: Video?
                        if ((_cursor.isNull(_cursorIndexOfVideoId) && _cursor.isNull(_cursorIndexOfUrl_2) && (_cursor.isNull(_cursorIndexOfDailymotionId) && (_cursor.isNull(_cursorIndexOfTitle_1) && (_cursor.isNull(_cursorIndexOfDuration) && (_cursor.isNull(_cursorIndexOfVideoId_1) && (_cursor.isNull(_cursorIndexOfVideoUrl) && (_cursor.isNull(_cursorIndexOfVideoLegend) && (_cursor.isNull(_cursorIndexOfVideoCredit) && (_cursor.isNull(_cursorIndexOfVideoWidth) && _cursor.isNull(_cursorIndexOfVideoHeight))))))))))) {
                            tmpVideo = null
                        } else {
                            val _tmpId_1: Long
                            _tmpId_1 = _cursor.getLong(_cursorIndexOfVideoId)
                            val _tmpUrl_1: String?
                            if (_cursor.isNull(_cursorIndexOfUrl_2)) {
                                _tmpUrl_1 = null
                            } else {
                                _tmpUrl_1 = _cursor.getString(_cursorIndexOfUrl_2)
                            }
                            val _tmpDailymotionId: String?
                            if (_cursor.isNull(_cursorIndexOfDailymotionId)) {
                                _tmpDailymotionId = null
                            } else {
                                _tmpDailymotionId = _cursor.getString(_cursorIndexOfDailymotionId)
                            }
                            val _tmpTitle: String?
                            if (_cursor.isNull(_cursorIndexOfTitle_1)) {
                                _tmpTitle = null
                            } else {
                                _tmpTitle = _cursor.getString(_cursorIndexOfTitle_1)
                            }
                            val _tmpDurationBlob: kotlin.ByteArray?
                            if (_cursor.isNull(_cursorIndexOfDuration)) {
                                _tmpDurationBlob = null
                            } else {
                                _tmpDurationBlob = _cursor.getBlob(_cursorIndexOfDuration)
                            }
                            val _tmpProtoDuration: Duration?
                            if (_tmpDurationBlob != null) {
                                // A present duration blob is decoded as a ProtoDuration message
                                // through its ADAPTER, and its seconds and nanos are combined by
                                // Duration.ofSeconds. That call normalises the nanos, so seconds
                                // 90 with nanos 500_000_000 give 90.5 seconds, and seconds 1 with
                                // nanos 1_500_000_000 give 2.5 seconds.
                                val _protoAdapter = ProtoDuration.ADAPTER
                                val _originalProto: ProtoDuration = _protoAdapter.decode(_tmpDurationBlob)
                                val _tmpSeconds: kotlin.Long = _originalProto.seconds
                                val _tmpNanos: kotlin.Int = _originalProto.nanos
                                val _tmpWrapped: kotlin.Long = _tmpNanos.toLong()
                                _tmpProtoDuration = Duration.ofSeconds(_tmpSeconds, _tmpWrapped)
                            } else {
                                _tmpProtoDuration = null
                            }
                            val _tmpDuration: Duration
                            // A missing duration throws IllegalStateException. Any row that builds
                            // a Video must therefore carry videoduration, even when its other
                            // video columns are null.
                            if (_tmpProtoDuration != null) {
                                _tmpDuration = _tmpProtoDuration
                            } else {
                                error("Expected non-null java.time.Duration, but it was null.")
                            }
                            val tmpPhoto_1: Photo?
                            if ((_cursor.isNull(_cursorIndexOfVideoId_1) && _cursor.isNull(_cursorIndexOfVideoUrl) && (_cursor.isNull(_cursorIndexOfVideoLegend) && (_cursor.isNull(_cursorIndexOfVideoCredit) && (_cursor.isNull(_cursorIndexOfVideoWidth) && _cursor.isNull(_cursorIndexOfVideoHeight)))))) {
                                tmpPhoto_1 = null
                            } else {
                                val _tmpId_2: Long?
                                if (_cursor.isNull(_cursorIndexOfVideoId_1)) {
                                    _tmpId_2 = null
                                } else {
                                    _tmpId_2 = _cursor.getLong(_cursorIndexOfVideoId_1)
                                }
                                val _tmpUrl_2: String?
                                if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
                                    _tmpUrl_2 = null
                                } else {
                                    _tmpUrl_2 = _cursor.getString(_cursorIndexOfVideoUrl)
                                }
                                val _tmpLegend_1: String?
                                if (_cursor.isNull(_cursorIndexOfVideoLegend)) {
                                    _tmpLegend_1 = null
                                } else {
                                    _tmpLegend_1 = _cursor.getString(_cursorIndexOfVideoLegend)
                                }
                                val _tmpCredit_1: String?
                                if (_cursor.isNull(_cursorIndexOfVideoCredit)) {
                                    _tmpCredit_1 = null
                                } else {
                                    _tmpCredit_1 = _cursor.getString(_cursorIndexOfVideoCredit)
                                }
                                val _tmpWidth_1: Int?
                                if (_cursor.isNull(_cursorIndexOfVideoWidth)) {
                                    _tmpWidth_1 = null
                                } else {
                                    _tmpWidth_1 = _cursor.getInt(_cursorIndexOfVideoWidth)
                                }
                                val _tmpHeight_1: Int?
                                if (_cursor.isNull(_cursorIndexOfVideoHeight)) {
                                    _tmpHeight_1 = null
                                } else {
                                    _tmpHeight_1 = _cursor.getInt(_cursorIndexOfVideoHeight)
                                }
                                tmpPhoto_1 = Photo(
                                    id = _tmpId_2,
                                    url = _tmpUrl_2!!,
                                    legend = _tmpLegend_1?.let(::PossibleHtmlString),
                                    credit = _tmpCredit_1?.let(::PossibleHtmlString),
                                    width = _tmpWidth_1,
                                    height = _tmpHeight_1
                                )
                            }
                            tmpVideo = Video(
                                id = _tmpId_1,
                                url = _tmpUrl_1,
                                dailymotionId = _tmpDailymotionId,
                                title = _tmpTitle,
                                duration = _tmpDuration,
                                cover = tmpPhoto_1
                            )
                        }
                        // title must be non-null. A null title column throws NullPointerException
                        // here, after the photo and video have already been built.
                        tmpLight = LightArticle(
                            id = tmpId,
                            title = tmpTitle!!,
                            type = tmpType,
                            url = tmpUrl,
                            authorId = tmpAuthorId,
                            isSponsored = tmpIsSponsored,
                            cover = tmpPhoto,
                            video = tmpVideo,
                            savedTimestamp = tmpSavedTimestamp
                        )
                        val _tmpAuthorId_1: User?
                        val _key_1: kotlin.Long = _cursor.getLong(_cursorIndexOfAuthorId)
                        _tmpAuthorId_1 = _collectionAuthor.get(_key_1, null)
                        DBLightArticle(
                            article = tmpLight,
                            author = _tmpAuthorId_1
                        )
                    }
                } else {
                    _result = null
                }
                // The transaction is marked successful only when mapping finished, including the
                // empty case that gives null.
                _connection.setTransactionSuccessful()
            } finally {
                // The cursor is closed before _statement.release(), and both run whether or not mapping
                // succeeded.
                _cursor.close()
                _statement.release()
            }
        } finally {
            // endTransaction runs on every path. If an exception skipped the success mark, the
            // transaction is left uncommitted.
            _connection.endTransaction()
        }
        return _result
    }
}
