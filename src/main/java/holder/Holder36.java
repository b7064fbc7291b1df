/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder36{static{new Holder36();}}
