/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder31{static{new Holder31();}}
