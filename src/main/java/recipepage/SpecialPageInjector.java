/*
 * Contract for injecting dependencies into a SpecialPageActivity.
 */
package recipepage;

import com.gardenor.food.page.SpecialPageActivity;

public interface SpecialPageInjector {
    void injectSpecialPage(SpecialPageActivity activity);
}
