/*
 * Three policies for which declarations to include: ALL, ONLY_NON_SYNTHESIZED or NONE.
 */
package render;

public enum SynthesizedPolicy {
    ALL,
    ONLY_NON_SYNTHESIZED,
    NONE
}
