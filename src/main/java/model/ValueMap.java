/*
 * An empty, non-final subclass of sy.l_2 with no added members.
 */
package model;

public class ValueMap extends sy.l_2 {
}
