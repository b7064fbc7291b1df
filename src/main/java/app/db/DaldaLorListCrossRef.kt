/*
 * Each row links one request page to one channel, and the channelId index serves lookups from the
 * channel side.
 */
package app.db

import androidx.room.Entity
import androidx.room.Index

@Entity(
  primaryKeys = ["requestPageId", "channelId"],
  tableName = "requests_pages_channels",
  indices = [Index(value = ["channelId"])]
)
data class DaldaLorListCrossRef(
  val requestPageId: String,
  val channelId: Long
)
