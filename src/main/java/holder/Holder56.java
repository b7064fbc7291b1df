/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder56{static{new Holder56();}}
