/*
 * Creates one instance when initialized; reading the compile-time constant ZERO never triggers
 * that initialization.
 */
package holder;

public final class Holder26
{
   static{new Holder26();}

   public static final int ZERO = 0;
}
