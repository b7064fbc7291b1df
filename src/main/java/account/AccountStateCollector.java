/*
 * Coroutine body that copies the view model's current isLoggedIn value into a separate Boolean
 * state holder once, then finishes. invoke builds a fresh instance through create, carrying over
 * the same view model and state holder, and then runs it. There is no suspension point, so one
 * invokeSuspend call does all the work.
 */
package account;

import com.gardenor.food.account.account.AccountViewModel;

import coroutineimpl.DebugMetadata;
import coroutineimpl.SuspendLambda;
import coroutines.Continuation;
import functions.Function2;
import kotlinbase.Unit;
import kotlinx.coroutines.CoroutineScope;
import lazylayout.ResultChecks;
import app.flow.StateValue;

@DebugMetadata(c = "com.gardenor.food.account.account.AccountPageKt$AccountPage$3$1", f = "AccountPage.kt", l = {}, m = "invokeSuspend")
public final class AccountStateCollector extends SuspendLambda implements Function2 {
    public final AccountViewModel $viewModel;
    public final StateValue<Boolean> $loggedInState;

    public AccountStateCollector(AccountViewModel accountViewModel, StateValue<Boolean> stateValue, Continuation<? super AccountStateCollector> continuation) {
        super(2, (Continuation) continuation);
        this.$viewModel = accountViewModel;
        this.$loggedInState = stateValue;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((AccountStateCollector) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new AccountStateCollector(this.$viewModel, this.$loggedInState, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Rethrows only when resumed with a failure; invoke passes Unit, so that path goes
        // straight on.
        ResultChecks.throwOnFailure($result);
        // The value is read when the body runs, not when it is constructed. A null isLoggedIn
        // value fails with a NullPointerException at the unboxing.
        this.$loggedInState.setValue(Boolean.valueOf(((Boolean) this.$viewModel.isLoggedIn.getValue()).booleanValue()));
        return Unit.INSTANCE;
    }
}
