/*
 * Preferences edit block that clears the stored update-prompt record: the last asked version code,
 * the check index and the last asked timestamp.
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
   c = "com.gardenor.core.iau.InAppUpdateManager$startInstall$$inlined$update$2",
   f = "InAppUpdateManager.kt",
   l = {},
   m = "invokeSuspend"
)
public final class ResetInstallStateLambda extends SuspendLambda implements Function2 {

   // The MutablePreferences being edited, bound by create before the block runs.
   public Object scope;


   public ResetInstallStateLambda(Continuation continuation) {
      super(2, continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows if the value passed in holds a failure. invoke passes Unit, so a direct call runs
      // straight through.
      ResultKt.throwOnFailure(result);
      MutablePreferences preferences = (MutablePreferences)this.scope;
      preferences.remove(InAppUpdateManager.keyLastAskedVersionCode);
      preferences.remove(InAppUpdateManager.keyCheckIndex);
      preferences.remove(InAppUpdateManager.keyLastAskedTimestamp);
      return Unit.INSTANCE;
   }

   @Override
   public final Continuation<Unit> create(Object scope, Continuation<?> completion) {
      // Builds a fresh instance bound to the given preferences, so each edit has its own scope.
      ResetInstallStateLambda lambda = new ResetInstallStateLambda(completion);
      lambda.scope = scope;
      return (Continuation<Unit>)(Continuation)lambda;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Runs the whole edit at once; the removals do not suspend, so Unit comes straight back.
      return ((ResetInstallStateLambda)this.create((MutablePreferences)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }
}
