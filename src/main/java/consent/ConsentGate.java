/*
 * Contract for a consent component: readiness and consent flags, a suspending status lookup
 * yielding UNKNOWN, YES or NO, config fetching, consent requests, and activity or splash binding.
 */
package consent;

import com.gardenor.food.splash.SplashActivity;

import coroutines.Continuation;
import runtime.Unit;

public interface ConsentGate {
  boolean isReady();
  boolean isConsentGiven();
  Object getConsentStatus(Continuation<? super ConsentStatus> continuation);
  void attachToActivity(androidx.appcompat.app.c_2 activity);
  void bindSplash(SplashActivity splashActivity);
  String getStatusLabel();
  Object fetchConfig(Continuation<? super Unit> continuation);
  Object requestConsent(final ConsentRequest request);

  enum ConsentStatus {
    UNKNOWN,
    YES,
    NO
  }
}
