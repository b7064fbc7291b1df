/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder65{static{new Holder65();}}
