/*
 * Suspend lambda that filters a poll state by a visibility flag, returning either the state or
 * null without suspending.
 */
package app.recipe;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import poll.PollManager.PollState;

@DebugMetadata(c = "com.gardenor.food.recipe.full.RecipeViewModel$pollStatus$1", f = "RecipeViewModel.kt", l = {}, m = "invokeSuspend")
public final class PollStatusLambda extends SuspendLambda implements Function3 {
    public boolean visible;
    public PollState state;

    public PollStatusLambda(Continuation<? super PollStatusLambda> continuation) {
        super(3, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The poll state comes first, then a Boolean flag, then the continuation; a null flag
        // fails when it is unboxed.
        PollState pollState = (PollState) obj;
        boolean booleanValue = ((Boolean) obj2).booleanValue();
        PollStatusLambda pollStatusLambda = new PollStatusLambda((Continuation) obj3);
        pollStatusLambda.state = pollState;
        pollStatusLambda.visible = booleanValue;
        return pollStatusLambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        b0.d0_2.t(obj);
        PollState pollState = this.state;
        boolean z = this.visible;
        // IdleState always becomes null, and StepState is kept whatever the flag. Any other state
        // survives only when the flag is true, and a null state stays null. For example, a
        // StepState with the flag false is returned as is.
        if ((pollState instanceof PollState.IdleState) || (!(pollState instanceof PollState.StepState) && !z)) {
            pollState = null;
        }
        return pollState;
    }
}
