package layouts;

import com.gardenor.food.recipe.gallery.zoom.ZoomableImageView;

/**
 * Member injection of ZoomableImageView, implemented by the view component (app.di.ViewInjector).
 */
public interface LayoutInjector {
    void injectZoomableImageView(ZoomableImageView zoomableImageView);
}
