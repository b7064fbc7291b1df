/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder66{static{new Holder66();}}
