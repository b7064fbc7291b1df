/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder51{static{new Holder51();}}
