/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder48{static{new Holder48();}}
