/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder70{static{new Holder70();}}
