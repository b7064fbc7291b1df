/*
 * Holds the suspended state of the manager's update flow. The update info, manager, activity and
 * version code survive each suspension.
 */
package app.iau;

import androidx.fragment.app.s_2;

import app.coroutine.Continuation;

import appupdate.UpdateInfo;

import coroutines.ContinuationImpl;

import coroutines.DebugMetadata;

@DebugMetadata(
   c = "com.gardenor.core.iau.InAppUpdateManager",
   f = "InAppUpdateManager.kt",
   l = {139, 147, 160, 313, 168, 171, 172},
   m = "update"
)
public final class UpdateContinuation extends ContinuationImpl {

   public Object result;
   public UpdateInfo updateInfo;
   public InAppUpdateManager savedManager;
   public s_2 activity;
   public int label;
   public int versionCode;
   public final InAppUpdateManager manager;


   public UpdateContinuation(InAppUpdateManager manager, Continuation<? super UpdateContinuation> continuation) {
      super((Continuation)continuation);
      this.manager = manager;
   }

   @Override
   public final Object invokeSuspend(Object result) throws IllegalAccessException, InstantiationException {
      this.result = result;
      // Flags the call as a resumption of the suspended function.
      this.label |= Integer.MIN_VALUE;
      // Re-enters the static startUpdateFlow, passing the manager explicitly and this continuation
      // so the flow resumes from the saved step. The declared checked exceptions pass through from
      // that call.
      return InAppUpdateManager.startUpdateFlow(this.manager, (s_2)null, (UpdateInfo)null, this);
   }
}
