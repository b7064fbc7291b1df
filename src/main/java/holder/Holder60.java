/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder60{static{new Holder60();}}
