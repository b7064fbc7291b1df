/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder41{static{new Holder41();}}
