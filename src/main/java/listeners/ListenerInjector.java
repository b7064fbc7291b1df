package listeners;

import com.gardenor.food.design.DesignImageView;

/**
 * Member injection of DesignImageView, implemented by the view component (app.di.ViewInjector).
 */
public interface ListenerInjector {
    void injectDesignImageView(DesignImageView designImageView);
}
