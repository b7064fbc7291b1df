/*
 * Holds the resumable state of LoginViewModel.loginWithFacebook: the result to resume with, the
 * label, the view model and access token slots. On resume it hands itself back into
 * loginWithFacebook.
 */
package app.auth.login;

import com.facebook.AccessToken;
import com.gardenor.food.auth.login.LoginViewModel;

import app.coroutine.Continuation2;
import coroutineimpl.ContinuationImpl;
import coroutineimpl.DebugMetadata;

@DebugMetadata(
  c = "com.gardenor.food.auth.login.LoginViewModel",
  f = "LoginViewModel.kt",
  l = {141, 142, 144},
  m = "onFacebookSuccess"
)
public final class OnFacebookSuccessContinuation extends ContinuationImpl {
  public Object result;

  public int label;

  public LoginViewModel viewModel;

  public AccessToken accessToken;

  public final LoginViewModel model;

  public OnFacebookSuccessContinuation(final LoginViewModel model,
      final Continuation2<? super OnFacebookSuccessContinuation> completion) {
    super((Continuation2) completion);

    this.model = model;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;

    // Sets only the top bit; the lower bits of label keep their value.
    label |= 0x80000000;

    // Null goes in as the second argument, and whatever the call returns is passed straight back.
    return LoginViewModel.loginWithFacebook(model, null, this);
  }
}
