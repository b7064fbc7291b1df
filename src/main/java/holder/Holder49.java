/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder49{static{new Holder49();}}
