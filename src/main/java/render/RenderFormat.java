/*
 * Three rendering formats chosen by name: PRETTY, DEBUG or NONE.
 */
package render;

public enum RenderFormat {
    PRETTY,
    DEBUG,
    NONE
}
