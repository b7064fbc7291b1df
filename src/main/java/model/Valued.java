/*
 * Contract for types that report an int through getValue().
 */
package model;

public interface Valued {
    int getValue();
}
