/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder33{static{new Holder33();}}
