/*
 * Suspend lambda that picks the later of two optional RecipeSection values by declaration order,
 * without suspending. Each invoke fills a fresh instance and runs the body immediately.
 */
package app.recipe;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "com.gardenor.food.recipe.full.RecipeViewModel$maxVisitedTaggableSection$2", f = "RecipeViewModel.kt", l = {}, m = "invokeSuspend")
public final class MaxVisitedTaggableSectionLambda extends SuspendLambda implements Function3 {
    public RecipeSection first;
    public RecipeSection second;

    public MaxVisitedTaggableSectionLambda(Continuation<? super MaxVisitedTaggableSectionLambda> continuation) {
        super(3, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        RecipeSection recipeSection = (RecipeSection) obj;
        RecipeSection recipeSection2 = (RecipeSection) obj2;
        // A new instance per call keeps separate invocations from sharing the first and second
        // fields.
        MaxVisitedTaggableSectionLambda maxVisitedTaggableSectionLambda = new MaxVisitedTaggableSectionLambda((Continuation) obj3);
        maxVisitedTaggableSectionLambda.first = recipeSection;
        maxVisitedTaggableSectionLambda.second = recipeSection2;
        return maxVisitedTaggableSectionLambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        b0.d0_2.t(obj);
        RecipeSection recipeSection = this.first;
        RecipeSection recipeSection2 = this.second;
        // A null first returns second, and a null second returns first. Otherwise, a tie or a
        // larger first returns first. For example, STEP (9) and POLL (7) give STEP, null and POLL
        // give POLL, and two nulls give null.
        return (recipeSection == null || !(recipeSection2 == null || ((Comparable) recipeSection).compareTo(recipeSection2) >= 0)) ? recipeSection2 : recipeSection;
    }
}
