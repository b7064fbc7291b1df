/*
 * Six justification modes, each bound to the Arrangements.Spec constant of matching name, which is
 * exposed through the public arrangement field.
 */
package layout2;

import arrangement.Arrangements;

public enum JustifyContent {
    Center(Arrangements.center),
    Start(Arrangements.start),
    End(Arrangements.end),
    SpaceEvenly(Arrangements.spaceEvenly),
    SpaceBetween(Arrangements.spaceBetween),
    SpaceAround(Arrangements.spaceAround);

    public final Arrangements.Spec arrangement;

    JustifyContent(Arrangements.Spec arrangement) {
        this.arrangement = arrangement;
    }
}
