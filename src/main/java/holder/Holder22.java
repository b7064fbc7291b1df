/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder22{static{new Holder22();}}
