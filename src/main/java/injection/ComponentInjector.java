package injection;

import com.gardenor.food.base.BaseActivity;

/**
 * The activity component is cast to this type to inject the fields that BaseActivity declares.
 */
public interface ComponentInjector {
    void injectBaseActivity(BaseActivity baseActivity);
}
