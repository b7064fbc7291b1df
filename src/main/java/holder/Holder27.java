/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder27{static{new Holder27();}}
