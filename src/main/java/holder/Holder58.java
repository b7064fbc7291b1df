/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder58{static{new Holder58();}}
