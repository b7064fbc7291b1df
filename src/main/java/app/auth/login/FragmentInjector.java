/*
 * Injection hook the login fragment calls once on its generated component.
 */
package app.auth.login;

public interface FragmentInjector {
  void inject();
}
