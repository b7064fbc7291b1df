/*
 * Preferences edit block that records a version code and restarts the prompt count. It stores the
 * code, sets the check index to 0 and clears the last asked timestamp.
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
   c = "com.gardenor.core.iau.InAppUpdateManager$update$$inlined$update$1",
   f = "InAppUpdateManager.kt",
   l = {},
   m = "invokeSuspend"
)
public final class UpdateInlineLambda extends SuspendLambda implements Function2 {

   public Object scope;
   // Captured at construction and copied into each instance that create builds.
   public final int versionCode;


   public UpdateInlineLambda(Continuation continuation, int versionCode) {
      super(2, continuation);
      this.versionCode = versionCode;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      // Example: versionCode 42 stores 42 as the last asked version and 0 as the check index.
      // Index 0 is the value for which UpdateSettings' default gives two days.
      int code = this.versionCode;
      result = this.scope;
      Integer boxedCode = new Integer(code);
      MutablePreferences preferences = (MutablePreferences)result;
      preferences.set(InAppUpdateManager.keyLastAskedVersionCode, boxedCode);
      preferences.set(InAppUpdateManager.keyCheckIndex, new Integer(0));
      // The timestamp is removed rather than set, so no last-asked time remains once the new
      // version code is stored.
      preferences.remove(InAppUpdateManager.keyLastAskedTimestamp);
      return Unit.INSTANCE;
   }

   @Override
   public final Continuation<Unit> create(Object scope, Continuation<?> completion) {
      int code = this.versionCode;
      UpdateInlineLambda lambda = new UpdateInlineLambda(completion, code);
      lambda.scope = scope;
      return (Continuation<Unit>)(Continuation)lambda;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Creates a bound copy and runs the edit immediately with Unit; nothing here suspends.
      return ((UpdateInlineLambda)this.create((MutablePreferences)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }
}
