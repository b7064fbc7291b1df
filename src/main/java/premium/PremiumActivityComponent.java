/*
 * Declares the injection method that receives a PremiumActivity to be filled.
 */
package premium;

import com.gardenor.food.premium.PremiumActivity;

public interface PremiumActivityComponent {
    void inject(PremiumActivity premiumActivity);
}
