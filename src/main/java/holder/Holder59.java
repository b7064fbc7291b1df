/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder59{static{new Holder59();}}
