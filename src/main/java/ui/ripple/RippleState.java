/*
 * Holds the per-ripple state: the remembered RippleAlpha state, an animatable created from 0.0f, a
 * list of active interactions that starts empty, the current interaction source, and a fixed
 * enabled flag.
 */
package ui.ripple;

import anim.AnimVector;
import anim.Animatable;

import app.flow.LazyStateHolder;
import app.flow.StateValue;

import interaction.TrackedInteraction;

import java.util.ArrayList;

public final class RippleState {
    public final Animatable<Float, AnimVector> alphaAnimatable;
    public final LazyStateHolder<RippleAlpha> alphaState;
    public final ArrayList activeInteractions = new ArrayList();
    /**
     * Null until something assigns it.
     */
    public TrackedInteraction interactionSource;
    public final boolean enabled;

    public RippleState(StateValue stateValue, boolean enabled) {
        this.enabled = enabled;
        this.alphaState = stateValue;
        // The animatable is created by androidx.activity.q_2.f from 0.0f.
        this.alphaAnimatable = androidx.activity.q_2.f(0.0f);
    }
}
