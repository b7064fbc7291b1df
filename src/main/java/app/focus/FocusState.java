/*
 * Focus states whose checks switch on ordinal. Active and Captured count as focused; Deactivated
 * and DeactivatedParent count as deactivated. Reordering the constants changes both answers.
 */
package app.focus;

import app.core.NoWhenBranchMatchedException;

public enum FocusState implements FocusNode {
	Active, ActiveParent, Captured, Deactivated, DeactivatedParent,
	Inactive;

	public final boolean isDeactivated() {
		switch (ordinal()) {
		case 5: case 0: case 1: case 2:
			return false;
		case 3: case 4:
			return true;
		} throw new NoWhenBranchMatchedException();
	}

	@Override
	public final boolean isFocused() {
		switch (ordinal()) {
		case 1: case 5: case 4: case 3:
			return false;
		case 0: case 2:
			return true;
		}
		throw new NoWhenBranchMatchedException();
	}
}
