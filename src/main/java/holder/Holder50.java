/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder50{static{new Holder50();}}
