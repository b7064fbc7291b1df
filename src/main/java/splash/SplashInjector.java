package splash;

import com.gardenor.food.splash.SplashActivity;

/**
 * The activity component is cast to this type to inject the splash screen.
 */
public interface SplashInjector {
    void injectSplashActivity(SplashActivity splashActivity);
}
