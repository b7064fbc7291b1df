/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder42{static{new Holder42();}}
