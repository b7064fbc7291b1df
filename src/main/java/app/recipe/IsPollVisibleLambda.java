/*
 * Suspend lambda that takes two RecipeSection values and a PollState and yields a boolean without
 * suspending. Each invoke copies its arguments into a fresh instance and runs the body at once.
 */
package app.recipe;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;

import poll.PollManager.PollState;

@DebugMetadata(c = "com.gardenor.food.recipe.full.RecipeViewModel$isPollVisible$1", f = "RecipeViewModel.kt", l = {}, m = "invokeSuspend")
public final class IsPollVisibleLambda extends SuspendLambda implements Function4 {
    public RecipeSection firstSection;
    public RecipeSection lastSection;
    public PollState pollState;

    public IsPollVisibleLambda(Continuation<? super IsPollVisibleLambda> continuation) {
        super(4, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // Arguments arrive as first section, last section, poll state, then continuation; an
        // argument of the wrong type throws ClassCastException.
        RecipeSection recipeSection = (RecipeSection) obj;
        RecipeSection recipeSection2 = (RecipeSection) obj2;
        PollState pollState = (PollState) obj3;
        IsPollVisibleLambda isPollVisibleLambda = new IsPollVisibleLambda((Continuation) obj4);
        isPollVisibleLambda.firstSection = recipeSection;
        isPollVisibleLambda.lastSection = recipeSection2;
        isPollVisibleLambda.pollState = pollState;
        return isPollVisibleLambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        b0.d0_2.t(obj);
        RecipeSection first = this.firstSection;
        RecipeSection last = this.lastSection;
        PollState state = this.pollState;
        boolean visible = false;
        // If either bound is null the result is false, whatever the poll state.
        if (first != null && last != null) {
            // compareTo follows declaration order. With first INGREDIENT (5) and last STEP (9),
            // POLL (7) fits, so any non-null state gives true. With first PREPARATION (8), the
            // result is false.
            RecipeSection pollSection = RecipeSection.POLL;
            // Visible when the poll section lies between both sections and a poll state exists
            if (pollSection.compareTo(first) >= 0 && pollSection.compareTo(last) <= 0 && state != null) {
                visible = true;
            }
        }
        return visible;
    }
}
