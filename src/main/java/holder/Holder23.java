/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder23{static{new Holder23();}}
