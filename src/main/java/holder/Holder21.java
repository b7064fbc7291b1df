/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder21{static{new Holder21();}}
