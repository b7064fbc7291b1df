/*
 * Exposes the state of a background image job, identified by a WorkManager work ID, as a Flow of
 * PictureUploadState. WorkInfo LiveData is mapped through WorkStateMapper and bridged into a
 * callbackFlow by an observer that is added and removed on the main thread.
 */
package app.imageprocessing

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.work.WorkManager
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import mapping.WorkStateMapper

public class ImageProcessingResult(public val workId: UUID?) {
    public fun toFlow(context: Context): Flow<PictureUploadState> {
        val liveData = workId?.let {
            WorkManager.getInstance(context).getWorkInfoByIdLiveData(it)
        }.let {
            // Without a work ID the flow emits NOT_STARTED once and never changes.
            if (it == null) MutableLiveData(PictureUploadState.NOT_STARTED)
            else it.map(WorkStateMapper()::apply)
        }

        return callbackFlow {
            val observer = Observer<PictureUploadState> { entity ->
                trySend(entity)
            }

            withContext(Dispatchers.Main.immediate) {
                // LiveData only accepts observeForever calls on the main thread.
                liveData.observeForever(observer)
            }

            awaitClose {
                // The observer has to be removed on the main thread
                GlobalScope.launch(Dispatchers.Main.immediate) {
                    liveData.removeObserver(observer)
                }
            }
        }.buffer(Channel.CONFLATED)
    }

    /**
     * Equality and hashing depend on workId alone.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageProcessingResult) return false

        if (workId != other.workId) return false

        return true
    }

    override fun hashCode(): Int {
        return workId?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ImageProcessingResult(workId=$workId)"
    }
}
