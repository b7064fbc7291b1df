/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder19{static{new Holder19();}}
