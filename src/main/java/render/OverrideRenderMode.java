/*
 * Three constants named for rendering override, open, or both.
 */
package render;

public enum OverrideRenderMode {
    RENDER_OVERRIDE,
    RENDER_OPEN,
    RENDER_OPEN_OVERRIDE
}
