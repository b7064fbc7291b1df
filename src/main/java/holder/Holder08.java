/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder08{static{new Holder08();}}
