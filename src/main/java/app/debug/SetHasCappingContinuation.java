package app.debug;

@wv.e_2(c = "com.gardenor.food.debug.DefaultCappingManager", f = "DebugManager.kt", l = {168}, m = "setSkipDelay")
public final class SetHasCappingContinuation extends wv.c_2 {
    // Holds one suspended setSkipDelay call: its label, saved manager and flag persist across
    // suspension.
    public int label;
    public DefaultCappingManager manager;
    public boolean hasCapping;
    public Object result;
    public final DefaultCappingManager owner;

    public SetHasCappingContinuation(DefaultCappingManager owner, uv.d_2<? super SetHasCappingContinuation> completion) {
        super((uv.d_2) completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the suspending function that it is being resumed
        this.label |= Integer.MIN_VALUE;
        // Re-enters setSkipDelay with this object so it can continue from the saved state.
        return owner.setSkipDelay(false, this);
    }
}
