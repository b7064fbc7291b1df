/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder28{static{new Holder28();}}
