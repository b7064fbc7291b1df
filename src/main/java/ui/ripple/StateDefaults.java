/*
 * Remembers a NotificationPreferencesHolder across compositions, choosing defaults from a bit mask
 * and reusing the cached holder until its keys change.
 */
package ui.ripple;

import anim.AlignmentType;
import anim.TimedSpec;

import app.flow.Composer;
import app.flow.ComposeFactory;
import app.flow.ComposerEmptyTag;
import app.flow.StateValue;

import graphics.ColorValue;

import helper.TypedArrayHelper;

import unit.Dimension;

public final class StateDefaults {
    public static final TimedSpec<Float> floatSpec = new TimedSpec<>(15, AlignmentType.DEFAULT, 2);

    /**
     * Bit 1 of defaultMask sets flag to true, bit 2 replaces value with NaN and bit 4 picks
     * DEFAULT_COLOR instead of 0. For example, mask 6 gives flag false, value NaN and colour
     * DEFAULT_COLOR, while mask 0 keeps the passed value with flag false and colour 0.
     */
    public static final NotificationPreferencesHolder rememberStateValue(float value, Composer composer, int changedFlags, int defaultMask) {
        composer.startGroup(1635163520);
        boolean flag = false;
        if ((defaultMask & 1) != 0) {
            flag = true;
        }
        if ((defaultMask & 2) != 0) {
            value = Float.NaN;
        }
        long color = (defaultMask & 4) != 0 ? ColorValue.DEFAULT_COLOR : 0L;
        ComposerEmptyTag composerEmptyTag = ComposeFactory.EMPTY_TAG;
        // The colour state is remembered in the outer group but is not a key of the inner cache,
        // so a colour change alone does not build a new holder.
        StateValue state = TypedArrayHelper.rememberState(new ColorValue(color), composer);
        Boolean flagKey = Boolean.valueOf(flag);
        Dimension dimension = new Dimension(value);
        composer.startGroup(511388516);
        // The holder is rebuilt only when the flag or the dimension changed.
        boolean anyChanged = composer.changed(flagKey) | composer.changed(dimension);
        Object cached = composer.nextSlot();
        // An empty slot means the first composition, so a holder is built then even though neither
        // key changed.
        if (anyChanged || cached == Composer.Empty.EMPTY) {
            cached = new NotificationPreferencesHolder(flag, value, state);
            composer.updateSlot(cached);
        }
        composer.endGroup();
        NotificationPreferencesHolder notificationPreferencesHolder = (NotificationPreferencesHolder) cached;
        // This closes the outer group opened at entry; the inner group was closed just before, so
        // the two stay nested.
        composer.endGroup();
        return notificationPreferencesHolder;
    }
}
