/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder45{static{new Holder45();}}
