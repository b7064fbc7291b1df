/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder24{static{new Holder24();}}
