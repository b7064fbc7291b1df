/*
 * Two constants, Horizontal and Vertical, with no fields or methods.
 */
package layout2;

public enum Orientation {
    Horizontal,
    Vertical
}
