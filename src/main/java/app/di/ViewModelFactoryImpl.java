/*
 * Builds the application's view models, pairing each view model class with a provider that knows
 * how to construct it. The constructor creates 65 SwitchProvider objects, tagged with indices 0 to
 * 64. Each one holds the AppComponent and this factory, and its get() switches on the index to
 * call one constructor. That constructor's dependencies come from the component's providers and
 * from the handle and ad helper held on this factory. getHiltViewModelMap exposes 64 of those
 * providers under fully qualified view model class names, leaving out the index 4 ad helper, which
 * only feeds other view models. The assisted map is empty, and every provider field is assigned
 * before any get() can run, since the cases read factory fields.
 */
package app.di;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.internal.LazyClassKeyMap;
import java.util.Map;
import javax.inject.Provider;
import premium.PremiumAdHelper;
import providers.LazySingletonProvider;
import dagger.internal.Preconditions;

import com.google.common.collect.ImmutableMap;
import com.gardenor.food.account.account.AccountViewModel;
import com.gardenor.food.account.auth.AccountAuthViewModel;
import com.gardenor.food.account.sub_lists.CommentsListViewModel;
import com.gardenor.food.account.sub_lists.NotesListViewModel;
import com.gardenor.food.account.sub_lists.PhotosListViewModel;
import com.gardenor.food.account.sub_lists.PublishedRecipesListViewModel;
import com.gardenor.food.article.full.ArticleViewModel;
import com.gardenor.food.article.full.pager.ArticlePagerViewModel;
import com.gardenor.food.article.full.related.RelatedArticlesListViewModel;
import com.gardenor.food.article.full.video.ArticleVideoViewModel;
import com.gardenor.food.article.list.all.ArticleListViewModel;
import com.gardenor.food.article.list.home.ArticleSubListViewModel;
import com.gardenor.food.article.list.home.video.ArticlesVideosSubListViewModel;
import com.gardenor.food.auth.AuthViewModel;
import com.gardenor.food.auth.actions.AuthentifiedActionViewModel;
import com.gardenor.food.auth.forgottenPassword.ForgottenPasswordViewModel;
import com.gardenor.food.auth.login.LoginViewModel;
import com.gardenor.food.auth.register.RegisterViewModel;
import com.gardenor.food.auth.register.provider.ProviderPrivacyViewModel;
import com.gardenor.food.base.BaseViewModel;
import com.gardenor.food.daldaLor.DaldaLorViewModel;
import com.gardenor.food.daldaLor.highlights.HighlightsListViewModel;
import com.gardenor.food.daldaLor.products.ProductListViewModel;
import com.gardenor.food.daldaLor.recipes.RecipeListViewModel;
import com.gardenor.food.favorite.FavoriteViewModel;
import com.gardenor.food.favorite.list.FavoriteListViewModel;
import com.gardenor.food.favorite.list.results.FavoriteResultsListViewModel;
import com.gardenor.food.favorite.list.service.ServiceFavoritesListViewModel;
import com.gardenor.food.home.HomeRecipesListViewModel;
import com.gardenor.food.home.HomeViewModel;
import com.gardenor.food.home.articles.LastArticlesListViewModel;
import com.gardenor.food.home.articles.tab.ArticleTabViewModel;
import com.gardenor.food.home.articles.tab.onboarding.ArticlesOnboardingViewModel;
import com.gardenor.food.home.daldalor.DaldaLorListViewModel;
import com.gardenor.food.home.filter.FilteredListViewModel;
import com.gardenor.food.home.today.TodayListViewModel;
import com.gardenor.food.home.video.HomeRecipesVideosListViewModel;
import com.gardenor.food.page.SpecialPageViewModel;
import com.gardenor.food.player.PlayerViewModel;
import com.gardenor.food.premium.PremiumViewModel;
import com.gardenor.food.recipe.comment.CommentAndRateViewModel;
import com.gardenor.food.recipe.comment.ReportCommentViewModel;
import com.gardenor.food.recipe.filter.FilteredSubListViewModel;
import com.gardenor.food.recipe.full.BaseRecipeDisplayViewModel;
import com.gardenor.food.recipe.full.RecipeViewModel;
import com.gardenor.food.recipe.full.comments.CommentsViewModel;
import com.gardenor.food.recipe.gallery.RecipeImagesListViewModel;
import com.gardenor.food.recipe.pager.RecipePagerViewModel;
import com.gardenor.food.recipe.step.LastStepViewModel;
import com.gardenor.food.recipe.step.StepByStepViewModel;
import com.gardenor.food.recipe.step.StepViewModel;
import com.gardenor.food.recipe.timer.TimerViewModel;
import com.gardenor.food.recipe.timer.config.TimerConfigurationViewModel;
import com.gardenor.food.search.advanced.filter.FilterSelectionViewModel;
import com.gardenor.food.search.results.SearchResultsListViewModel;
import com.gardenor.food.search.suggestions.SearchSuggestionsViewModel;
import com.gardenor.food.search.suggestions.categories.CategoryListViewModel;
import com.gardenor.food.search.suggestions.history.HistoryListViewModel;
import com.gardenor.food.settings.SettingsViewModel;
import com.gardenor.food.settings.account.AccountSettingsViewModel;
import com.gardenor.food.splash.SplashViewModel;
import com.gardenor.food.tag.TagRecipesListViewModel;
import com.gardenor.food.web.WebContentViewModel;

/**
 * Each instance owns one SavedStateHandle and one set of providers. Every SwitchProvider it
 * creates points back at it through SwitchProvider.factory, which is how the cases reach the
 * handle and adHelperProvider.
 */
public final class ViewModelFactoryImpl extends ServiceComponentBase {
    /**
     * Passed unchanged to every view model constructor that takes a handle, so all view models
     * built through one factory instance receive this same handle object. For example, case 6
     * (ArticlePagerViewModel) and case 13 (AuthViewModel) both read factory.savedStateHandle.
     */
    public final SavedStateHandle savedStateHandle;

    /**
     * Provider fields use the raw SwitchProvider type, so the compiler does not tie a field to the
     * view model its index builds. The pairing rests only on the index given in the constructor
     * and the case with that number in get(). If accountAuthProvider were given index 1, the entry
     * for AccountAuthViewModel would hand out an AccountSettingsViewModel, and the unchecked (T)
     * cast inside get() would not check it.
     */
    public SwitchProvider accountAuthProvider;
    public SwitchProvider accountSettingsProvider;
    public SwitchProvider accountProvider;
    public SwitchProvider articleListProvider;
    /**
     * The only provider field typed with its product, and the only one not stored as a bare
     * SwitchProvider. It is kept out of getHiltViewModelMap and is read by the ad-showing cases of
     * SwitchProvider.get, such as 3, 7, 10 and 48, through factory.adHelperProvider.get().
     */
    public Provider<PremiumAdHelper> adHelperProvider;
    public SwitchProvider daldaLorArticleListProvider;
    public SwitchProvider articlePagerProvider;
    public SwitchProvider articleSubListProvider;
    public SwitchProvider articleTabProvider;
    public SwitchProvider articleVideoProvider;
    public SwitchProvider articleProvider;
    public SwitchProvider articlesOnboardingProvider;
    public SwitchProvider articlesVideosSubListProvider;
    public SwitchProvider authProvider;
    public SwitchProvider authentifiedActionProvider;
    public SwitchProvider baseRecipeDisplayProvider;
    public SwitchProvider baseProvider;
    public SwitchProvider daldaLorListProvider;
    public SwitchProvider daldaLorProvider;
    public SwitchProvider categoryListProvider;
    public SwitchProvider commentAndRateProvider;
    public SwitchProvider commentsListProvider;
    public SwitchProvider commentsProvider;
    public SwitchProvider favoriteListProvider;
    public SwitchProvider favoriteResultsListProvider;
    public SwitchProvider favoriteProvider;
    public SwitchProvider filterSelectionProvider;
    public SwitchProvider filteredListProvider;
    public SwitchProvider filteredSubListProvider;
    public SwitchProvider forgottenPasswordProvider;
    public SwitchProvider highlightsListProvider;
    public SwitchProvider historyListProvider;
    public SwitchProvider homeRecipesListProvider;
    public SwitchProvider homeRecipesVideosListProvider;
    public SwitchProvider homeProvider;
    public SwitchProvider lastArticlesListProvider;
    public SwitchProvider lastStepProvider;
    public SwitchProvider loginProvider;
    public SwitchProvider notesListProvider;
    public SwitchProvider photosListProvider;
    public SwitchProvider playerProvider;
    public SwitchProvider premiumProvider;
    public SwitchProvider productListProvider;
    public SwitchProvider providerPrivacyProvider;
    public SwitchProvider publishedRecipesListProvider;
    public SwitchProvider recipeImagesListProvider;
    public SwitchProvider recipeListProvider;
    public SwitchProvider recipePagerProvider;
    public SwitchProvider recipeProvider;
    public SwitchProvider registerProvider;
    public SwitchProvider relatedArticlesListProvider;
    public SwitchProvider reportCommentProvider;
    public SwitchProvider searchResultsListProvider;
    public SwitchProvider searchSuggestionsProvider;
    public SwitchProvider serviceFavoritesListProvider;
    public SwitchProvider settingsProvider;
    public SwitchProvider specialPageProvider;
    public SwitchProvider splashProvider;
    public SwitchProvider stepByStepProvider;
    public SwitchProvider stepProvider;
    public SwitchProvider tagRecipesListProvider;
    public SwitchProvider timerConfigurationProvider;
    public SwitchProvider timerProvider;
    public SwitchProvider todayListProvider;
    public SwitchProvider webContentProvider;

    /**
     * Only assigns fields and calls no provider, so the order of the assignments below does not
     * change what get() later builds. The appComponent is handed to every SwitchProvider and
     * supplies every dependency except the handle and the ad helper.
     */
    public ViewModelFactoryImpl(AppComponent appComponent, ActivityRetainedComponent activityRetainedComponent, SavedStateHandle savedStateHandle) {
        // get() reads this field only when a provider is asked for an instance, which happens
        // after construction returns. The handle is not checked for null here; whatever is passed
        // in is handed on as is to each view model that takes one.
        this.savedStateHandle = savedStateHandle;

        // Indices start at 0 and run without gaps to 64, one per case in SwitchProvider.get. A new
        // view model needs a new index here, a matching case there and, unless it is internal like
        // the ad helper, a map entry.
        this.accountAuthProvider = new SwitchProvider<>(appComponent, this, 0);
        this.accountSettingsProvider = new SwitchProvider<>(appComponent, this, 1);
        this.accountProvider = new SwitchProvider<>(appComponent, this, 2);
        // Index 4 is assigned out of order, before 3, because this provider is wrapped. It goes
        // through LazySingletonProvider.asProvider, unlike every other provider here, which is
        // stored bare. Field order does not matter; only the index-to-case pairing does.
        this.adHelperProvider = LazySingletonProvider.asProvider(new SwitchProvider<>(appComponent, this, 4));
        // Index 3 builds the article.list.all ArticleListViewModel. Its case reads
        // factory.adHelperProvider, which is already set by the line above before any get() can be
        // called.
        this.articleListProvider = new SwitchProvider<>(appComponent, this, 3);
        // Index 5 builds a second class also named ArticleListViewModel, from the
        // daldaLor.articles package. The two are told apart only by package, both in case 5, which
        // spells out the full name, and in the map keys.
        this.daldaLorArticleListProvider = new SwitchProvider<>(appComponent, this, 5);
        this.articlePagerProvider = new SwitchProvider<>(appComponent, this, 6);
        this.articleSubListProvider = new SwitchProvider<>(appComponent, this, 7);
        this.articleTabProvider = new SwitchProvider<>(appComponent, this, 8);
        this.articleVideoProvider = new SwitchProvider<>(appComponent, this, 9);
        this.articleProvider = new SwitchProvider<>(appComponent, this, 10);
        this.articlesOnboardingProvider = new SwitchProvider<>(appComponent, this, 11);
        this.articlesVideosSubListProvider = new SwitchProvider<>(appComponent, this, 12);
        this.authProvider = new SwitchProvider<>(appComponent, this, 13);
        this.authentifiedActionProvider = new SwitchProvider<>(appComponent, this, 14);
        this.baseRecipeDisplayProvider = new SwitchProvider<>(appComponent, this, 15);
        this.baseProvider = new SwitchProvider<>(appComponent, this, 16);
        this.daldaLorListProvider = new SwitchProvider<>(appComponent, this, 17);
        this.daldaLorProvider = new SwitchProvider<>(appComponent, this, 18);
        this.categoryListProvider = new SwitchProvider<>(appComponent, this, 19);
        this.commentAndRateProvider = new SwitchProvider<>(appComponent, this, 20);
        this.commentsListProvider = new SwitchProvider<>(appComponent, this, 21);
        this.commentsProvider = new SwitchProvider<>(appComponent, this, 22);
        this.favoriteListProvider = new SwitchProvider<>(appComponent, this, 23);
        this.favoriteResultsListProvider = new SwitchProvider<>(appComponent, this, 24);
        this.favoriteProvider = new SwitchProvider<>(appComponent, this, 25);
        this.filterSelectionProvider = new SwitchProvider<>(appComponent, this, 26);
        this.filteredListProvider = new SwitchProvider<>(appComponent, this, 27);
        this.filteredSubListProvider = new SwitchProvider<>(appComponent, this, 28);
        this.forgottenPasswordProvider = new SwitchProvider<>(appComponent, this, 29);
        this.highlightsListProvider = new SwitchProvider<>(appComponent, this, 30);
        this.historyListProvider = new SwitchProvider<>(appComponent, this, 31);
        this.homeRecipesListProvider = new SwitchProvider<>(appComponent, this, 32);
        this.homeRecipesVideosListProvider = new SwitchProvider<>(appComponent, this, 33);
        this.homeProvider = new SwitchProvider<>(appComponent, this, 34);
        this.lastArticlesListProvider = new SwitchProvider<>(appComponent, this, 35);
        this.lastStepProvider = new SwitchProvider<>(appComponent, this, 36);
        this.loginProvider = new SwitchProvider<>(appComponent, this, 37);
        this.notesListProvider = new SwitchProvider<>(appComponent, this, 38);
        this.photosListProvider = new SwitchProvider<>(appComponent, this, 39);
        this.playerProvider = new SwitchProvider<>(appComponent, this, 40);
        this.premiumProvider = new SwitchProvider<>(appComponent, this, 41);
        this.productListProvider = new SwitchProvider<>(appComponent, this, 42);
        this.providerPrivacyProvider = new SwitchProvider<>(appComponent, this, 43);
        this.publishedRecipesListProvider = new SwitchProvider<>(appComponent, this, 44);
        this.recipeImagesListProvider = new SwitchProvider<>(appComponent, this, 45);
        this.recipeListProvider = new SwitchProvider<>(appComponent, this, 46);
        this.recipePagerProvider = new SwitchProvider<>(appComponent, this, 47);
        this.recipeProvider = new SwitchProvider<>(appComponent, this, 48);
        this.registerProvider = new SwitchProvider<>(appComponent, this, 49);
        this.relatedArticlesListProvider = new SwitchProvider<>(appComponent, this, 50);
        this.reportCommentProvider = new SwitchProvider<>(appComponent, this, 51);
        this.searchResultsListProvider = new SwitchProvider<>(appComponent, this, 52);
        this.searchSuggestionsProvider = new SwitchProvider<>(appComponent, this, 53);
        this.serviceFavoritesListProvider = new SwitchProvider<>(appComponent, this, 54);
        this.settingsProvider = new SwitchProvider<>(appComponent, this, 55);
        this.specialPageProvider = new SwitchProvider<>(appComponent, this, 56);
        this.splashProvider = new SwitchProvider<>(appComponent, this, 57);
        this.stepByStepProvider = new SwitchProvider<>(appComponent, this, 58);
        this.stepProvider = new SwitchProvider<>(appComponent, this, 59);
        this.tagRecipesListProvider = new SwitchProvider<>(appComponent, this, 60);
        this.timerConfigurationProvider = new SwitchProvider<>(appComponent, this, 61);
        this.timerProvider = new SwitchProvider<>(appComponent, this, 62);
        this.todayListProvider = new SwitchProvider<>(appComponent, this, 63);
        // The last index, 64, matches the last case in get(); any larger value falls through to
        // the AssertionError.
        this.webContentProvider = new SwitchProvider<>(appComponent, this, 64);
    }

    /**
     * One provider type serves every binding of the factory, choosing the constructor by the index
     * fixed at creation. It keeps no instance: each get() on a bare SwitchProvider runs the chosen
     * constructor again and returns a new object.
     */
    public static final class SwitchProvider<T> implements Provider<T> {
        /**
         * Source of the application-wide dependencies, read through provider fields such as
         * authManager and adsManager, and of createAdView() and module.context.
         */
        public final AppComponent component;
        /**
         * Back-reference to the owning factory, used only for the two values that live there:
         * savedStateHandle and adHelperProvider.
         */
        public final ViewModelFactoryImpl factory;
        /**
         * Fixed at construction. Values 0 to 64 are handled by get(); any other value makes get()
         * throw an AssertionError carrying that value.
         */
        public final int index;

        /**
         * Stores its arguments without checking them; a null component or factory shows up only as
         * a NullPointerException when a case that reads it runs.
         */
        public SwitchProvider(AppComponent appComponent, ViewModelFactoryImpl viewModelFactoryImpl, int i) {
            this.component = appComponent;
            this.factory = viewModelFactoryImpl;
            this.index = i;
        }

        // Builds the instance registered under this provider's index
        @Override
        public final T get() {
            // Each case calls one constructor with arguments resolved on the spot. Every .get() on
            // a component provider and every createAdView() runs during this call, evaluated left
            // to right in argument order. The result is cast unchecked to T, so the caller's
            // expected type is not verified here.
            switch (index) {
                case 0:
                    // Smallest kind of case: index 0 resolves component.authManager once and
                    // passes it to AccountAuthViewModel. The map entry for the
                    // AccountAuthViewModel class name returns accountAuthProvider, whose index is
                    // 0, so a lookup by that class ends here.
                    return (T) new AccountAuthViewModel(component.authManager.get());
                case 1:
                    return (T) new AccountSettingsViewModel(component.authManager.get());
                case 2:
                    // Arguments are positional and must follow the AccountViewModel constructor's
                    // parameter order. Seven component stores and managers are resolved, and no
                    // Context or handle is passed.
                    return (T) new AccountViewModel(component.favoriteManager.get(), component.favoriteRecipesStore.get(), 
                    component.accountNotesStore.get(), component.accountCommentsStore.get(), component.userPhotosStore.get(), 
                    component.publishedRecipesStore.get(), component.accountInfosStore.get());
                case 3: {
                    // Cases that need a Context read it from component.module and check it first.
                    // The block braces give each case its own context variable, so later cases can
                    // declare the same name again.
                    Context context = component.module.context;
                    // Dagger's check throws a NullPointerException when the module's context is
                    // null, so no view model is constructed through this path with a null context.
                    Preconditions.checkNotNullFromProvides(context);
                    // createAdView() is called once per get(), so each article list built receives
                    // the view from its own call. The ad helper comes through
                    // factory.adHelperProvider, the wrapped index 4 provider, not from the
                    // component.
                    return (T) new ArticleListViewModel(context, component.adsManager.get(), factory.adHelperProvider.get(), component.createAdView(), 
                    component.articlesStore.get(), component.articleSearchStore.get(), factory.savedStateHandle);
                }
                case 4:
                    // Reached through adHelperProvider, which wraps this index. It builds the
                    // helper from premiumManager and has no map entry, so no lookup by class
                    // reaches it.
                    return (T) new PremiumAdHelper(component.premiumManager.get());
                case 5:
                    // Written with its full package because the import of the article.list.all
                    // ArticleListViewModel already takes the simple name. Each class gets its own
                    // case, index and map key.
                    return (T) new com.gardenor.food.daldaLor.articles.ArticleListViewModel(component.daldaLorArticlesStore.get(), factory.savedStateHandle);
                case 6:
                    return (T) new ArticlePagerViewModel(component.articlePager.get(), factory.savedStateHandle);
                case 7: {
                    Context context = component.module.context;
                    Preconditions.checkNotNullFromProvides(context);
                    return (T) new ArticleSubListViewModel(context, factory.savedStateHandle, component.createAdView(), component.adsManager.get(), 
                    factory.adHelperProvider.get(), component.articleSearchStore.get());
                }
                case 8:
                    // Takes no Context and no handle, only the article search store, the ads
                    // manager and the ad helper.
                    return (T) new ArticleTabViewModel(component.articleSearchStore.get(), component.adsManager.get(), factory.adHelperProvider.get());
                case 9: {
                    Context context = component.module.context;
                    Preconditions.checkNotNullFromProvides(context);
                    return (T) new ArticleVideoViewModel(context, component.articleVideoStore.get());
                }
                case 10: {
                    Context context = component.module.context;
                    Preconditions.checkNotNullFromProvides(context);
                    return (T) new ArticleViewModel(context, component.articleStore.get(), component.lastArticlesDao.get(), 
                    component.relatedArticlesStore.get(), component.adsManager.get(), factory.adHelperProvider.get(), factory.savedStateHandle);
                }
                case 11:
                    // articlesOnboardingManager is also passed to SplashViewModel in case 57, so
                    // both view models get whatever that component provider yields.
                    return (T) new ArticlesOnboardingViewModel(component.articlesOnboardingManager.get());
                case 12: {
                    Context context = component.module.context;
                    Preconditions.checkNotNullFromProvides(context);
                    return (T) new ArticlesVideosSubListViewModel(context, factory.savedStateHandle, component.createAdView(), component.adsManager.get(), 
                    factory.adHelperProvider.get(), component.articleSearchStore.get());
                }
                case 13:
                    // Shares factory.savedStateHandle with every other handle-taking view model
                    // built by this factory.
                    return (T) new AuthViewModel(component.authManager.get(), factory.savedStateHandle);
                case 14: {
                    Context context = component.module.context;
                    Preconditions.checkNotNullFromProvides(context);
                    return (T) new AuthentifiedActionViewModel(context, component.authManager.get());
                }
                case 15: {
                    Context context = component.module.context;
                    Preconditions.checkNotNullFromProvides(context);
                    // Resolves premiumManager and adsState directly from the component rather than
                    // through the ad helper. The handle sits in a middle position here, so
                    // argument order differs from case to case and must follow each constructor.
                    return (T) new BaseRecipeDisplayViewModel(context, component.favoriteManager.get(), component.timerManager.get(), factory.savedStateHandle, 
                    component.premiumManager.get(), component.adsState.get());
                }
                case 16:
                    // The only case that passes a component provider itself, converted by
                    // LazySingletonProvider.asLazy, instead of calling adsManager.get(). This line
                    // therefore does not resolve the ads manager when BaseViewModel is
                    // constructed.
                    return (T) new BaseViewModel(LazySingletonProvider.asLazy(component.adsManager));
                case 17:
                    return (T) new DaldaLorListViewModel(component.brandChannelsStore.get());
                case 18: {
                    Context context = component.module.context;
                    Preconditions.checkNotNullFromProvides(context);
                    return (T) new DaldaLorViewModel(context, component.detailedDaldaLorStore.get(), component.favoriteManager.get(), 
                    component.deeplinkHandler.get(), factory.savedStateHandle);
                }
                case 19:
                    return (T) new CategoryListViewModel(component.searchCategoryStore.get());
                case 20:
                    // Takes the recipe store plus the handle. The account comments list in case 21
                    // uses a different store, accountCommentsStore.
                    return (T) new CommentAndRateViewModel(component.recipeStore.get(), factory.savedStateHandle);
                case 21:
                    return (T) new CommentsListViewModel(component.accountCommentsStore.get());
                case 22: {
                    Context context = component.module.context;
                    Preconditions.checkNotNullFromProvides(context);
                    return (T) new CommentsViewModel(context, factory.savedStateHandle, component.createAdView(), component.adsManager.get(), 
                    factory.adHelperProvider.get(), component.commentsStore.get());
                }
                case 23: {
                    Context context = component.module.context;
                    Preconditions.checkNotNullFromProvides(context);
                    return (T) new FavoriteListViewModel(context, component.favoriteManager.get(), component.adsManager.get(), 
                    factory.adHelperProvider.get(), component.recipeServicesList.get());
                }
                case 24: {
                    Context context = component.module.context;
                    Preconditions.checkNotNullFromProvides(context);
                    return (T) new FavoriteResultsListViewModel(context, component.adsManager.get(), factory.adHelperProvider.get(), 
                    component.favoriteManager.get(), factory.savedStateHandle);
                }
                case 25:
                    return (T) new FavoriteViewModel(component.authManager.get());
                case 26:
                    // advancedSearchFilter is also passed to SearchResultsListViewModel in case
                    // 52, so each of them receives what that component provider yields at its own
                    // get() call.
                    return (T) new FilterSelectionViewModel(component.advancedSearchFilter.get(), factory.savedStateHandle);
                case 27:
                    // Takes no Context, handle or ad helper, unlike the related
                    // FilteredSubListViewModel in case 28, which gets all three plus
                    // createAdView().
                    return (T) new FilteredListViewModel(component.searchRecipesStore.get(), component.adsManager.get());
                case 28: {
                    Context context = component.module.context;
                    Preconditions.checkNotNullFromProvides(context);
                    return (T) new FilteredSubListViewModel(context, factory.savedStateHandle, component.createAdView(), component.adsManager.get(), 
                    factory.adHelperProvider.get(), component.searchRecipesStore.get());
                }
                case 29:
                    return (T) new ForgottenPasswordViewModel(component.authManager.get());
                case 30:
                    return (T) new HighlightsListViewModel(component.detailedDaldaLorStore.get(), factory.savedStateHandle);
                case 31:
                    // recipeDao is also passed to cases 48 and 52.
                    return (T) new HistoryListViewModel(component.searchHistoryStore.get(), component.favoriteManager.get(), component.recipeDao.get());
                case 32: {
                    Context context = component.module.context;
                    Preconditions.checkNotNullFromProvides(context);
                    // Nine arguments, with the Context first and the ad helper last. authManager,
                    // premiumManager and profileManager join the ad dependencies for the home
                    // recipes list.
                    return (T) new HomeRecipesListViewModel(context, component.topRecipesStore.get(), component.favoriteManager.get(), 
                    component.adsManager.get(), component.authManager.get(), component.premiumManager.get(), component.profileManager.get(), 
                    component.createAdView(), factory.adHelperProvider.get());
                }
                case 33: {
                    Context context = component.module.context;
                    Preconditions.checkNotNullFromProvides(context);
                    return (T) new HomeRecipesVideosListViewModel(context, component.searchRecipesVideosStore.get(), component.favoriteManager.get(), 
                    component.adsManager.get(), component.createAdView(), factory.adHelperProvider.get());
                }
                case 34: {
                    Context context = component.module.context;
                    Preconditions.checkNotNullFromProvides(context);
                    // workScheduler is passed only in this case.
                    return (T) new HomeViewModel(context, component.searchCategoryStore.get(), component.searchHistoryStore.get(), 
                    component.workScheduler.get(), component.favoriteManager.get(), component.adsManager.get(), factory.savedStateHandle);
                }
                case 35:
                    return (T) new LastArticlesListViewModel(component.lastArticlesStore.get());
                case 36: {
                    Context context = component.module.context;
                    Preconditions.checkNotNullFromProvides(context);
                    // taggingDao and ratingManager are also passed to RecipeViewModel in case 48;
                    // the handle is the last argument.
                    return (T) new LastStepViewModel(context, component.authManager.get(), component.taggingDao.get(), 
                    component.ratingManager.get(), factory.savedStateHandle);
                }
                case 37: {
                    Context context = component.module.context;
                    Preconditions.checkNotNullFromProvides(context);
                    return (T) new LoginViewModel(context, component.authManager.get(), factory.savedStateHandle);
                }
                case 38:
                    return (T) new NotesListViewModel(component.accountNotesStore.get());
                case 39:
                    return (T) new PhotosListViewModel(component.userPhotosStore.get());
                case 40: {
                    Context context = component.module.context;
                    Preconditions.checkNotNullFromProvides(context);
                    return (T) new PlayerViewModel(context, component.videoEntityRepository.get(), factory.savedStateHandle, 
                    component.adsManager.get());
                }
                case 41: {
                    Context context = component.module.context;
                    Preconditions.checkNotNullFromProvides(context);
                    // billingManager is resolved only here.
                    return (T) new PremiumViewModel(context, component.billingManager.get());
                }
                case 42:
                    return (T) new ProductListViewModel(component.daldaLorProductsStore.get(), factory.savedStateHandle);
                case 43: {
                    Context context = component.module.context;
                    Preconditions.checkNotNullFromProvides(context);
                    return (T) new ProviderPrivacyViewModel(context, component.authManager.get(), factory.savedStateHandle);
                }
                case 44:
                    return (T) new PublishedRecipesListViewModel(component.publishedRecipesStore.get());
                case 45: {
                    Context context = component.module.context;
                    Preconditions.checkNotNullFromProvides(context);
                    return (T) new RecipeImagesListViewModel(context, factory.savedStateHandle, component.createAdView(), component.adsManager.get(), 
                    factory.adHelperProvider.get(), component.recipePhotosStore.get());
                }
                case 46:
                    return (T) new RecipeListViewModel(component.daldaLorRecipesStore.get(), factory.savedStateHandle);
                case 47:
                    // recipeCacheStores is passed by no other case.
                    return (T) new RecipePagerViewModel(component.recipeCacheStores.get(), factory.savedStateHandle);
                case 48: {
                    Context context = component.module.context;
                    Preconditions.checkNotNullFromProvides(context);
                    // The largest case, with nineteen arguments resolved in sequence before the
                    // constructor runs. If any provider throws, RecipeViewModel is never
                    // constructed. The Context comes first and the handle last, with
                    // createAdView() and the ad helper resolved just before the handle.
                    return (T) new RecipeViewModel(context, component.recipeStore.get(), component.recipeDao.get(), 
                    component.favoriteManager.get(), component.recipePhotosStore.get(), component.relatedRecipesStore.get(), component.commentsStore.get(), 
                    component.ratingManager.get(), component.timerManager.get(), component.taggingDao.get(), component.authManager.get(), 
                    component.adsManager.get(), component.recipeWatchTimeManager.get(), component.pollManager.get(), component.adsState.get(), 
                    component.stepByStepManager.get(), component.createAdView(), factory.adHelperProvider.get(), 
                    factory.savedStateHandle);
                }
                case 49: {
                    Context context = component.module.context;
                    Preconditions.checkNotNullFromProvides(context);
                    return (T) new RegisterViewModel(context, component.authManager.get(), factory.savedStateHandle);
                }
                case 50:
                    return (T) new RelatedArticlesListViewModel(component.relatedArticlesStore.get(), factory.savedStateHandle);
                case 51:
                    // recipeApi is reached directly rather than through a store, and only by this
                    // case.
                    return (T) new ReportCommentViewModel(component.authManager.get(), component.recipeApi.get(), factory.savedStateHandle);
                case 52: {
                    Context context = component.module.context;
                    Preconditions.checkNotNullFromProvides(context);
                    return (T) new SearchResultsListViewModel(context, component.favoriteManager.get(), component.adsManager.get(), 
                    component.advancedSearchFilter.get(), component.createAdView(), component.recipeDao.get(), component.searchRecipesStore.get(), 
                    factory.adHelperProvider.get(), factory.savedStateHandle);
                }
                case 53:
                    // Four arguments and no Context or handle, although the other search cases, 26
                    // and 52, do take the handle.
                    return (T) new SearchSuggestionsViewModel(component.adsManager.get(), factory.adHelperProvider.get(), component.searchHistoryStore.get(), component.searchCategoryStore.get());
                case 54: {
                    Context context = component.module.context;
                    Preconditions.checkNotNullFromProvides(context);
                    return (T) new ServiceFavoritesListViewModel(context, component.favoriteManager.get(), component.adsManager.get(), 
                    factory.adHelperProvider.get(), factory.savedStateHandle, component.recipeServicesList.get());
                }
                case 55: {
                    Context context = component.module.context;
                    Preconditions.checkNotNullFromProvides(context);
                    return (T) new SettingsViewModel(context, component.authManager.get(), component.taggingDao.get());
                }
                case 56: {
                    Context context = component.module.context;
                    Preconditions.checkNotNullFromProvides(context);
                    return (T) new SpecialPageViewModel(context, component.pageStore.get(), component.profileManager.get(), 
                    factory.savedStateHandle);
                }
                case 57: {
                    Context context = component.module.context;
                    Preconditions.checkNotNullFromProvides(context);
                    // Seventeen arguments: one Context and sixteen component providers. Nothing
                    // comes from the factory, so there is neither a handle nor an ad helper.
                    return (T) new SplashViewModel(context, component.deeplinkHandler.get(), component.profileManager.get(), 
                    component.taggingManager.get(), component.splashInterstitialManager.get(), component.didomiConsentManager.get(), 
                    component.authManager.get(), component.premiumManager.get(), component.inAppReviewManager.get(), 
                    component.recipeWatchTimeManager.get(), component.ratingManager.get(), component.remoteConfigManager.get(), 
                    component.debugManagerHub.get(), component.adsManager.get(), component.notificationPermissionManager.get(), 
                    component.articlesOnboardingManager.get(), component.workWatcher.get());
                }
                case 58: {
                    Context context = component.module.context;
                    Preconditions.checkNotNullFromProvides(context);
                    return (T) new StepByStepViewModel(context, component.timerManager.get(), component.stepByStepManager.get(), 
                    factory.savedStateHandle);
                }
                case 59:
                    // The handle comes first and timerManager second, the reverse of most
                    // handle-taking cases; case 61 uses the same order.
                    return (T) new StepViewModel(factory.savedStateHandle, component.timerManager.get());
                case 60: {
                    Context context = component.module.context;
                    Preconditions.checkNotNullFromProvides(context);
                    return (T) new TagRecipesListViewModel(context, factory.savedStateHandle, component.createAdView(), component.adsManager.get(), 
                    factory.adHelperProvider.get(), component.searchRecipesStore.get());
                }
                case 61:
                    // Same two arguments in the same order as case 59, handle first.
                    return (T) new TimerConfigurationViewModel(factory.savedStateHandle, component.timerManager.get());
                case 62:
                    return (T) new TimerViewModel(component.timerManager.get());
                case 63:
                    return (T) new TodayListViewModel(component.todayRecipesStore.get(), component.favoriteManager.get());
                case 64:
                    // Last case; deeplinkHandler is also passed to cases 18 and 57.
                    return (T) new WebContentViewModel(component.deeplinkHandler.get(), factory.savedStateHandle);
            }
            // Reached for any index outside 0 to 64. The index is boxed into the error so the
            // unmatched value appears in its message.
            throw new AssertionError(index);
        }
    }

    // Maps each view model class, looked up by its name, to its provider
    @Override
    public final Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        // The literal 64 is the number of entries added below: 65 providers minus
        // adHelperProvider. Adding or removing a view model means changing it in both places.
        // Sized for the 64 entries passed in below.
        ImmutableMap.Builder<String, Provider<ViewModel>> builder = ImmutableMap.builderWithExpectedSize(64);
        // Keys are class names written as strings. A view model that is renamed or moved to
        // another package needs its string changed here, or class lookups for it will no longer
        // match this entry.
        builder.put("com.gardenor.food.account.auth.AccountAuthViewModel", accountAuthProvider);
        builder.put("com.gardenor.food.settings.account.AccountSettingsViewModel", accountSettingsProvider);
        builder.put("com.gardenor.food.account.account.AccountViewModel", accountProvider);
        builder.put("com.gardenor.food.article.list.all.ArticleListViewModel", articleListProvider);
        // This entry and the one above share the simple name ArticleListViewModel and differ only
        // by package, so both fit in one map without clashing.
        builder.put("com.gardenor.food.daldaLor.articles.ArticleListViewModel", daldaLorArticleListProvider);
        builder.put("com.gardenor.food.article.full.pager.ArticlePagerViewModel", articlePagerProvider);
        builder.put("com.gardenor.food.article.list.home.ArticleSubListViewModel", articleSubListProvider);
        builder.put("com.gardenor.food.home.articles.tab.ArticleTabViewModel", articleTabProvider);
        builder.put("com.gardenor.food.article.full.video.ArticleVideoViewModel", articleVideoProvider);
        builder.put("com.gardenor.food.article.full.ArticleViewModel", articleProvider);
        builder.put("com.gardenor.food.home.articles.tab.onboarding.ArticlesOnboardingViewModel", articlesOnboardingProvider);
        builder.put("com.gardenor.food.article.list.home.video.ArticlesVideosSubListViewModel", articlesVideosSubListProvider);
        builder.put("com.gardenor.food.auth.AuthViewModel", authProvider);
        builder.put("com.gardenor.food.auth.actions.AuthentifiedActionViewModel", authentifiedActionProvider);
        builder.put("com.gardenor.food.recipe.full.BaseRecipeDisplayViewModel", baseRecipeDisplayProvider);
        // BaseViewModel is registered like any other view model, so a lookup by its class goes
        // through case 16.
        builder.put("com.gardenor.food.base.BaseViewModel", baseProvider);
        builder.put("com.gardenor.food.home.daldalor.DaldaLorListViewModel", daldaLorListProvider);
        builder.put("com.gardenor.food.daldaLor.DaldaLorViewModel", daldaLorProvider);
        builder.put("com.gardenor.food.search.suggestions.categories.CategoryListViewModel", categoryListProvider);
        builder.put("com.gardenor.food.recipe.comment.CommentAndRateViewModel", commentAndRateProvider);
        builder.put("com.gardenor.food.account.sub_lists.CommentsListViewModel", commentsListProvider);
        builder.put("com.gardenor.food.recipe.full.comments.CommentsViewModel", commentsProvider);
        builder.put("com.gardenor.food.favorite.list.FavoriteListViewModel", favoriteListProvider);
        builder.put("com.gardenor.food.favorite.list.results.FavoriteResultsListViewModel", favoriteResultsListProvider);
        builder.put("com.gardenor.food.favorite.FavoriteViewModel", favoriteProvider);
        builder.put("com.gardenor.food.search.advanced.filter.FilterSelectionViewModel", filterSelectionProvider);
        builder.put("com.gardenor.food.home.filter.FilteredListViewModel", filteredListProvider);
        builder.put("com.gardenor.food.recipe.filter.FilteredSubListViewModel", filteredSubListProvider);
        builder.put("com.gardenor.food.auth.forgottenPassword.ForgottenPasswordViewModel", forgottenPasswordProvider);
        builder.put("com.gardenor.food.daldaLor.highlights.HighlightsListViewModel", highlightsListProvider);
        builder.put("com.gardenor.food.search.suggestions.history.HistoryListViewModel", historyListProvider);
        builder.put("com.gardenor.food.home.HomeRecipesListViewModel", homeRecipesListProvider);
        builder.put("com.gardenor.food.home.video.HomeRecipesVideosListViewModel", homeRecipesVideosListProvider);
        builder.put("com.gardenor.food.home.HomeViewModel", homeProvider);
        builder.put("com.gardenor.food.home.articles.LastArticlesListViewModel", lastArticlesListProvider);
        builder.put("com.gardenor.food.recipe.step.LastStepViewModel", lastStepProvider);
        builder.put("com.gardenor.food.auth.login.LoginViewModel", loginProvider);
        builder.put("com.gardenor.food.account.sub_lists.NotesListViewModel", notesListProvider);
        builder.put("com.gardenor.food.account.sub_lists.PhotosListViewModel", photosListProvider);
        builder.put("com.gardenor.food.player.PlayerViewModel", playerProvider);
        builder.put("com.gardenor.food.premium.PremiumViewModel", premiumProvider);
        builder.put("com.gardenor.food.daldaLor.products.ProductListViewModel", productListProvider);
        builder.put("com.gardenor.food.auth.register.provider.ProviderPrivacyViewModel", providerPrivacyProvider);
        builder.put("com.gardenor.food.account.sub_lists.PublishedRecipesListViewModel", publishedRecipesListProvider);
        builder.put("com.gardenor.food.recipe.gallery.RecipeImagesListViewModel", recipeImagesListProvider);
        builder.put("com.gardenor.food.daldaLor.recipes.RecipeListViewModel", recipeListProvider);
        builder.put("com.gardenor.food.recipe.pager.RecipePagerViewModel", recipePagerProvider);
        builder.put("com.gardenor.food.recipe.full.RecipeViewModel", recipeProvider);
        builder.put("com.gardenor.food.auth.register.RegisterViewModel", registerProvider);
        builder.put("com.gardenor.food.article.full.related.RelatedArticlesListViewModel", relatedArticlesListProvider);
        builder.put("com.gardenor.food.recipe.comment.ReportCommentViewModel", reportCommentProvider);
        builder.put("com.gardenor.food.search.results.SearchResultsListViewModel", searchResultsListProvider);
        builder.put("com.gardenor.food.search.suggestions.SearchSuggestionsViewModel", searchSuggestionsProvider);
        builder.put("com.gardenor.food.favorite.list.service.ServiceFavoritesListViewModel", serviceFavoritesListProvider);
        builder.put("com.gardenor.food.settings.SettingsViewModel", settingsProvider);
        builder.put("com.gardenor.food.page.SpecialPageViewModel", specialPageProvider);
        builder.put("com.gardenor.food.splash.SplashViewModel", splashProvider);
        builder.put("com.gardenor.food.recipe.step.StepByStepViewModel", stepByStepProvider);
        builder.put("com.gardenor.food.recipe.step.StepViewModel", stepProvider);
        builder.put("com.gardenor.food.tag.TagRecipesListViewModel", tagRecipesListProvider);
        builder.put("com.gardenor.food.recipe.timer.config.TimerConfigurationViewModel", timerConfigurationProvider);
        builder.put("com.gardenor.food.recipe.timer.TimerViewModel", timerProvider);
        builder.put("com.gardenor.food.home.today.TodayListViewModel", todayListProvider);
        // Guava's builder throws IllegalArgumentException from build() when a key repeats.
        // Registering the same class name twice therefore fails at map creation rather than
        // replacing the earlier provider.
        builder.put("com.gardenor.food.web.WebContentViewModel", webContentProvider);
        // The built map is keyed by strings, and LazyClassKeyMap.of presents it as the Class-keyed
        // map this override returns. No provider is called here, so no view model is constructed
        // until a caller runs a provider's get().
        return LazyClassKeyMap.of(builder.build());
    }

    /**
     * No view model here is built with assisted injection.
     */
    @Override
    public final Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        // ImmutableMap.of() returns an empty map that rejects changes, so a put on the returned
        // map throws UnsupportedOperationException.
        return ImmutableMap.of();
    }
}
