/*
 * Contract for configurable rendering options. It has setters for excluded types, modifiers, an
 * sx.b_2 options object and a SynthesizedPolicy, plus state queries and lifecycle hooks.
 */
package render;

import java.util.LinkedHashSet;
import java.util.Set;

public interface RenderingOptions {
    void apply();

    void begin();

    void clear();

    Set<qx.c_2> getAnnotationNames();

    boolean isEnabled();

    boolean isModified();

    void reset();

    void setExcludedTypes(Set<? extends sx.i_2> excluded);

    void setModifiers(LinkedHashSet modifiers);

    void setOptions(sx.b_2 options);

    void setSynthesizedMode(SynthesizedPolicy mode);

    void flush();

    void end();

    void finish();

    void release();
}
