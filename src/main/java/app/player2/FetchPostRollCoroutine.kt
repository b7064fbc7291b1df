/*
 * Downloads the post-roll XML on the IO dispatcher, turns each media file entry into a one-source
 * post-roll VideoItem and appends it to the fragment's postRollItems. Before reading, it
 * configures an XmlMapper so unknown XML properties are ignored and member visibility is set.
 * Failures are logged, not rethrown. A final check turns post-roll off and reports an error when
 * the list is still empty.
 */
package app.player2

import android.util.Log
import app.player4.PlayerError
import app.player4.PostRollDocument
import app.player4.VideoItem
import com.fasterxml.jackson.dataformat.xml.XmlMapper
import com.gardenor.core.player.model.QualitySource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URI

/**
 * Loads the post-roll media of [fragment] on the IO dispatcher and reports
 * an error to the fragment's listener when none could be found.
 */
class FetchPostRollCoroutine(
    val fragment: PlayerFragment,
) {
    suspend fun invokeSuspend() {
        withContext(Dispatchers.IO) {
            val fragment = fragment

            val module = dc.b_2()
            module.d = false
            val mapper: jb.s_2 = XmlMapper(dc.e_2(), module)

            // Clear FAIL_ON_UNKNOWN_PROPERTIES in the mapper's deserialization config.
            val feature = jb.g_2.FAIL_ON_UNKNOWN_PROPERTIES
            val config = mapper.j
            // Clears the feature's bit by ANDing with its inverted mask, e.g. flags 0b0111 with
            // mask 0b0100 give 0b0011.
            val features = config.r_2 and feature.c.inv()
            // A new config is built only when clearing the bit changed the flags; otherwise the
            // existing config is kept.
            mapper.j = if (features != config.r_2) {
                jb.e_2(config, config.a, features, config.s, config.t, config.u, config.v)
            } else {
                config
            }

            val anyAccess = bb.f_2.a_2.ANY
            val publicOnly = bb.f_2.a_2.PUBLIC_ONLY
            // Argument order matters: the first two positions get PUBLIC_ONLY and the last three
            // get ANY.
            mapper.d.d = rb.h0_2.a_2(
                publicOnly,
                publicOnly,
                anyAccess,
                anyAccess,
                anyAccess,
            )

            try {
                // A null postRollVideo or xmlUrl makes URI throw NullPointerException, and a wrong
                // result type throws ClassCastException; both land in the catch and then the
                // finally check.
                val mediaXml = mapper.f(URI(fragment.postRollVideo?.xmlUrl).toURL()) as PostRollDocument

                // Copies the list so the loop iterates over a snapshot.
                val fileIds: List<String>? = if (mediaXml.mediaFiles != null) ArrayList(mediaXml.mediaFiles) else null

                val items = fragment.postRollItems
                fileIds?.forEachIndexed { index, id ->
                    val mediaFile = mediaXml.mediaFiles?.getOrNull(index)
                    // Each file id becomes one item whose only QualitySource is the URL built by
                    // the fragment.
                    val key = fragment.buildMediaUrl(id)
                    val item = VideoItem(
                        null,
                        null,
                        0L,
                        listOf(QualitySource(key, 2)),
                        null,
                        null,
                        null,
                        null,
                    )
                    // Flags the item so it can be told apart from the main video.
                    item.isPostRoll = true
                    items.add(item)
                }
            } catch (e: Exception) {
                Log.e("PlayerFragment", "Postroll error", e)
            } finally {
                // Runs on success and on failure, so an empty list, a missing mediaFiles or any
                // exception all end here; the check covers the whole list, including items added
                // earlier.
                if (fragment.postRollItems.isEmpty()) {
                    fragment.postRollEnabled = false
                    // Called on the IO dispatcher thread, not the main thread.
                    fragment.listener?.onError(PlayerError("No media file", null))
                }
            }
        }
    }
}
