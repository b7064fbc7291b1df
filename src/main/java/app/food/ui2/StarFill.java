/*
 * Enumerates three states, EMPTY, HALF and FULL, which carry no extra data.
 */
package app.food.ui2;

public enum StarFill {
    EMPTY,
    HALF,
    FULL;
}
