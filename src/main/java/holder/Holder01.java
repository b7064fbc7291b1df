/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder01{static{new Holder01();}}
