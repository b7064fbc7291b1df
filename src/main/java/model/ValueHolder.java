/*
 * A final, empty subclass of sy.u_2 that adds no members.
 */
package model;

public final class ValueHolder extends sy.u_2 {
}
