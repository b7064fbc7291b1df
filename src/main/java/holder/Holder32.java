/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder32{static{new Holder32();}}
