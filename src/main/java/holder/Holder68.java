/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder68{static{new Holder68();}}
