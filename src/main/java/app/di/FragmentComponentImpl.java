/*
 * Holds the parent components of one fragment and fills in that fragment's injected fields when
 * Hilt calls the matching inject method. The app, retained and activity components are set once in
 * the constructor and never reassigned. Settings injection reads a provider of the app component,
 * and the view model factory is taken from the activity component.
 */
package app.di;

import androidx.fragment.app.Fragment;

import app.daldalor.DaldaLorProductsFragment;
import com.gardenor.food.recipe.full.RecipeFragment;
import com.gardenor.food.recipe.step.LastStepFragment;
import com.gardenor.food.recipe.step.StepFragment;
import com.gardenor.food.settings.SettingsFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Component for one Fragment, built by ServiceComponentHolder. Most fragments have no injected
 * field: their injector methods have nothing to set. View models come from the activity
 * component's factory, like the activity's.
 */
public final class FragmentComponentImpl extends FragmentComponentBase {
    /**
     * Inject methods read their values from these parents, and activityComponent also supplies the
     * view model factory.
     */
    public final AppComponent appComponent;
    public final ActivityRetainedComponent activityRetainedComponent;
    public final ActivityComponentImpl activityComponent;
    public final Fragment fragment;

    public FragmentComponentImpl(
            AppComponent appComponent,
            ActivityRetainedComponent activityRetainedComponent,
            ActivityComponentImpl activityComponent,
            Fragment fragment
    ) {
        this.appComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.activityComponent = activityComponent;
        this.fragment = fragment;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // No factory is built here, so a change to view model creation in the activity component
        // reaches fragments too.
        return activityComponent.getHiltInternalFactoryFactory();
    }

    @Override
    public void injectSettingsFragment(SettingsFragment settingsFragment) {
        // get() runs when the fragment is injected, so the field keeps whatever the provider
        // returned at that moment.
        settingsFragment.userConsentManager = appComponent.didomiConsentManager.get();
    }

    @Override
    public void injectRecipeFragment(RecipeFragment fragment) {
        // No injected field.
    }

    @Override
    public void injectLastStepFragment(LastStepFragment fragment) {
        // No injected field.
    }

    @Override
    public void injectStepFragment(StepFragment fragment) {
        // No injected field.
    }

    @Override
    public void injectDaldaLorProductsFragment(DaldaLorProductsFragment fragment) {
        // No injected field.
    }

    /**
     * These overrides take no fragment, so there is no field to set and each body is empty.
     */
    @Override public void injectAccountFragment() { }
    @Override public void inject() { }
    @Override public void injectPrivacyConfirmationFragment() { }
    @Override public void injectRegisterFragment() { }
    @Override public void injectFragment() { }
    @Override public void injectArticleListFragment() { }
    @Override public void injectHighlightListFragment() { }
    @Override public void injectFavoriteListFragment() { }
    @Override public void injectHomeFragment() { }
    @Override public void injectVideosFragment() { }
    @Override public void injectServiceFavoritesListFragment() { }
    @Override public void injectArticleTabFragment() { }
    @Override public void injectSearchResultsFragment() { }
    @Override public void injectMembers() { }
}
