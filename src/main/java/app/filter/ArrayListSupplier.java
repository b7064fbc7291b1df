/*
 * Every get call returns a new, empty ArrayList, so callers never share a list.
 */
package app.filter;

import yi.l_2;

import java.util.ArrayList;

public final class ArrayListSupplier implements l_2 {
    @Override
    public final Object get() {
        return new ArrayList();
    }
}
