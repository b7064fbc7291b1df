/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder38{static{new Holder38();}}
