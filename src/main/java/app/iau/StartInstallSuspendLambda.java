/*
 * Preferences edit block that records one more update prompt by storing the check index plus one
 * and the timestamp captured at construction.
 */
package app.iau;

import app.coroutine.Continuation;

import coroutines.DebugMetadata;

import coroutines.SuspendLambda;

import datastore.MutablePreferences;

import functions.Function2;

import lang.Unit;

import lazylayout.ResultKt;

@DebugMetadata(
   c = "com.gardenor.core.iau.InAppUpdateManager$startInstall$$inlined$update$1",
   f = "InAppUpdateManager.kt",
   l = {},
   m = "invokeSuspend"
)
public final class StartInstallSuspendLambda extends SuspendLambda implements Function2 {

   // Both values are captured when the block is built and copied into each instance that create
   // makes.
   public final long timestamp;
   public final int checkIndex;
   public Object scope;


   public StartInstallSuspendLambda(long timestamp, int checkIndex, Continuation continuation) {
      super(2, continuation);
      this.checkIndex = checkIndex;
      this.timestamp = timestamp;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      // Example: checkIndex 1 and timestamp 1000 store a check index of 2 and a last asked
      // timestamp of 1000. The addition is unbounded, so Integer.MAX_VALUE would wrap to
      // Integer.MIN_VALUE.
      int index = this.checkIndex;
      result = this.scope;
      Integer nextIndex = new Integer(index + 1);
      MutablePreferences preferences = (MutablePreferences)result;
      preferences.set(InAppUpdateManager.keyCheckIndex, nextIndex);
      preferences.set(InAppUpdateManager.keyLastAskedTimestamp, new Long(this.timestamp));
      return Unit.INSTANCE;
   }

   @Override
   public final Continuation<Unit> create(Object scope, Continuation<?> completion) {
      int index = this.checkIndex;
      // Copies the captured timestamp and index into a new instance bound to the preferences being
      // edited.
      StartInstallSuspendLambda lambda = new StartInstallSuspendLambda(this.timestamp, index, completion);
      lambda.scope = scope;
      return (Continuation<Unit>)(Continuation)lambda;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Runs the edit at once with Unit as the resume value; setting keys does not suspend, so
      // Unit comes straight back.
      return ((StartInstallSuspendLambda)this.create((MutablePreferences)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }
}
