/*
 * Keeps the suspended state of HomeViewModel.showPulseAd across resumptions: the owning view
 * model, a shared flow in L$0, the resume value and the label.
 */
package app.home.work;

import com.gardenor.food.home.HomeViewModel;

import continuations.ContinuationImpl;
import continuations.DebugMetadata;
import coroutines.Continuation;

import kotlinx.coroutines.flow.MutableSharedFlow;

@DebugMetadata(c = "com.gardenor.food.home.HomeViewModel", f = "HomeViewModel.kt", l = {243, 214}, m = "showPulseAd")
public final class ShowPulseAdContinuation extends ContinuationImpl {
    public MutableSharedFlow L$0;
    public int label;
    public Object result;
    public final HomeViewModel this$0;

    public ShowPulseAdContinuation(HomeViewModel homeViewModel, Continuation<? super ShowPulseAdContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = homeViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label flags this continuation as a resumption, per the Kotlin coroutine
        // convention, before showPulseAd is called again with it.
        this.label |= Integer.MIN_VALUE;
        return HomeViewModel.showPulseAd(this.this$0, this);
    }
}
