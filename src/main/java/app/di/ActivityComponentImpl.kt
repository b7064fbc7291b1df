/*
 * Wires the dependencies of one Android activity: it keeps the app-wide component, the retained
 * component and the activity, and copies shared managers into an activity's fields when one of its
 * inject methods is called. Construction runs initialize() from the init block, which sets
 * billingClientProvider. Every inject method except the splash, no-argument and injectNone ones
 * then calls get() on it, so that field must be set before any of them runs. Most managers come
 * from appComponent, either wrapped with LazySingletonProvider.asLazy or resolved at once with
 * get(). The view-model keys and the factory from getViewModelComponentBuilder are combined into
 * Hilt's default view-model factory, and the fragment and view holders receive this instance
 * through self.
 */
package app.di

import android.app.Activity
import com.gardenor.core.billing.BillingClient
import com.gardenor.food.account.sub_lists.AccountSubListActivity
import com.gardenor.food.article.list.all.ArticleListActivity
import com.gardenor.food.article.list.home.ArticleSubListActivity
import com.gardenor.food.auth.AuthActivity
import com.gardenor.food.base.BaseActivity
import com.gardenor.food.daldaLor.DaldaLorActivity
import com.gardenor.food.favorite.list.service.ServiceFavoritesListActivity
import com.gardenor.food.home.HomeActivity
import com.gardenor.food.page.SpecialPageActivity
import com.gardenor.food.player.PlayerActivity
import com.gardenor.food.premium.PremiumActivity
import com.gardenor.food.recipe.comment.CommentAndRateActivity
import com.gardenor.food.recipe.filter.FilteredSubListActivity
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity
import com.gardenor.food.recipe.full.RecipeActivity
import com.gardenor.food.recipe.full.comments.CommentsActivity
import com.gardenor.food.recipe.gallery.RecipeImagesActivity
import com.gardenor.food.recipe.pager.RecipePagerActivity
import com.gardenor.food.recipe.step.StepByStepActivity
import com.gardenor.food.search.advanced.filter.FilterSelectionActivity
import com.gardenor.food.settings.SettingsActivity
import com.gardenor.food.settings.account.AccountSettingsActivity
import com.gardenor.food.splash.SplashActivity
import com.gardenor.food.tag.TagRecipesListActivity
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.internal.LazyClassKeyMap
import javax.inject.Provider
import providers.LazySingletonProvider

/**
 * appComponent supplies every manager set below, and activityModule is passed on to the view-model
 * factory and the child holders. activity is read only by BillingClientProvider, as the first
 * argument of each BillingClient it builds.
 */
class ActivityComponentImpl(
    val appComponent: AppComponent,
    val activityModule: ActivityRetainedComponent,
    val activity: Activity
) : ComponentImplBase() {

    /**
     * Refers to the same object as this. It is declared before the init block, so it is already
     * set when initialize() runs, and it is the reference handed to the fragment and view holders
     * at the end of the class.
     */
    val self = this

    /**
     * lateinit has no value until initialize() runs. Reading it earlier throws
     * UninitializedPropertyAccessException, so any inject method that calls get() depends on the
     * init block having finished.
     */
    lateinit var billingClientProvider: Provider<BillingClient>

    /**
     * Kotlin runs property initializers and init blocks in declaration order, after the
     * constructor properties are stored. By this point appComponent, activityModule, activity and
     * self all hold their values.
     */
    init {
        // Must stay in the init block or another constructor-time path, because no inject method
        // checks whether billingClientProvider is initialized before calling get() on it.
        initialize()
    }

    private fun initialize() {
        // Passes this while construction is still running. BillingClientProvider only stores the
        // reference and reads activity when get() is called, and activity is a constructor
        // property, so it is already set when the reference is passed.
        billingClientProvider = LazySingletonProvider.asProvider(BillingClientProvider<BillingClient>(appComponent, this))
    }

    /**
     * inject is overloaded by parameter type, so the compile-time type of the argument picks the
     * method. For example, a PlayerActivity held in a variable of type PlayerActivity reaches this
     * one, not injectBaseActivity.
     */
    override fun inject(propertyInjectedInterface: PlayerActivity) {
        with(propertyInjectedInterface) {
            // timerManager, splashInterstitialManager and inAppUpdateManager get asLazy wrappers.
            // billingClient and adManager are resolved with get() while injection runs. The same
            // five assignments repeat in every activity inject method below, so a new shared field
            // means editing each one.
            timerManager = LazySingletonProvider.asLazy(appComponent.timerManager)
            // Each call asks the wrapper built in initialize() for a BillingClient. Whether that
            // builds a new client or returns an earlier one depends on LazySingletonProvider,
            // because BillingClientProvider.get itself constructs a new client each time.
            billingClient = billingClientProvider.get()
            splashInterstitialManager = LazySingletonProvider.asLazy(appComponent.splashInterstitialManager)
            inAppUpdateManager = LazySingletonProvider.asLazy(appComponent.inAppUpdateManager)
            // The target field is named adManager and the source is appComponent.adsManager.
            // Because the value comes from get(), it exists before the activity uses its other
            // members.
            adManager = appComponent.adsManager.get()
        }
    }

    /**
     * Same five assignments as the PlayerActivity overload, applied to FilterSelectionActivity.
     */
    override fun inject(propertyInjectedInterface: FilterSelectionActivity) {
        with(propertyInjectedInterface) {
            timerManager = LazySingletonProvider.asLazy(appComponent.timerManager)
            billingClient = billingClientProvider.get()
            splashInterstitialManager = LazySingletonProvider.asLazy(appComponent.splashInterstitialManager)
            inAppUpdateManager = LazySingletonProvider.asLazy(appComponent.inAppUpdateManager)
            adManager = appComponent.adsManager.get()
        }
    }

    /**
     * injectActivity is overloaded again at the AuthActivity method further down. Both set the
     * same five fields, so the argument's declared type only chooses which target class is
     * accepted.
     */
    override fun injectActivity(propertyInjectedInterface: RecipeActivity) {
        with(propertyInjectedInterface) {
            timerManager = LazySingletonProvider.asLazy(appComponent.timerManager)
            billingClient = billingClientProvider.get()
            splashInterstitialManager = LazySingletonProvider.asLazy(appComponent.splashInterstitialManager)
            inAppUpdateManager = LazySingletonProvider.asLazy(appComponent.inAppUpdateManager)
            adManager = appComponent.adsManager.get()
        }
    }

    /**
     * Builds a new key map and a new ViewModelFactory on every call and passes both to Hilt's
     * factory constructor. Nothing here caches the result, so repeated calls return separate
     * instances.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), getViewModelComponentBuilder())

    override fun inject(propertyInjectedInterface: ArticleListActivity) {
        with(propertyInjectedInterface) {
            timerManager = LazySingletonProvider.asLazy(appComponent.timerManager)
            billingClient = billingClientProvider.get()
            splashInterstitialManager = LazySingletonProvider.asLazy(appComponent.splashInterstitialManager)
            inAppUpdateManager = LazySingletonProvider.asLazy(appComponent.inAppUpdateManager)
            adManager = appComponent.adsManager.get()
        }
    }

    // Fully qualified names of the view models this component can create, looked up by class.
    override fun getViewModelKeys(): Map<Class<*>, Boolean> =
        LazyClassKeyMap.of(
            listOf(
                "com.gardenor.food.account.auth.AccountAuthViewModel",
                "com.gardenor.food.settings.account.AccountSettingsViewModel",
                "com.gardenor.food.account.account.AccountViewModel",
                "com.gardenor.food.article.list.all.ArticleListViewModel",
                "com.gardenor.food.daldaLor.articles.ArticleListViewModel",
                "com.gardenor.food.article.full.pager.ArticlePagerViewModel",
                "com.gardenor.food.article.list.home.ArticleSubListViewModel",
                "com.gardenor.food.home.articles.tab.ArticleTabViewModel",
                "com.gardenor.food.article.full.video.ArticleVideoViewModel",
                "com.gardenor.food.article.full.ArticleViewModel",
                "com.gardenor.food.home.articles.tab.onboarding.ArticlesOnboardingViewModel",
                "com.gardenor.food.article.list.home.video.ArticlesVideosSubListViewModel",
                "com.gardenor.food.auth.AuthViewModel",
                "com.gardenor.food.auth.actions.AuthentifiedActionViewModel",
                "com.gardenor.food.recipe.full.BaseRecipeDisplayViewModel",
                "com.gardenor.food.base.BaseViewModel",
                "com.gardenor.food.home.daldalor.DaldaLorListViewModel",
                "com.gardenor.food.daldaLor.DaldaLorViewModel",
                "com.gardenor.food.search.suggestions.categories.CategoryListViewModel",
                "com.gardenor.food.recipe.comment.CommentAndRateViewModel",
                "com.gardenor.food.account.sub_lists.CommentsListViewModel",
                "com.gardenor.food.recipe.full.comments.CommentsViewModel",
                "com.gardenor.food.favorite.list.FavoriteListViewModel",
                "com.gardenor.food.favorite.list.results.FavoriteResultsListViewModel",
                "com.gardenor.food.favorite.FavoriteViewModel",
                "com.gardenor.food.search.advanced.filter.FilterSelectionViewModel",
                "com.gardenor.food.home.filter.FilteredListViewModel",
                "com.gardenor.food.recipe.filter.FilteredSubListViewModel",
                "com.gardenor.food.auth.forgottenPassword.ForgottenPasswordViewModel",
                "com.gardenor.food.daldaLor.highlights.HighlightsListViewModel",
                "com.gardenor.food.search.suggestions.history.HistoryListViewModel",
                "com.gardenor.food.home.HomeRecipesListViewModel",
                "com.gardenor.food.home.video.HomeRecipesVideosListViewModel",
                "com.gardenor.food.home.HomeViewModel",
                "com.gardenor.food.home.articles.LastArticlesListViewModel",
                "com.gardenor.food.recipe.step.LastStepViewModel",
                "com.gardenor.food.auth.login.LoginViewModel",
                "com.gardenor.food.account.sub_lists.NotesListViewModel",
                "com.gardenor.food.account.sub_lists.PhotosListViewModel",
                "com.gardenor.food.player.PlayerViewModel",
                "com.gardenor.food.premium.PremiumViewModel",
                "com.gardenor.food.daldaLor.products.ProductListViewModel",
                "com.gardenor.food.auth.register.provider.ProviderPrivacyViewModel",
                "com.gardenor.food.account.sub_lists.PublishedRecipesListViewModel",
                "com.gardenor.food.recipe.gallery.RecipeImagesListViewModel",
                "com.gardenor.food.daldaLor.recipes.RecipeListViewModel",
                "com.gardenor.food.recipe.pager.RecipePagerViewModel",
                "com.gardenor.food.recipe.full.RecipeViewModel",
                "com.gardenor.food.auth.register.RegisterViewModel",
                "com.gardenor.food.article.full.related.RelatedArticlesListViewModel",
                "com.gardenor.food.recipe.comment.ReportCommentViewModel",
                "com.gardenor.food.search.results.SearchResultsListViewModel",
                "com.gardenor.food.search.suggestions.SearchSuggestionsViewModel",
                "com.gardenor.food.favorite.list.service.ServiceFavoritesListViewModel",
                "com.gardenor.food.settings.SettingsViewModel",
                "com.gardenor.food.page.SpecialPageViewModel",
                "com.gardenor.food.splash.SplashViewModel",
                "com.gardenor.food.recipe.step.StepByStepViewModel",
                "com.gardenor.food.recipe.step.StepViewModel",
                "com.gardenor.food.tag.TagRecipesListViewModel",
                "com.gardenor.food.recipe.timer.config.TimerConfigurationViewModel",
                "com.gardenor.food.recipe.timer.TimerViewModel",
                "com.gardenor.food.home.today.TodayListViewModel",
                "com.gardenor.food.web.WebContentViewModel"
            ).associateWith { true }
        )

    /**
     * Same five shared fields as the other activity targets. No field is specific to
     * DaldaLorActivity.
     */
    override fun inject(propertyInjectedInterface: DaldaLorActivity) {
        with(propertyInjectedInterface) {
            timerManager = LazySingletonProvider.asLazy(appComponent.timerManager)
            billingClient = billingClientProvider.get()
            splashInterstitialManager = LazySingletonProvider.asLazy(appComponent.splashInterstitialManager)
            inAppUpdateManager = LazySingletonProvider.asLazy(appComponent.inAppUpdateManager)
            adManager = appComponent.adsManager.get()
        }
    }

    /**
     * Sets the shared fields on AccountSubListActivity. billingClientProvider.get() here needs
     * initialize() to have run, like every other billing assignment.
     */
    override fun inject(propertyInjectedInterface: AccountSubListActivity) {
        with(propertyInjectedInterface) {
            timerManager = LazySingletonProvider.asLazy(appComponent.timerManager)
            billingClient = billingClientProvider.get()
            splashInterstitialManager = LazySingletonProvider.asLazy(appComponent.splashInterstitialManager)
            inAppUpdateManager = LazySingletonProvider.asLazy(appComponent.inAppUpdateManager)
            adManager = appComponent.adsManager.get()
        }
    }

    /**
     * FilteredSubListActivity gets the same wiring as the other list activities.
     */
    override fun inject(propertyInjectedInterface: FilteredSubListActivity) {
        with(propertyInjectedInterface) {
            timerManager = LazySingletonProvider.asLazy(appComponent.timerManager)
            billingClient = billingClientProvider.get()
            splashInterstitialManager = LazySingletonProvider.asLazy(appComponent.splashInterstitialManager)
            inAppUpdateManager = LazySingletonProvider.asLazy(appComponent.inAppUpdateManager)
            adManager = appComponent.adsManager.get()
        }
    }

    /**
     * The name differs from the inject overloads, so a caller must name it explicitly. The body
     * matches the common five assignments.
     */
    override fun injectSpecialPage(propertyInjectedInterface: SpecialPageActivity) {
        with(propertyInjectedInterface) {
            timerManager = LazySingletonProvider.asLazy(appComponent.timerManager)
            billingClient = billingClientProvider.get()
            splashInterstitialManager = LazySingletonProvider.asLazy(appComponent.splashInterstitialManager)
            inAppUpdateManager = LazySingletonProvider.asLazy(appComponent.inAppUpdateManager)
            adManager = appComponent.adsManager.get()
        }
    }

    /**
     * SettingsActivity receives the five shared fields. AccountSettingsActivity has its own inject
     * overload with the same body.
     */
    override fun injectSettingsActivity(propertyInjectedInterface: SettingsActivity) {
        with(propertyInjectedInterface) {
            timerManager = LazySingletonProvider.asLazy(appComponent.timerManager)
            billingClient = billingClientProvider.get()
            splashInterstitialManager = LazySingletonProvider.asLazy(appComponent.splashInterstitialManager)
            inAppUpdateManager = LazySingletonProvider.asLazy(appComponent.inAppUpdateManager)
            adManager = appComponent.adsManager.get()
        }
    }

    /**
     * Declared without override, so callers can reach it only through a reference typed as
     * ActivityComponentImpl, not through the type it extends.
     */
    fun injectCommentAndRateActivity(propertyInjectedInterface: CommentAndRateActivity) {
        with(propertyInjectedInterface) {
            timerManager = LazySingletonProvider.asLazy(appComponent.timerManager)
            billingClient = billingClientProvider.get()
            splashInterstitialManager = LazySingletonProvider.asLazy(appComponent.splashInterstitialManager)
            inAppUpdateManager = LazySingletonProvider.asLazy(appComponent.inAppUpdateManager)
            adManager = appComponent.adsManager.get()
        }
    }

    /**
     * Same five-field wiring, for RecipePagerActivity.
     */
    override fun injectRecipePagerActivity(propertyInjectedInterface: RecipePagerActivity) {
        with(propertyInjectedInterface) {
            timerManager = LazySingletonProvider.asLazy(appComponent.timerManager)
            billingClient = billingClientProvider.get()
            splashInterstitialManager = LazySingletonProvider.asLazy(appComponent.splashInterstitialManager)
            inAppUpdateManager = LazySingletonProvider.asLazy(appComponent.inAppUpdateManager)
            adManager = appComponent.adsManager.get()
        }
    }

    /**
     * Sets the common five fields first, then one more. The extra field is resolved with get() at
     * injection time rather than wrapped with asLazy.
     */
    override fun injectHomeActivity(propertyInjectedInterface: HomeActivity) {
        with(propertyInjectedInterface) {
            timerManager = LazySingletonProvider.asLazy(appComponent.timerManager)
            billingClient = billingClientProvider.get()
            splashInterstitialManager = LazySingletonProvider.asLazy(appComponent.splashInterstitialManager)
            inAppUpdateManager = LazySingletonProvider.asLazy(appComponent.inAppUpdateManager)
            adManager = appComponent.adsManager.get()
            // HomeActivity is the only target that also gets inAppReviewManager, which is filled
            // from appComponent.inAppReviewManager.
            inAppReviewManager = appComponent.inAppReviewManager.get()
        }
    }

    /**
     * CommentsActivity is wired like the other targets. CommentAndRateActivity uses the separate
     * non-override method above.
     */
    override fun inject(propertyInjectedInterface: CommentsActivity) {
        with(propertyInjectedInterface) {
            timerManager = LazySingletonProvider.asLazy(appComponent.timerManager)
            billingClient = billingClientProvider.get()
            splashInterstitialManager = LazySingletonProvider.asLazy(appComponent.splashInterstitialManager)
            inAppUpdateManager = LazySingletonProvider.asLazy(appComponent.inAppUpdateManager)
            adManager = appComponent.adsManager.get()
        }
    }

    /**
     * The second injectActivity overload. An argument typed as AuthActivity resolves here at
     * compile time.
     */
    override fun injectActivity(propertyInjectedInterface: AuthActivity) {
        with(propertyInjectedInterface) {
            timerManager = LazySingletonProvider.asLazy(appComponent.timerManager)
            billingClient = billingClientProvider.get()
            splashInterstitialManager = LazySingletonProvider.asLazy(appComponent.splashInterstitialManager)
            inAppUpdateManager = LazySingletonProvider.asLazy(appComponent.inAppUpdateManager)
            adManager = appComponent.adsManager.get()
        }
    }

    /**
     * Assigns the five shared fields to AccountSettingsActivity.
     */
    override fun inject(propertyInjectedInterface: AccountSettingsActivity) {
        with(propertyInjectedInterface) {
            timerManager = LazySingletonProvider.asLazy(appComponent.timerManager)
            billingClient = billingClientProvider.get()
            splashInterstitialManager = LazySingletonProvider.asLazy(appComponent.splashInterstitialManager)
            inAppUpdateManager = LazySingletonProvider.asLazy(appComponent.inAppUpdateManager)
            adManager = appComponent.adsManager.get()
        }
    }

    /**
     * Like injectCommentAndRateActivity, this has no override modifier, so it can be called only
     * where the receiver is typed as ActivityComponentImpl.
     */
    fun injectServiceFavoritesListActivity(propertyInjectedInterface: ServiceFavoritesListActivity) {
        with(propertyInjectedInterface) {
            timerManager = LazySingletonProvider.asLazy(appComponent.timerManager)
            billingClient = billingClientProvider.get()
            splashInterstitialManager = LazySingletonProvider.asLazy(appComponent.splashInterstitialManager)
            inAppUpdateManager = LazySingletonProvider.asLazy(appComponent.inAppUpdateManager)
            adManager = appComponent.adsManager.get()
        }
    }

    /**
     * PremiumActivity receives the same billingClient source as every other target. Any billing
     * state it uses therefore comes through billingClientProvider.
     */
    override fun inject(propertyInjectedInterface: PremiumActivity) {
        with(propertyInjectedInterface) {
            timerManager = LazySingletonProvider.asLazy(appComponent.timerManager)
            billingClient = billingClientProvider.get()
            splashInterstitialManager = LazySingletonProvider.asLazy(appComponent.splashInterstitialManager)
            inAppUpdateManager = LazySingletonProvider.asLazy(appComponent.inAppUpdateManager)
            adManager = appComponent.adsManager.get()
        }
    }

    /**
     * Same five assignments, for RecipeImagesActivity.
     */
    override fun injectRecipeImagesActivity(propertyInjectedInterface: RecipeImagesActivity) {
        with(propertyInjectedInterface) {
            timerManager = LazySingletonProvider.asLazy(appComponent.timerManager)
            billingClient = billingClientProvider.get()
            splashInterstitialManager = LazySingletonProvider.asLazy(appComponent.splashInterstitialManager)
            inAppUpdateManager = LazySingletonProvider.asLazy(appComponent.inAppUpdateManager)
            adManager = appComponent.adsManager.get()
        }
    }

    /**
     * ArticleSubListActivity gets the common wiring. ArticleListActivity has its own overload with
     * the same body.
     */
    override fun inject(propertyInjectedInterface: ArticleSubListActivity) {
        with(propertyInjectedInterface) {
            timerManager = LazySingletonProvider.asLazy(appComponent.timerManager)
            billingClient = billingClientProvider.get()
            splashInterstitialManager = LazySingletonProvider.asLazy(appComponent.splashInterstitialManager)
            inAppUpdateManager = LazySingletonProvider.asLazy(appComponent.inAppUpdateManager)
            adManager = appComponent.adsManager.get()
        }
    }

    /**
     * The third method here without override. Its body is the common five assignments.
     */
    fun injectTagRecipesListActivity(propertyInjectedInterface: TagRecipesListActivity) {
        with(propertyInjectedInterface) {
            timerManager = LazySingletonProvider.asLazy(appComponent.timerManager)
            billingClient = billingClientProvider.get()
            splashInterstitialManager = LazySingletonProvider.asLazy(appComponent.splashInterstitialManager)
            inAppUpdateManager = LazySingletonProvider.asLazy(appComponent.inAppUpdateManager)
            adManager = appComponent.adsManager.get()
        }
    }

    /**
     * injectBaseActivity has a second overload for BaseRecipeDisplayActivity below. The
     * compile-time type of the argument decides which one runs, and both assign the same fields.
     */
    override fun injectBaseActivity(propertyInjectedInterface: BaseActivity) {
        with(propertyInjectedInterface) {
            timerManager = LazySingletonProvider.asLazy(appComponent.timerManager)
            billingClient = billingClientProvider.get()
            splashInterstitialManager = LazySingletonProvider.asLazy(appComponent.splashInterstitialManager)
            inAppUpdateManager = LazySingletonProvider.asLazy(appComponent.inAppUpdateManager)
            adManager = appComponent.adsManager.get()
        }
    }

    /**
     * SplashActivity gets only userConsentManager, read from appComponent.didomiConsentManager. None of the
     * five shared fields are set for it, and it never requests a BillingClient.
     */
    override fun injectSplashActivity(propertyInjectedInterface: SplashActivity) {
        // This body is the only one in the class that sets userConsentManager.
        with(propertyInjectedInterface) {
            // Resolved with get() during injection, so the consent manager is already obtained
            // before the splash activity uses it.
            userConsentManager = appComponent.didomiConsentManager.get()
        }
    }

    /**
     * StepByStepActivity gets the same wiring as the recipe screens.
     */
    override fun inject(propertyInjectedInterface: StepByStepActivity) {
        with(propertyInjectedInterface) {
            timerManager = LazySingletonProvider.asLazy(appComponent.timerManager)
            billingClient = billingClientProvider.get()
            splashInterstitialManager = LazySingletonProvider.asLazy(appComponent.splashInterstitialManager)
            inAppUpdateManager = LazySingletonProvider.asLazy(appComponent.inAppUpdateManager)
            adManager = appComponent.adsManager.get()
        }
    }

    /**
     * Overload of injectBaseActivity for BaseRecipeDisplayActivity. Its body matches the
     * BaseActivity version line for line.
     */
    override fun injectBaseActivity(propertyInjectedInterface: BaseRecipeDisplayActivity) {
        with(propertyInjectedInterface) {
            timerManager = LazySingletonProvider.asLazy(appComponent.timerManager)
            billingClient = billingClientProvider.get()
            splashInterstitialManager = LazySingletonProvider.asLazy(appComponent.splashInterstitialManager)
            inAppUpdateManager = LazySingletonProvider.asLazy(appComponent.inAppUpdateManager)
            adManager = appComponent.adsManager.get()
        }
    }

    /**
     * Does nothing and reads no field, so calling it never touches billingClientProvider.
     */
    override fun inject() {
        // No member injection for this graph.
    }

    /**
     * Has no override modifier, unlike inject(). Like inject(), it changes no state.
     */
    fun injectNone() {
        // No member injection for this graph.
    }

    /**
     * Creates a new ViewModelFactory on each call from appComponent and activityModule. The
     * activity itself is not passed in, and getHiltInternalFactoryFactory calls this once per call
     * of its own.
     */
    override fun getViewModelComponentBuilder(): ViewModelFactory = ViewModelFactory(appComponent, activityModule)

    /**
     * Returns a new ServiceComponentHolder on each call. Passing self lets the holder reach this
     * component's fields, such as billingClientProvider.
     */
    override fun fragmentComponentBuilder(): ServiceComponentHolder =
        ServiceComponentHolder(appComponent, activityModule, self)

    /**
     * Same pattern as fragmentComponentBuilder: a new ViewComponentHolder per call, holding both
     * parent components and this instance.
     */
    override fun viewComponentBuilder(): ViewComponentHolder =
        ViewComponentHolder(appComponent, activityModule, self)

    /**
     * Generic in T but always builds a BillingClient. It is created here only with T =
     * BillingClient, which matches what get() returns.
     */
    class BillingClientProvider<T>(
        val appComponent: AppComponent,
        val activityComponent: ActivityComponentImpl
    ) : Provider<T> {
        // Constructs a new BillingClient on every call from the stored activity and the billing
        // manager resolved from appComponent at that moment. The unchecked cast to T has no effect
        // at runtime because of type erasure.
        @Suppress("UNCHECKED_CAST")
        override fun get(): T = BillingClient(activityComponent.activity, appComponent.billingManager.get()) as T
    }
}
