/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder34{static{new Holder34();}}
