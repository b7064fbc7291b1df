package consent

import androidx.appcompat.app.AppCompatActivity
import com.gardenor.food.splash.SplashActivity

interface ConsentGate {
  fun isReady(): Boolean
  fun isConsentGiven(): Boolean
  /**
   * Suspending call: it may suspend and later resume with the status.
   */
  suspend fun getConsentStatus(): ConsentStatus
  fun attachToActivity(activity: AppCompatActivity)
  fun bindSplash(splashActivity: SplashActivity)
  fun getStatusLabel(): String?
  suspend fun fetchConfig()
  suspend fun requestConsent()

  /**
   * UNKNOWN is kept separate from NO, so do not treat it as a refusal.
   */
  enum class ConsentStatus {
    UNKNOWN,
    YES,
    NO
  }
}
