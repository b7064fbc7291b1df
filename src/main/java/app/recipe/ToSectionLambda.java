/*
 * Suspend lambda that maps a position and a list of ListContainer items to the RecipeSection of
 * the item at that position, without suspending.
 */
package app.recipe;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import app.list.base.ListContainer;

@DebugMetadata(c = "com.gardenor.food.recipe.full.RecipeViewModel$toSection$1", f = "RecipeViewModel.kt", l = {}, m = "invokeSuspend")
public final class ToSectionLambda extends SuspendLambda implements Function3 {
    public int index;
    public List containers;

    public ToSectionLambda(Continuation<? super ToSectionLambda> continuation) {
        super(3, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Arguments are a Number index, a List, then the continuation; the index is narrowed with
        // intValue.
        int intValue = ((Number) obj).intValue();
        List<? extends ListContainer> list = (List) obj2;
        Continuation continuation = (Continuation) obj3;
        ToSectionLambda toSectionLambda = new ToSectionLambda(continuation);
        toSectionLambda.index = intValue;
        toSectionLambda.containers = list;
        return toSectionLambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        b0.d0_2.t(obj);
        // When this lookup yields no container, the result is null rather than an exception.
        ListContainer listContainer = (ListContainer) qv.z_2.N(this.index, (List) this.containers);
        if (listContainer != null) {
            RecipeSection.Companion.getClass();
            // Looks up the container's viewType in the section index, and an id that no section
            // declares gives null. For example, a recipe_step_view_type row gives STEP.
            return (RecipeSection) RecipeSection.sectionsByViewType.get(listContainer.viewType);
        }
        return null;
    }
}
