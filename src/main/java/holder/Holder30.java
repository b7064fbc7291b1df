/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder30{static{new Holder30();}}
