/*
 * Adapts one target object to five callback interfaces: consent readiness, playback listener
 * events, task completion, remote config activation and update handling. Each method casts target
 * to the type its interface expects, so an instance only works through the interface that matches
 * the target it was built with. kind matters only in onComplete and onUpdate, where 0 picks the
 * first branch and any other value the second.
 */
package app.events

import android.content.Context
import android.util.Log
import app.consent.ConsentListener
import com.batch.android.Batch
import com.batch.android.module.UpdateHandler
import com.batch.android.runtime.Update
import com.batch.android.runtime.UpdateListener
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import completion.CompletionHolder
import config.RemoteConfigUpdater
import configstore.ConfigResult
import configstore.ConfigState
import consent2.ConsentManager
import experiments.ExperimentException
import experiments.ExperimentListener
import io.didomi.sdk.Didomi
import io.didomi.sdk.functionalinterfaces.DidomiCallable
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.tasks.TasksKt
import listeners.ListenerList
import media.MediaEntry
import media.Playback
import org.json.JSONArray
import org.json.JSONException

// One callback object for several interfaces; kind selects the branch where an interface has more than one.
class DispatchingCallback(val target: Any, val kind: Int) : OnCompleteListener<Any?>, UpdateListener,
        ListenerList.Event<Any?>, Continuation<Any?, Any?>, DidomiCallable {

    override fun call() {
        val manager = target as ConsentManager
        // Readiness is set before the modules are notified, so a module that reads isReady inside
        // onConsentReady sees true.
        manager.isReady.value = true
        for (module: ConsentListener in manager.settings.modules) {
            val context: Context = manager.context
            val didomi: Didomi = manager.didomi
            // Null user and session ids are passed as empty strings, so modules never receive null
            // here.
            val userId = manager.userId ?: ""
            val sessionId = manager.sessionId ?: ""
            module.onConsentReady(context, didomi, userId, sessionId)
        }
    }

    override fun invoke(listener: Any?) {
        val entry = target as MediaEntry
        (listener as Playback.Listener).onEntryTransition(entry, 2)
    }

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            // Kind 0 ignores the task's outcome and only sets a null result. trySetResult does not
            // throw if the source is already complete.
            0 -> (target as CompletionHolder).completionSource.trySetResult(null)
            else -> TasksKt.completeFromTask(target as CompletableDeferred<Any?>, task)
        }
    }

    override fun then(task: Task<Any?>): Any? {
        val updater = target as RemoteConfigUpdater
        val activated: Boolean
        if (task.isSuccessful) {
            // On success, the cached task is replaced by a completed null task under the state's
            // lock. Storage is then cleared outside that lock.
            val state: ConfigState = updater.activatedState
            synchronized(state) {
                state.cachedTask = Tasks.forResult(null)
            }
            state.storage.clear()
            if (task.result != null) {
                val experiments: JSONArray = (task.result as ConfigResult).abtExperiments
                val listener: ExperimentListener? = updater.experimentListener
                if (listener != null) {
                    try {
                        // Parse and update failures are only logged, so activation still reports
                        // true.
                        listener.replaceAllExperiments(RemoteConfigUpdater.toExperimentList(experiments))
                    } catch (e: JSONException) {
                        Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e)
                    } catch (e: ExperimentException) {
                        Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e)
                    }
                }
            } else {
                Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.")
            }
            activated = true
        } else {
            activated = false
        }
        // Returns true whenever the task succeeded, even if its result was null or the experiments
        // could not be updated; it returns false only when the task failed.
        return activated
    }

    override fun onUpdate(update: Update) {
        when (kind) {
            0 -> Batch.handleUpdate(target as AtomicBoolean, update)
            else -> UpdateHandler.handle(target as UpdateHandler, update)
        }
    }
}
