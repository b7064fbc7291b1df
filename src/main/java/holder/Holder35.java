/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder35{static{new Holder35();}}
