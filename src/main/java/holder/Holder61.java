/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder61{static{new Holder61();}}
