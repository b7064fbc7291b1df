/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder07{static{new Holder07();}}
