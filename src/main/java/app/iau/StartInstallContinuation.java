/*
 * Holds the suspended state of the manager's startInstall so it can resume after each suspension.
 * The update info, manager, check index, timestamp and activity are kept across steps.
 */
package app.iau;

import android.app.Activity;

import app.coroutine.Continuation;

import appupdate.UpdateInfo;

import coroutines.ContinuationImpl;

import coroutines.DebugMetadata;

@DebugMetadata(
   c = "com.gardenor.core.iau.InAppUpdateManager",
   f = "InAppUpdateManager.kt",
   l = {184, 189, 309, 313},
   m = "startInstall"
)
public final class StartInstallContinuation extends ContinuationImpl {

   public Object result;
   public UpdateInfo updateInfo;
   public InAppUpdateManager savedManager;
   public int checkIndex;
   public long timestamp;
   public Activity activity;
   public int label;
   public final InAppUpdateManager manager;


   public StartInstallContinuation(InAppUpdateManager manager, Continuation<? super StartInstallContinuation> continuation) {
      super((Continuation)continuation);
      this.manager = manager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Flags the call as a resumption of the suspended function.
      this.label |= Integer.MIN_VALUE;
      // Re-enters startInstall with this continuation so it continues from the saved step and
      // fields.
      return this.manager.startInstall((Activity)null, (UpdateInfo)null, 0, false, this);
   }
}
