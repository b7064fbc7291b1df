/*
 * Signal handler whose handle method does nothing, so trapped signals are swallowed.
 */
package app.signal;

import sun.misc.Signal;
import sun.misc.SignalHandler;

public final class SignalTrap implements SignalHandler {

  @Override
  public void handle(Signal signal) {
  }

}
