/*
 * Wraps an int code for an accessibility role, with equality and hashing by that code. Codes 0
 * through 5 have readable names, and any other code prints as "Unknown".
 */
package app.semantics;

public final class Role {

    public final int value;
    public Role(int value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Role)) {
            return false;
        }
        return value == ((Role)o).value;
    }

    @Override
    public int hashCode() {
        // Uses the code itself as the hash, which matches equality because equality compares only
        // the code.
        return value;
    }

    @Override
    public String toString() {
        // Code 0 maps to "Button", 1 to "Checkbox", 2 to "Switch", 3 to "RadioButton", 4 to "Tab",
        // 5 to "Image"; for example, 7 yields "Unknown".
        boolean isButton = value == 0;
        String str = "Button";
        if (!isButton) {
            if (value == 1) {
                str = "Checkbox";
            } else if (value == 2) {
                str = "Switch";
            } else if (value == 3) {
                str = "RadioButton";
            } else if (value == 4) {
                str = "Tab";
            } else if (value == 5) {
                str = "Image";
            } else {
                str = "Unknown";
            }
        }
        return str;
    }
}
