/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder20{static{new Holder20();}}
