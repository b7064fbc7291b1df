/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder57{static{new Holder57();}}
