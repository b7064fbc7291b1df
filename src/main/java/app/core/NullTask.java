/*
 * Interface with a nested final implementation that exposes one shared instance.
 */
package app.core;

public interface NullTask {

  final class NullTaskImpl implements NullTask {

    public static final NullTaskImpl INSTANCE = new NullTaskImpl();
  }
}
