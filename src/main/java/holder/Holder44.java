/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder44{static{new Holder44();}}
