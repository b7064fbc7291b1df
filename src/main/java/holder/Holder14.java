/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder14{static{new Holder14();}}
