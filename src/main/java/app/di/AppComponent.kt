/*
 * Builds the app's object graph by hand: each provider field is backed by a ComponentProvider that
 * turns a fixed binding id into an object assembled from the component's other providers. Most are
 * wrapped in DoubleCheck, so one instance is built on first get() and then shared; worker
 * factories use SingleCheck, and the maps of bindings 3, 33 and 36 are rebuilt on each get(). init
 * builds nothing: work starts at the first get() from inject, an accessor or another binding, and
 * chains through its dependencies. Lazy handles stop AuthManager, DeeplinkResolver,
 * FavoriteManager and RatingManager from building one another in a loop.
 */
package app.di

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.room.Room
import api.AppConfigService
import api.ArticleService
import api.ArticleServiceFactory
import api.DaldaLorService
import api.DaldaLorServiceFactory
import api.FavoritesService
import api.PageService
import api.RatingApi
import api.RecipeSearchSource
import api.RequestModifier
import api.TrendsService
import api.TrendsServiceFactory
import api.UserService
import app.account.AccountInfosStoreProvider
import app.account.CommentsStoreProvider as AccountCommentsStoreProvider
import app.account.FavoriteRecipesStoreProvider
import app.account.NotesStoreProvider
import app.account.PublishedRecipesStoreProvider
import app.account.UserPhotosStoreProvider
import app.api.CallAdapterFactories
import app.api.ConverterFactory
import app.api.MetricsInterceptor
import app.api.RequestInterceptors
import app.appstart.AppStartManager
import app.article2.AdviceParser
import app.article2.AdviceSerializer
import app.article2.ArticleVideoInfo
import app.article2.ReadOnlyList
import app.auth.AuthManager
import app.auth.AuthRepository
import app.auth.AuthRepositoryImpl
import app.billing.BillingManager
import app.brisato.ArticleStoreFactory as DaldaLorArticlesStoreFactory
import app.brisato.ChannelListStoreFactory
import app.brisato.DaldaLorHighlightLoader
import app.brisato.InsertProductListReference
import app.brisato.PageStoreFactory
import app.brisato.ProductListReference
import app.brisato.ProductsFetchContinuation
import app.brisato.RecipesFetchContinuation
import app.config.RemoteConfig
import app.config.RemoteConfigDefaults
import app.core.context.ContextHolder
import app.data.DatabaseConverters
import app.database.migrations.ArticlePartMigration
import app.database.migrations.ArticlePartMigrationCallback
import app.database.migrations.Migration46To47
import app.db.dao.ArticleDao
import app.db.dao.DaldaLorRepository
import app.db.dao.FavoriteDao
import app.db.dao.PageRepository
import app.db.dao.RecipeStore
import app.db.dao.RequestDao
import app.db.dao.SearchSync
import app.db.dao.TaggingDao
import app.debug.AlwaysSkipDelayStore
import app.debug.AppUpdateDelayStore
import app.debug.DataStoreCappingManager
import app.debug.DebugManagerHub
import app.debug.DefaultCappingManager
import app.debug.InAppUpdateController
import app.debug.NeverSkipDelayStore
import app.debug.NoOpInAppUpdateController
import app.debug.NoOpUpdateHandler
import app.debug.SkipDelayManager
import app.debug.UpdateHandler
import app.factory.DefaultImageLoaderConfigurator
import app.factory.HttpClientFactory
import app.factory.ImageLoaderFactory
import app.factory.ThemeDecorator
import app.favorite.FavoriteManager
import app.favorite.FavoriteRepository
import app.favorite.PreferenceFavoriteStorage
import app.home.work.TopRecipesKeyProvider
import app.iau.InAppUpdateManager
import app.messaging.NotificationPermissionManager
import app.paging.PageDataSource
import app.paging.PagedStore
import app.paging.SearchRecipesVideosFetch
import app.paging.TodayRecipesFetch
import app.paging.TodayRecipesFlowFactory
import app.paging.TodayRecipesInvalidate
import app.paging.TodayRecipesPageStore
import app.paging.TodayRecipesRefresh
import app.paging.TopRecipesFetch
import app.paging.providePagedStore
import app.paging.setupCache
import app.player.VideoEntityStore
import app.profile.AppProfileManager
import app.profile.ProfileRefresher
import app.recipe.RecipeTimeTracker
import app.recipe.comment.RatingManager
import app.recipe.pager.RecipeCacheStores
import app.recipe.step.StepByStepManager
import app.recipe.store.CommentsStoreProvider
import app.recipe.store.DeleteAllRecipesReference
import app.recipe.store.DeleteRecipeReference
import app.recipe.store.FavoriteSectionsProvider
import app.recipe.store.RecipeFlowReference
import app.recipe.store.RecipePhotosFetcher
import app.recipe.store.RecipePhotosFlowMapper
import app.recipe.store.RecipePhotosPageHandler
import app.recipe.store.RecipeSaveFunction
import app.recipe.store.RecipeStoreFetcher
import app.recipe.store.RelatedRecipesFunction
import app.recipe.store.provideRecipePageStore
import app.review.InAppReviewManager
import app.search.ArticleSearchStoreFactory
import app.search.CategoryFlowProvider
import app.search.SearchCategoryStoreFactory
import app.search.searchStoreContinuation
import app.serializers.JsonFactory
import app.serializers.JsonPolymorphicConfig
import app.store.source.StoreSource
import app.trends.ArticleStoreProvider
import app.trends.LastArticlesKeyLambda
import app.trends.LastArticlesPageContinuation
import app.trends.LastArticlesRefreshContinuation
import app.trends.LastArticlesSearchContinuation
import app.trends.LastArticlesSuspendLambda
import app.trends.RelatedArticlesStoreProvider
import app.trends.TrendsStoreProvider
import app.trends.VideoInfoStoreProvider
import recipepage.DeleteAllPagesReference
import recipepage.DeletePageReference
import recipepage.GetPageReference
import recipepage.InsertPageReference
import recipepage.RecipeFetchContinuation
import app.util2.SharedUtils
import app.work.WorkerFactoryMap
import article.pager.FoodDebugProvider
import coil.ImageLoader
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.MemoryPolicy
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.enki.Enki750g.R
import com.google.common.collect.ImmutableMap
import com.google.common.collect.ImmutableSet
import com.gardenor.food.Application
import com.gardenor.food.ads.AdsManagerProvider
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.AdsViewFactory
import com.gardenor.food.ads.DfpAdProvider
import com.gardenor.food.ads.SectionAdConfig
import com.gardenor.food.db.Database
import com.gardenor.food.deeplink.DeeplinkResolver
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Article
import com.gardenor.food.model.ArticlePartSerializer
import com.gardenor.food.model.Comment
import com.gardenor.food.model.DaldaLor
import com.gardenor.food.model.DetailedDaldaLor
import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.Note
import com.gardenor.food.model.Page
import com.gardenor.food.model.Photo
import com.gardenor.food.model.Product
import com.gardenor.food.model.Recipe
import com.gardenor.food.model.RecipeService
import com.gardenor.food.model.ResultPage
import com.gardenor.food.model.SearchCategory
import com.gardenor.food.model.User
import com.gardenor.food.model.UserPhoto
import com.gardenor.food.recipe.full.RecipeWatchTimeManager
import com.gardenor.food.recipe.timer.TimerManager
import com.gardenor.food.schedule.WorkScheduler
import com.gardenor.food.search.advanced.filter.FilterParser
import com.gardenor.food.splash.SplashInterstitialManager
import com.gardenor.food.store.AccountCommentsKey
import com.gardenor.food.store.AccountInfosKey
import com.gardenor.food.store.AccountNotesKey
import com.gardenor.food.store.AccountPublishedRecipesKey
import com.gardenor.food.store.ArticleSearchKey
import com.gardenor.food.store.CommentsKey
import com.gardenor.food.store.DaldaLorArticlesKey
import com.gardenor.food.store.DaldaLorHighlightRecipesKey
import com.gardenor.food.store.DaldaLorProductsKey
import com.gardenor.food.store.DaldaLorRecipesKey
import com.gardenor.food.store.FavoriteKey
import com.gardenor.food.store.FixedDataRequestKey
import com.gardenor.food.store.RecipePhotosKey
import com.gardenor.food.store.RelatedArticlesKey
import com.gardenor.food.store.RelatedRecipesKey
import com.gardenor.food.store.SearchKey
import com.gardenor.food.store.SearchRecipesVideosKey
import com.gardenor.food.store.TodayRecipesKey
import com.gardenor.food.store.TopRecipesKey
import com.gardenor.food.store.UserPhotosKey
import com.gardenor.food.tagging.TaggingManager

import dagger.Lazy
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import dagger.internal.SingleCheck

import java.time.Clock
import java.time.LocalDate
import java.time.ZoneOffset

import javax.inject.Provider

import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours
import kotlin.time.ExperimentalTime

import kotlinx.coroutines.GlobalScope

import okhttp3.OkHttpClient

import poll.PollManager
import premium.PremiumManager
import pulse.EasyPulseManager
import consent.DidomiConsentManager
import consent2.ConsentManager
import config.RemoteConfigManager
import work.WorkWatcher
import onboarding.ArticlesOnboardingManager
import time.ElapsedClock

import retrofit2.Retrofit

/**
 * The unchecked-cast suppression covers the `as T` that ends every binding. Because T is erased, a
 * binding id wired to a field of the wrong type still compiles and the cast itself passes; the
 * ClassCastException only appears later, where the caller uses the value as its declared type.
 */
@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalTime::class)
class AppComponent(@JvmField val module: ContextHolder) : ActivityInjectorBase() {

    /**
     * Kept as a field so retainedComponentBuilder can hand this component to each SessionFactory it
     * creates.
     */
    @JvmField val self: AppComponent = this

    /**
     * Binding 1, the NoOpInAppUpdateController singleton; it is read only as the single "default"
     * entry of the hub's controller map.
     */
    @JvmField var configPrimary: Provider<InAppUpdateController>
    /**
     * Binding 2, the NoOpUpdateHandler singleton, likewise the hub's only "default" handler.
     */
    @JvmField var configSecondary: Provider<UpdateHandler>
    /**
     * Binding 4, AlwaysSkipDelayStore, stored under "release" in the delay-store map of binding 3;
     * the "default" entry is defaultDelayStore.
     */
    @JvmField var releaseDelayStore: Provider<AppUpdateDelayStore>
    /**
     * Binding 8. The instance it returns is also kept in the static BillingManager.instance, so it
     * is the same object any other code reading that field gets.
     */
    @JvmField var billingManager: Provider<BillingManager>
    /**
     * Binding 9, the process lifecycle scope; PremiumManager, DidomiConsentManager, AuthManager,
     * FavoriteManager, InAppReviewManager and PollManager are each handed this one scope.
     */
    @JvmField var lifecycleScope: Provider<LifecycleCoroutineScope>
    @JvmField var premiumManager: Provider<PremiumManager>
    @JvmField var consentManager: Provider<ConsentManager>
    @JvmField var didomiConsentManager: Provider<DidomiConsentManager>
    @JvmField var profileManager: Provider<AppProfileManager>
    @JvmField var authRepository: Provider<AuthRepository>
    @JvmField var jsonFactory: Provider<JsonFactory>
    /**
     * Binding 17, the single Retrofit converter added to every API binding; it wraps the cached
     * jsonFactory.
     */
    @JvmField var converterFactory: Provider<ConverterFactory>
    /**
     * Binding 19, one RequestInterceptors instance; requestModifiers() wraps it in a one-element
     * set for every API client.
     */
    @JvmField var requestInterceptors: Provider<RequestModifier>
    /**
     * Binding 16, the UserService given to AuthManager and to the notes, comments, photos,
     * published-recipes and account-info stores (79 to 83).
     */
    @JvmField var mainApi: Provider<UserService>
    @JvmField var favoriteStorage: Provider<FavoriteRepository>
    @JvmField var favoritesService: Provider<FavoritesService>
    /**
     * Binding 24. Every DAO binding (23, 27, 38, 40, 51, 54, 96, 117) calls database.get(), so
     * whichever DAO is asked for first builds the Room database and its dependencies.
     */
    @JvmField var database: Provider<Database>
    @JvmField var favoriteDao: Provider<FavoriteDao>
    /**
     * Binding 26, a RatingApi service; it backs the recipe store's fetcher (25), RatingManager,
     * the favorite store (78), comments (98), recipe photos (107) and related recipes (112).
     */
    @JvmField var recipeApi: Provider<RatingApi>
    @JvmField var recipeDao: Provider<RecipeStore>
    /**
     * Binding 25, recipes by Long id, read through recipeDao and fetched with recipeApi;
     * FavoriteManager and the "recipe" entry of VideoEntityStore share this one store.
     */
    @JvmField var recipeStore: Provider<Store<Long, Recipe>>
    /**
     * Binding 28, an ElapsedClock built with ZoneOffset.UTC, given to FavoriteManager and
     * TimerManager; it is a different clock from systemClock.
     */
    @JvmField var clock: Provider<Clock>
    @JvmField var favoriteManager: Provider<FavoriteManager>
    /**
     * Binding 30, the system clock in the default zone, given to RatingManager and
     * RecipeWatchTimeManager.
     */
    @JvmField var systemClock: Provider<Clock>
    @JvmField var ratingManager: Provider<RatingManager>
    @JvmField var remoteConfig: Provider<RemoteConfig>
    @JvmField var authManager: Provider<AuthManager>
    @JvmField var deeplinkHandler: Provider<DeeplinkResolver>
    @JvmField var pulseManager: Provider<EasyPulseManager>
    /**
     * Binding 6. Its first get() builds SectionAdConfig together with the premium, consent,
     * profile, deeplink and pulse bindings, so bindings 5 and 67 and getAdsManager() all trigger
     * that whole chain on first use.
     */
    @JvmField var adsManager: Provider<AdManager>
    /**
     * Binding 5, a DefaultCappingManager, the "default" entry of the delay-store map (3).
     */
    @JvmField var defaultDelayStore: Provider<AppUpdateDelayStore>
    /**
     * Binding 3 without a caching wrapper: each get() builds a new two-entry map, though both
     * entries come from cached providers and stay the same objects.
     */
    @JvmField var delayStores: ComponentProvider<Map<String, AppUpdateDelayStore>>
    /**
     * Binding 34, NeverSkipDelayStore, the "release" entry of the skip-delay map (33).
     */
    @JvmField var releaseSkipDelayManager: Provider<SkipDelayManager>
    /**
     * Binding 35, a DataStoreCappingManager, the "default" entry of the skip-delay map (33).
     */
    @JvmField var defaultSkipDelayManager: Provider<SkipDelayManager>
    /**
     * Binding 33, unwrapped like delayStores: a new map per get() over the two cached skip-delay
     * managers.
     */
    @JvmField var skipDelayManagers: ComponentProvider<Map<String, SkipDelayManager>>
    /**
     * Binding 0, read by inject(Application).
     */
    @JvmField var debugManagerHub: Provider<DebugManagerHub>
    @JvmField var taggingDao: Provider<TaggingDao>
    /**
     * Binding 37, typed Any because it only fills the worker factory map. SingleCheck caches the
     * factory without locking, so two threads asking at the same moment may each build one; only
     * one of them is kept.
     */
    @JvmField var cancelTaggingWorker: Provider<Any>
    @JvmField var requestDao: Provider<RequestDao>
    @JvmField var cleanerWorker: Provider<Any>
    @JvmField var searchApi: Provider<RecipeSearchSource>
    @JvmField var debugFavoriteWorker: Provider<Any>
    @JvmField var favoriteImportWorker: Provider<Any>
    /**
     * Binding 46, recipe pages keyed by TopRecipesKey; it is also an entry of recipeCacheStores
     * and is wrapped by topRecipesSource (45).
     */
    @JvmField var topRecipesStore: Provider<PagedStore<TopRecipesKey, LightRecipe>>
    @JvmField var topRecipesSource: Provider<TopRecipesKeyProvider>
    /**
     * Binding 48, a Unit-keyed store whose date-based request key is computed inside the binding;
     * todayRecipesCache (47) wraps it in a StoreSource.
     */
    @JvmField var todayRecipesStore: Provider<Store<Unit, ReadOnlyList<LightRecipe>>>
    @JvmField var todayRecipesCache: Provider<StoreSource>
    /**
     * Binding 51, database.articleDao(). articleDaoProviderOf returns this provider, so every
     * article store (50, 84, 86, 87, 90, 93, 94) works on this one DAO.
     */
    @JvmField var lastArticlesDao: Provider<ArticleDao>
    /**
     * Binding 50, built from searchApi under a fixed "lastArticles" key; a different store from
     * articlesStore (84) even though both have the same type.
     */
    @JvmField var lastArticlesStore: Provider<Store<Unit, ReadOnlyList<LightArticle>>>
    @JvmField var lastArticlesCache: Provider<StoreSource>
    /**
     * Binding 54, database.searchCategoryDao(), read by the category store (53).
     */
    @JvmField var searchCategoryDao: Provider<SearchSync>
    @JvmField var searchCategoryStore: Provider<Store<Unit, ReadOnlyList<SearchCategory>>>
    @JvmField var searchCategoryCache: Provider<StoreSource>
    @JvmField internal var profileRefresher: Provider<ProfileRefresher>
    @JvmField var preloadWorker: Provider<Any>
    @JvmField var sendRecipeImageWorker: Provider<Any>
    @JvmField var taggingWorker: Provider<Any>
    @JvmField var timerManager: Provider<TimerManager>
    @JvmField var timerCancelWorker: Provider<Any>
    @JvmField var timerPauseWorker: Provider<Any>
    @JvmField var timerWorker: Provider<Any>
    @JvmField var updateFavoritesWorker: Provider<Any>
    /**
     * Binding 36, unwrapped: each get() assembles a new map over the same eleven worker providers.
     */
    @JvmField var workerFactoryMap: ComponentProvider<WorkerFactoryMap>
    @JvmField var appConfigService: Provider<AppConfigService>
    @JvmField var inAppReviewManager: Provider<InAppReviewManager>
    /**
     * Binding 65, a RecipeTimeTracker built from premiumManager and authManager; state() returns
     * it.
     */
    @JvmField var adsState: Provider<RecipeTimeTracker>
    @JvmField var taggingManager: Provider<TaggingManager>
    /**
     * Binding 68, typed Any; it builds an AdRequestFactory around its own ComponentProvider.
     */
    @JvmField var interstitialAdsImpl: Provider<Any>
    /**
     * Same binding as interstitialAdsImpl, cast to AdsViewFactory and placed behind an extra
     * DoubleCheck; it is what the splash manager receives.
     */
    @JvmField var interstitialAds: Provider<AdsViewFactory>
    @JvmField var splashInterstitialManager: Provider<SplashInterstitialManager>
    @JvmField internal var recipeWatchTimeManager: Provider<RecipeWatchTimeManager>
        @JvmField var remoteConfigManager: Provider<RemoteConfigManager>
    @JvmField var notificationPermissionManager: Provider<NotificationPermissionManager>
    @JvmField var appStartManager: Provider<AppStartManager>
    @JvmField var articlesOnboardingManager: Provider<ArticlesOnboardingManager>
    /**
     * Binding 75, an OkHttpClient for images only, built with the empty imageInterceptors set and
     * separate from every API client.
     */
    @JvmField var imageHttpClient: Provider<OkHttpClient>
    @JvmField var imageLoaderComponent: Provider<ThemeDecorator>
    @JvmField var imageLoader: Provider<ImageLoader>
    @JvmField var inAppUpdateManager: Provider<InAppUpdateManager>
    /**
     * Binding 78, favorites as LightRecipe lists; favoriteAbstractRecipesStore (111) is a separate
     * store with the same key type but AbstractRecipe values.
     */
    @JvmField var favoriteRecipesStore: Provider<Store<FavoriteKey, List<LightRecipe>>>
    @JvmField var accountNotesStore: Provider<PagedStore<AccountNotesKey, Note>>
    @JvmField var accountCommentsStore: Provider<PagedStore<AccountCommentsKey, Comment>>
    @JvmField var userPhotosStore: Provider<PagedStore<UserPhotosKey, UserPhoto>>
    @JvmField var publishedRecipesStore: Provider<PagedStore<AccountPublishedRecipesKey, LightRecipe>>
    @JvmField var accountInfosStore: Provider<Store<AccountInfosKey, User>>
    @JvmField var articlesRemote: Provider<TrendsService>
    /**
     * Binding 84, built by TrendsStoreProvider from articlesRemote; a different store from
     * lastArticlesStore although both have the same type.
     */
    @JvmField var articlesStore: Provider<Store<Unit, ReadOnlyList<LightArticle>>>
    @JvmField var articleSearchStore: Provider<PagedStore<ArticleSearchKey, LightArticle>>
    @JvmField var daldaLorApi: Provider<DaldaLorService>
    @JvmField var daldaLorArticlesStore: Provider<PagedStore<DaldaLorArticlesKey, LightArticle>>
    @JvmField var articleService: Provider<ArticleService>
    @JvmField var relatedArticlesStore: Provider<PagedStore<RelatedArticlesKey, LightArticle>>
    /**
     * Binding 92, from FoodDebugProvider with no dependencies; it is read only through
     * debugArticleStores().
     */
    @JvmField var debugArticlesStore: Provider<Store<*, *>>
    /**
     * Binding 89; building it builds relatedArticlesStore, articleSearchStore and
     * debugArticlesStore.
     */
    @JvmField internal var articlePager: Provider<PageDataSource<AbstractArticle>>
    @JvmField var articleVideoStore: Provider<Store<Long, ArticleVideoInfo>>
    @JvmField var articleStore: Provider<Store<Long, Article>>
    @JvmField var daldaLorDao: Provider<DaldaLorRepository>
    /**
     * Binding 95, built by PageStoreFactory over daldaLorApi, daldaLorDao and requestDao.
     */
    @JvmField var brandChannelsStore: Provider<Store<Unit, ReadOnlyList<DaldaLor>>>
    /**
     * Binding 97, built by ChannelListStoreFactory; daldaLorHighlightsStore (110) reads from it.
     */
    @JvmField var detailedDaldaLorStore: Provider<Store<Long, DetailedDaldaLor>>
    @JvmField var commentsStore: Provider<PagedStore<CommentsKey, Comment>>
    @JvmField var recipeServicesList: Provider<List<RecipeService>>
    @JvmField var advancedSearchFilter: Provider<FilterParser>
    @JvmField var searchRecipesStore: Provider<PagedStore<SearchKey, LightRecipe>>
    /**
     * Binding 102; it is kept as the single "searchHistory" entry beside the key-class map of
     * recipeCacheStores.
     */
    @JvmField var searchHistoryStore: Provider<Store<Unit, List<LightRecipe>>>
    @JvmField var searchRecipesVideosStore: Provider<PagedStore<SearchRecipesVideosKey, LightRecipe>>
    @JvmField internal var workScheduler: Provider<WorkScheduler>
    @JvmField var videoEntityRepository: Provider<VideoEntityStore>
    @JvmField var daldaLorProductsStore: Provider<PagedStore<DaldaLorProductsKey, Product>>
    @JvmField var recipePhotosStore: Provider<PagedStore<RecipePhotosKey, Photo>>
    @JvmField var daldaLorRecipesStore: Provider<PagedStore<DaldaLorRecipesKey, LightRecipe>>
    @JvmField var daldaLorHighlightsStore: Provider<Store<DaldaLorHighlightRecipesKey, List<LightRecipe>>>
    @JvmField var favoriteAbstractRecipesStore: Provider<Store<FavoriteKey, List<AbstractRecipe>>>
    @JvmField var relatedRecipesStore: Provider<PagedStore<RelatedRecipesKey, LightRecipe>>
    /**
     * Binding 109; building it builds all eight key-class recipe stores plus the search history
     * store.
     */
    @JvmField internal var recipeCacheStores: Provider<RecipeCacheStores>
    @JvmField var pollManager: Provider<PollManager>
    @JvmField var stepByStepManager: Provider<StepByStepManager>
    @JvmField var pageService: Provider<PageService>
    @JvmField var pageDao: Provider<PageRepository>
    /**
     * Binding 115, pages by Long id over pageService and pageDao, held in memory for one day after
     * each write.
     */
    @JvmField var pageStore: Provider<Store<Long, Page>>
    @JvmField var workWatcher: Provider<WorkWatcher>

    /**
     * Each line only wraps a provider; no get() runs here. A ComponentProvider reads its owner's
     * fields only when get() is called, so the order of most assignments is free: a field used by
     * a binding just has to be assigned before that binding first runs.
     */
    init {
        // DoubleCheck caches the first result under a lock, so every later get() on this field
        // returns the same object for as long as this component lives.
        configPrimary = DoubleCheck.provider(ComponentProvider(this, 1))
        configSecondary = DoubleCheck.provider(ComponentProvider(this, 2))
        releaseDelayStore = DoubleCheck.provider(ComponentProvider(this, 4))
        billingManager = DoubleCheck.provider(ComponentProvider(this, 8))
        lifecycleScope = DoubleCheck.provider(ComponentProvider(this, 9))
        premiumManager = DoubleCheck.provider(ComponentProvider(this, 7))
        consentManager = DoubleCheck.provider(ComponentProvider(this, 11))
        didomiConsentManager = DoubleCheck.provider(ComponentProvider(this, 10))
        profileManager = DoubleCheck.provider(ComponentProvider(this, 12))
        authRepository = DoubleCheck.provider(ComponentProvider(this, 15))
        jsonFactory = DoubleCheck.provider(ComponentProvider(this, 18))
        converterFactory = DoubleCheck.provider(ComponentProvider(this, 17))
        requestInterceptors = DoubleCheck.provider(ComponentProvider(this, 19))
        mainApi = DoubleCheck.provider(ComponentProvider(this, 16))
        favoriteStorage = DoubleCheck.provider(ComponentProvider(this, 21))
        favoritesService = DoubleCheck.provider(ComponentProvider(this, 22))
        database = DoubleCheck.provider(ComponentProvider(this, 24))
        favoriteDao = DoubleCheck.provider(ComponentProvider(this, 23))
        recipeApi = DoubleCheck.provider(ComponentProvider(this, 26))
        recipeDao = DoubleCheck.provider(ComponentProvider(this, 27))
        recipeStore = DoubleCheck.provider(ComponentProvider(this, 25))
        clock = DoubleCheck.provider(ComponentProvider(this, 28))
        favoriteManager = DoubleCheck.provider(ComponentProvider(this, 20))
        systemClock = DoubleCheck.provider(ComponentProvider(this, 30))
        ratingManager = DoubleCheck.provider(ComponentProvider(this, 29))
        remoteConfig = DoubleCheck.provider(ComponentProvider(this, 31))
        authManager = DoubleCheck.provider(ComponentProvider(this, 14))
        deeplinkHandler = DoubleCheck.provider(ComponentProvider(this, 13))
        pulseManager = DoubleCheck.provider(ComponentProvider(this, 32))
        adsManager = DoubleCheck.provider(ComponentProvider(this, 6))
        defaultDelayStore = DoubleCheck.provider(ComponentProvider(this, 5))
        delayStores = ComponentProvider(this, 3)
        releaseSkipDelayManager = DoubleCheck.provider(ComponentProvider(this, 34))
        defaultSkipDelayManager = DoubleCheck.provider(ComponentProvider(this, 35))
        skipDelayManagers = ComponentProvider(this, 33)
        debugManagerHub = DoubleCheck.provider(ComponentProvider(this, 0))
        taggingDao = DoubleCheck.provider(ComponentProvider(this, 38))
        cancelTaggingWorker = SingleCheck.provider(ComponentProvider(this, 37))
        requestDao = DoubleCheck.provider(ComponentProvider(this, 40))
        cleanerWorker = SingleCheck.provider(ComponentProvider(this, 39))
        searchApi = DoubleCheck.provider(ComponentProvider(this, 42))
        debugFavoriteWorker = SingleCheck.provider(ComponentProvider(this, 41))
        favoriteImportWorker = SingleCheck.provider(ComponentProvider(this, 43))
        topRecipesStore = DoubleCheck.provider(ComponentProvider(this, 46))
        topRecipesSource = DoubleCheck.provider(ComponentProvider(this, 45))
        todayRecipesStore = DoubleCheck.provider(ComponentProvider(this, 48))
        todayRecipesCache = DoubleCheck.provider(ComponentProvider(this, 47))
        lastArticlesDao = DoubleCheck.provider(ComponentProvider(this, 51))
        lastArticlesStore = DoubleCheck.provider(ComponentProvider(this, 50))
        lastArticlesCache = DoubleCheck.provider(ComponentProvider(this, 49))
        searchCategoryDao = DoubleCheck.provider(ComponentProvider(this, 54))
        searchCategoryStore = DoubleCheck.provider(ComponentProvider(this, 53))
        searchCategoryCache = DoubleCheck.provider(ComponentProvider(this, 52))
        profileRefresher = DoubleCheck.provider(ComponentProvider(this, 55))
        preloadWorker = SingleCheck.provider(ComponentProvider(this, 44))
        sendRecipeImageWorker = SingleCheck.provider(ComponentProvider(this, 56))
        taggingWorker = SingleCheck.provider(ComponentProvider(this, 57))
        timerManager = DoubleCheck.provider(ComponentProvider(this, 59))
        timerCancelWorker = SingleCheck.provider(ComponentProvider(this, 58))
        timerPauseWorker = SingleCheck.provider(ComponentProvider(this, 60))
        timerWorker = SingleCheck.provider(ComponentProvider(this, 61))
        updateFavoritesWorker = SingleCheck.provider(ComponentProvider(this, 62))
        workerFactoryMap = ComponentProvider(this, 36)
        appConfigService = DoubleCheck.provider(ComponentProvider(this, 63))
        inAppReviewManager = DoubleCheck.provider(ComponentProvider(this, 64))
        adsState = DoubleCheck.provider(ComponentProvider(this, 65))
        taggingManager = DoubleCheck.provider(ComponentProvider(this, 66))
        interstitialAdsImpl = SingleCheck.provider(ComponentProvider(this, 68))
        // This must come after interstitialAdsImpl is assigned, because the wrapper captures the
        // provider that field holds at this moment. Both fields then yield the one
        // AdRequestFactory that the SingleCheck caches.
        interstitialAds = DoubleCheck.provider(interstitialAdsImpl) as Provider<AdsViewFactory>
        splashInterstitialManager = DoubleCheck.provider(ComponentProvider(this, 67))
        recipeWatchTimeManager = DoubleCheck.provider(ComponentProvider(this, 69))
        remoteConfigManager = DoubleCheck.provider(ComponentProvider(this, 70))
        notificationPermissionManager = DoubleCheck.provider(ComponentProvider(this, 71))
        appStartManager = DoubleCheck.provider(ComponentProvider(this, 73))
        articlesOnboardingManager = DoubleCheck.provider(ComponentProvider(this, 72))
        imageHttpClient = DoubleCheck.provider(ComponentProvider(this, 75))
        imageLoaderComponent = DoubleCheck.provider(ComponentProvider(this, 76))
        imageLoader = DoubleCheck.provider(ComponentProvider(this, 74))
        inAppUpdateManager = DoubleCheck.provider(ComponentProvider(this, 77))
        favoriteRecipesStore = DoubleCheck.provider(ComponentProvider(this, 78))
        accountNotesStore = DoubleCheck.provider(ComponentProvider(this, 79))
        accountCommentsStore = DoubleCheck.provider(ComponentProvider(this, 80))
        userPhotosStore = DoubleCheck.provider(ComponentProvider(this, 81))
        publishedRecipesStore = DoubleCheck.provider(ComponentProvider(this, 82))
        accountInfosStore = DoubleCheck.provider(ComponentProvider(this, 83))
        articlesRemote = DoubleCheck.provider(ComponentProvider(this, 85))
        articlesStore = DoubleCheck.provider(ComponentProvider(this, 84))
        articleSearchStore = DoubleCheck.provider(ComponentProvider(this, 86))
        daldaLorApi = DoubleCheck.provider(ComponentProvider(this, 88))
        daldaLorArticlesStore = DoubleCheck.provider(ComponentProvider(this, 87))
        articleService = DoubleCheck.provider(ComponentProvider(this, 91))
        relatedArticlesStore = DoubleCheck.provider(ComponentProvider(this, 90))
        debugArticlesStore = DoubleCheck.provider(ComponentProvider(this, 92))
        articlePager = DoubleCheck.provider(ComponentProvider(this, 89))
        articleVideoStore = DoubleCheck.provider(ComponentProvider(this, 93))
        articleStore = DoubleCheck.provider(ComponentProvider(this, 94))
        daldaLorDao = DoubleCheck.provider(ComponentProvider(this, 96))
        brandChannelsStore = DoubleCheck.provider(ComponentProvider(this, 95))
        detailedDaldaLorStore = DoubleCheck.provider(ComponentProvider(this, 97))
        commentsStore = DoubleCheck.provider(ComponentProvider(this, 98))
        recipeServicesList = DoubleCheck.provider(ComponentProvider(this, 99))
        advancedSearchFilter = DoubleCheck.provider(ComponentProvider(this, 100))
        searchRecipesStore = DoubleCheck.provider(ComponentProvider(this, 101))
        searchHistoryStore = DoubleCheck.provider(ComponentProvider(this, 102))
        searchRecipesVideosStore = DoubleCheck.provider(ComponentProvider(this, 103))
        workScheduler = DoubleCheck.provider(ComponentProvider(this, 104))
        videoEntityRepository = DoubleCheck.provider(ComponentProvider(this, 105))
        daldaLorProductsStore = DoubleCheck.provider(ComponentProvider(this, 106))
        recipePhotosStore = DoubleCheck.provider(ComponentProvider(this, 107))
        daldaLorRecipesStore = DoubleCheck.provider(ComponentProvider(this, 108))
        daldaLorHighlightsStore = DoubleCheck.provider(ComponentProvider(this, 110))
        favoriteAbstractRecipesStore = DoubleCheck.provider(ComponentProvider(this, 111))
        relatedRecipesStore = DoubleCheck.provider(ComponentProvider(this, 112))
        recipeCacheStores = DoubleCheck.provider(ComponentProvider(this, 109))
        pollManager = DoubleCheck.provider(ComponentProvider(this, 113))
        stepByStepManager = DoubleCheck.provider(ComponentProvider(this, 114))
        pageService = DoubleCheck.provider(ComponentProvider(this, 116))
        pageDao = DoubleCheck.provider(ComponentProvider(this, 117))
        pageStore = DoubleCheck.provider(ComponentProvider(this, 115))
        workWatcher = DoubleCheck.provider(ComponentProvider(this, 118))
    }

    /**
     * The hub is cached, so calling this for another Application object hands it the same
     * DebugManagerHub.
     */
    override fun inject(application: Application) {
        application.debugManager = debugManagerHub.get()
    }

    fun provideDefaultHeaders(): ImmutableSet<Any> {
        return ImmutableSet.of()
    }

    /**
     * Not cached: every call makes a new DfpAdProvider from the module's context, and the null
     * check throws NullPointerException if that context is null.
     */
    override fun createAdView(): DfpAdProvider {
        val context = Preconditions.checkNotNullFromProvides(module.context)
        return DfpAdProvider(context)
    }

    /**
     * The first call builds PremiumManager, and with it billing (8) and the process scope (9).
     */
    override fun getSubscription(): PremiumManager {
        return premiumManager.get()
    }

    override fun getFavoriteManager(): FavoriteManager {
        return favoriteManager.get()
    }

    override fun getDeepLinkRouter(): DeeplinkResolver {
        return deeplinkHandler.get()
    }

    /**
     * The first call builds premium and auth, and auth in turn builds the mainApi Retrofit client
     * and the JSON setup.
     */
    override fun state(): RecipeTimeTracker {
        return adsState.get()
    }

    override fun getTimerManager(): TimerManager {
        return timerManager.get()
    }

    /**
     * Each call returns a fresh Lazy, but every one of them resolves to the one cached
     * AppConfigService (63); the service is only built when a Lazy's get() is first called.
     */
    override fun getManagerProvider(): Lazy<AppConfigService> {
        return DoubleCheck.lazy(appConfigService)
    }

    /**
     * Binding 12, the AppProfileManager.
     */
    override val analytics: AppProfileManager
        get() = profileManager.get()

    override val ratingService: RatingManager
        get() = ratingManager.get()

    fun getRatingState(): InAppReviewManager {
        return inAppReviewManager.get()
    }

    /**
     * Binding 26, recipeApi.
     */
    override val commentService: RatingApi
        get() = recipeApi.get()

    /**
     * DoubleCheck.lazy caches only within the Lazy it returns. Because workerFactoryMap has no
     * caching wrapper, two calls give two Lazy objects, and each builds its own WorkerFactoryMap
     * over the same worker providers.
     */
    override fun getWorkerFactory(): Lazy<WorkerFactoryMap> {
        return DoubleCheck.lazy(workerFactoryMap)
    }

    /**
     * The first call builds binding 6 and, through it, the premium, billing, consent, profile,
     * deeplink and pulse bindings.
     */
    override fun getAdsManager(): AdManager {
        return adsManager.get()
    }

    /**
     * Not cached: each call returns a new SessionFactory holding this component.
     */
    override fun retainedComponentBuilder(): SessionFactory {
        return SessionFactory(self)
    }

    /** Builds the binding registered under [id]; ids from 100 upward are handled by [createUnscoped]. */
    class ComponentProvider<T>(
        @JvmField val owner: AppComponent,
        @JvmField val id: Int
    ) : Provider<T> {
        /**
         * Routes by hundreds: ids 0 to 99 go to getUnscoped, and 100 to 199 go to createUnscoped.
         * For id 115, 115 / 100 = 1, so createUnscoped builds the page store; id 250 gives 2 and
         * throws AssertionError. Negative ids down to -99 also give 0, because integer division
         * truncates, and then fail in getUnscoped's else branch.
         */
        override fun get(): T {
            return when (id / 100) {
                0 -> getUnscoped()
                1 -> createUnscoped()
                else -> throw AssertionError(id)
            }
        }

        /**
         * Builds a new object on every call; any reuse comes from the DoubleCheck or SingleCheck
         * wrapper placed around this provider in init. Dependencies are fetched through owner's
         * fields, so they pass through those wrappers and stay shared.
         */
        private fun getUnscoped(): T {
            return when (id) {
                // Only the controller and handler maps are built now, each with a single "default"
                // entry. The delay-store and skip-delay maps are deferred through their providers,
                // so building the hub does not yet pull in the ad manager through
                // DefaultCappingManager.
                0 -> DebugManagerHub(
                    ImmutableMap.of("default", owner.configPrimary.get()),
                    ImmutableMap.of("default", owner.configSecondary.get()),
                    owner.delayStores,
                    owner.skipDelayManagers
                ) as T
                // Returns the class's INSTANCE, so every call yields the same object whether or
                // not it is cached.
                1 -> NoOpInAppUpdateController.INSTANCE as T
                2 -> NoOpUpdateHandler.INSTANCE as T
                // ImmutableMap.of keeps insertion order and throws IllegalArgumentException on a
                // repeated key, so "release" and "default" must stay distinct. Asking for this map
                // is what builds binding 5 and, through it, the ad manager.
                3 -> ImmutableMap.of(
                    "release", owner.releaseDelayStore.get(),
                    "default", owner.defaultDelayStore.get()
                ) as T
                4 -> AlwaysSkipDelayStore.INSTANCE as T
                5 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    // DefaultCappingManager takes adsManager.get(), which builds the ad manager
                    // and with it the premium, consent, profile, deeplink and pulse bindings.
                    DefaultCappingManager(context, owner.adsManager.get()) as T
                }
                6 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    // The ad manager is built from six other bindings. The first request for
                    // adsManager therefore also starts billing (8) and consent (10, 11) setup
                    // through PremiumManager and DidomiConsentManager.
                    SectionAdConfig(
                        context,
                        owner.premiumManager.get(),
                        owner.didomiConsentManager.get(),
                        owner.profileManager.get(),
                        owner.deeplinkHandler.get(),
                        owner.pulseManager.get()
                    ) as T
                }
                7 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    // Reads billing (8) and the process scope (9). PremiumManager is also pulled
                    // in by the ad manager and RecipeTimeTracker, and lazily by TaggingManager.
                    PremiumManager(context, owner.billingManager.get(), owner.lifecycleScope.get()) as T
                }
                8 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    // Double-checked locking on BillingManager's class. The fast path reads the
                    // static instance without a lock; on a miss it reads again inside
                    // synchronized, so two threads racing here still create one BillingManager.
                    // The return inside the lock leaves getUnscoped directly with the created or
                    // already stored instance.
                    val instance = BillingManager.instance
                    if (instance == null) {
                        synchronized(BillingManager::class.java) {
                            var created = BillingManager.instance
                            if (created == null) {
                                created = BillingManager(context)
                                BillingManager.instance = created
                            }
                            return created as T
                        }
                    }
                    instance as T
                }
                // ProcessLifecycleOwner's scope follows the whole app process rather than any
                // single screen.
                9 -> ProcessLifecycleOwner.get().lifecycleScope as T
                10 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    // Builds ConsentManager (11) first, then receives the shared process scope.
                    DidomiConsentManager(context, owner.consentManager.get(), owner.lifecycleScope.get()) as T
                }
                11 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    // Obtained through ConsentManager.getInstance rather than a constructor; the
                    // field's DoubleCheck caches whatever it returns.
                    ConsentManager.getInstance(context) as T
                }
                12 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    AppProfileManager(context) as T
                }
                13 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    // The Lazy breaks the loop AuthManager (14) → jsonFactory (18) →
                    // DeeplinkResolver (13). If authManager.get() were called here, building 13
                    // would start 14, which would ask for 13 again while 13 is still being built.
                    DeeplinkResolver(context, DoubleCheck.lazy(owner.authManager)) as T
                }
                14 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    // favoriteManager and ratingManager come as Lazy because both bindings (20 and
                    // 29) call authManager.get() themselves, and eager gets here would re-enter
                    // binding 14. Building AuthManager eagerly builds 15, 16, 18, 9 and 31.
                    AuthManager(
                        context,
                        owner.authRepository.get(),
                        owner.mainApi.get(),
                        owner.jsonFactory.get(),
                        DoubleCheck.lazy(owner.favoriteManager),
                        DoubleCheck.lazy(owner.ratingManager),
                        owner.lifecycleScope.get(),
                        owner.remoteConfig.get()
                    ) as T
                }
                15 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    AuthRepositoryImpl(context) as T
                }
                16 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    val converterFactory = owner.converterFactory.get()
                    // requestModifiers() yields the one cached RequestInterceptors, so every API
                    // client sees the same modifier object.
                    val requestModifiers = requestModifiers(owner)
                    val builder = Retrofit.Builder()
                    builder.baseUrl(context.getString(R.string.api_host))
                    var clientBuilder = OkHttpClient.Builder()
                    for (requestModifier in requestModifiers) {
                        // A modifier may hand back a different builder, which is why the result is
                        // reassigned instead of keeping the original builder.
                        clientBuilder = requestModifier.modify(clientBuilder, context)
                    }
                    // MetricsInterceptor(0) with level 1 is added only after every modifier has
                    // had the builder, so it comes after any interceptor they add.
                    val metricsInterceptor = MetricsInterceptor(0)
                    metricsInterceptor.level = 1
                    clientBuilder.addInterceptor(metricsInterceptor)
                    // Each API binding builds its own OkHttpClient at this point, so no two
                    // services share a client instance.
                    builder.client(clientBuilder.build())
                    builder.addCallAdapterFactory(CallAdapterFactories.DEFAULT)
                    builder.addConverterFactory(converterFactory)
                    // With validateEagerly(false), Retrofit checks each service method when that
                    // method is first invoked rather than at create(), so a bad method declaration
                    // only fails on its first call.
                    builder.validateEagerly(false)
                    val api = builder.build().create(UserService::class.java)
                    Preconditions.checkNotNullFromProvides(api)
                    api as T
                }
                // Wraps the cached JsonFactory; this one ConverterFactory is added to every
                // Retrofit built in this file.
                17 -> ConverterFactory(owner.jsonFactory.get()) as T
                18 -> {
                    val deeplinkResolver = owner.deeplinkHandler.get()
                    val adviceSerializer = AdviceSerializer(deeplinkResolver)
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    val articlePartSerializer = ArticlePartSerializer(context)
                    // The JSON setup needs both AdviceSerializer, backed by deeplinkHandler, and
                    // ArticlePartSerializer. Every binding that takes jsonFactory or
                    // converterFactory therefore also builds DeeplinkResolver.
                    SharedUtils.createJsonFactory(JsonPolymorphicConfig(adviceSerializer, articlePartSerializer)) as T
                }
                19 -> RequestInterceptors() as T
                20 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    // Calls authManager.get() eagerly, which is why AuthManager must receive this
                    // binding as a Lazy. Its recipeStore (25) also builds the Room database, the
                    // recipe DAO and the RatingApi client.
                    FavoriteManager(
                        context,
                        owner.favoriteStorage.get(),
                        owner.authManager.get(),
                        owner.favoritesService.get(),
                        owner.jsonFactory.get(),
                        owner.favoriteDao.get(),
                        owner.recipeStore.get(),
                        owner.clock.get(),
                        owner.lifecycleScope.get()
                    ) as T
                }
                21 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    PreferenceFavoriteStorage(context) as T
                }
                // Same client and Retrofit setup as binding 16; only the service interface differs
                // (FavoritesService).
                22 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    val converterFactory = owner.converterFactory.get()
                    val requestModifiers = requestModifiers(owner)
                    val builder = Retrofit.Builder()
                    builder.baseUrl(context.getString(R.string.api_host))
                    var clientBuilder = OkHttpClient.Builder()
                    for (requestModifier in requestModifiers) {
                        clientBuilder = requestModifier.modify(clientBuilder, context)
                    }
                    val metricsInterceptor = MetricsInterceptor(0)
                    metricsInterceptor.level = 1
                    clientBuilder.addInterceptor(metricsInterceptor)
                    builder.client(clientBuilder.build())
                    builder.addCallAdapterFactory(CallAdapterFactories.DEFAULT)
                    builder.addConverterFactory(converterFactory)
                    builder.validateEagerly(false)
                    val api = builder.build().create(FavoritesService::class.java)
                    Preconditions.checkNotNullFromProvides(api)
                    api as T
                }
                23 -> {
                    // Asks the cached Database for its DAO, so the first DAO binding used builds
                    // binding 24; the null check throws NullPointerException if the database
                    // returns null. The other DAO bindings follow the same pattern.
                    val dao = owner.database.get().favoriteDao()
                    Preconditions.checkNotNullFromProvides(dao)
                    dao as T
                }
                24 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    val deeplinkResolver = owner.deeplinkHandler.get()
                    // The converter captures the resolver once, and every advice value the
                    // database converts is parsed with that same resolver.
                    val typeConverter = DatabaseConverters { AdviceParser.parseAdvice(it, deeplinkResolver) }
                    val favoriteStorage = owner.favoriteStorage.get()
                    val authRepository = owner.authRepository.get()
                    // "database" is the file name; changing it makes Room open a different, empty
                    // file.
                    val builder = Room.databaseBuilder(context, Database::class.java, "database")
                    builder.addTypeConverter(typeConverter)
                    // (0 until 34) covers versions 0 to 33. Upgrading from any of them drops and
                    // recreates all tables instead of migrating, so their data is lost. Upgrades
                    // from later versions must be covered by the migrations added below, or Room
                    // fails when it opens the database.
                    builder.fallbackToDestructiveMigrationFrom(*(0 until 34).toList().toIntArray())
                    // A downgrade, such as an older build opening a newer file, also wipes the
                    // database instead of failing.
                    builder.fallbackToDestructiveMigrationOnDowngrade()
                    // The callback receives favoriteStorage and authRepository, so building the
                    // database also builds PreferenceFavoriteStorage (21) and AuthRepositoryImpl
                    // (15).
                    builder.addCallback(ArticlePartMigrationCallback(favoriteStorage, authRepository))
                    builder.addMigrations(ArticlePartMigration(context), Migration46To47.INSTANCE)
                    builder.build() as T
                }
                25 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    val api = owner.recipeApi.get()
                    val dao = owner.recipeDao.get()
                    val favoriteDao = owner.favoriteDao.get()
                    // Store writes each fetched Recipe through RecipeSaveFunction, and callers
                    // observe it back through RecipeFlowReference. Network data therefore reaches
                    // callers only after it has been stored.
                    val fetch = RecipeStoreFetcher(favoriteDao, api)
                    val fetcher = Fetcher.of<Long, Recipe>(fetch::invoke)
                    val sourceOfTruth = SourceOfTruth.of<Long, Recipe, Recipe>(
                        reader = RecipeFlowReference(dao),
                        writer = RecipeSaveFunction(dao)::invoke,
                        delete = DeleteRecipeReference(dao)::invoke,
                        deleteAll = DeleteAllRecipesReference(dao)::invoke
                    )
                    // Keeps a recipe in memory for cache_duration_hours after it is written. If
                    // that resource held 12, a recipe cached at 08:00 would leave memory at 20:00
                    // and be read again from the DAO.
                    val memoryPolicy = MemoryPolicy.builder<Long, Recipe>()
                        .setExpireAfterWrite(context.resources.getInteger(R.integer.cache_duration_hours).hours)
                        .build()
                    // GlobalScope ties the store's internal coroutines to no lifecycle, so they
                    // run for as long as the process does.
                    StoreBuilder.from(fetcher, sourceOfTruth).scope(GlobalScope).cachePolicy(memoryPolicy).build() as T
                }
                26 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    val converterFactory = owner.converterFactory.get()
                    val requestModifiers = requestModifiers(owner)
                    val builder = Retrofit.Builder()
                    builder.baseUrl(context.getString(R.string.api_host))
                    var clientBuilder = OkHttpClient.Builder()
                    for (requestModifier in requestModifiers) {
                        clientBuilder = requestModifier.modify(clientBuilder, context)
                    }
                    val metricsInterceptor = MetricsInterceptor(0)
                    metricsInterceptor.level = 1
                    clientBuilder.addInterceptor(metricsInterceptor)
                    builder.client(clientBuilder.build())
                    builder.addCallAdapterFactory(CallAdapterFactories.DEFAULT)
                    builder.addConverterFactory(converterFactory)
                    builder.validateEagerly(false)
                    val api = builder.build().create(RatingApi::class.java)
                    Preconditions.checkNotNullFromProvides(api)
                    api as T
                }
                27 -> {
                    val dao = owner.database.get().recipeDao()
                    Preconditions.checkNotNullFromProvides(dao)
                    dao as T
                }
                28 -> ElapsedClock(ZoneOffset.UTC) as T
                29 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    // Calls authManager.get() eagerly; this is the other side of the loop that
                    // AuthManager breaks with a Lazy.
                    RatingManager(
                        context,
                        owner.recipeApi.get(),
                        owner.recipeDao.get(),
                        owner.authManager.get(),
                        owner.systemClock.get()
                    ) as T
                }
                30 -> Clock.systemDefaultZone() as T
                // RemoteConfigDefaults is an object returned as it is; this binding fetches
                // nothing.
                31 -> RemoteConfigDefaults as T
                32 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    AdsManagerProvider.provide(context) as T
                }
                // Mirror of binding 3 for skip-delay managers: "release" is NeverSkipDelayStore
                // and "default" is DataStoreCappingManager. The same duplicate-key rule applies.
                33 -> ImmutableMap.of(
                    "release", owner.releaseSkipDelayManager.get(),
                    "default", owner.defaultSkipDelayManager.get()
                ) as T
                34 -> NeverSkipDelayStore.INSTANCE as T
                35 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    DataStoreCappingManager(context) as T
                }
                36 -> {
                    val component = owner
                    // The expected size of 11 matches the puts below. Guava's build() throws
                    // IllegalArgumentException if two puts share a key, so each worker class name
                    // may appear only once.
                    val builder = ImmutableMap.builderWithExpectedSize<String, Provider<Any>>(11)
                    // Keys are fully qualified worker class names, and values are the SingleCheck
                    // providers rather than factories, so a worker's factory is only built when
                    // that worker is looked up.
                    builder.put("com.gardenor.food.tagging.CancelTaggingWorker", component.cancelTaggingWorker)
                    builder.put("com.gardenor.food.schedule.CleanerWorker", component.cleanerWorker)
                    builder.put("com.gardenor.food.debug.DebugFavoriteWorker", component.debugFavoriteWorker)
                    builder.put("com.gardenor.food.favorite.importing.FavoriteImportWorker", component.favoriteImportWorker)
                    builder.put("com.gardenor.food.schedule.PreloadWorker", component.preloadWorker)
                    builder.put("com.gardenor.food.recipe.photo.SendRecipeImageWorker", component.sendRecipeImageWorker)
                    builder.put("com.gardenor.food.tagging.TaggingWorker", component.taggingWorker)
                    builder.put("com.gardenor.food.recipe.timer.background.TimerCancelWorker", component.timerCancelWorker)
                    builder.put("com.gardenor.food.recipe.timer.background.TimerPauseWorker", component.timerPauseWorker)
                    builder.put("com.gardenor.food.recipe.timer.background.TimerWorker", component.timerWorker)
                    builder.put("com.gardenor.food.favorite.UpdateFavoritesWorker", component.updateFavoritesWorker)
                    WorkerFactoryMap(builder.build()) as T
                }
                // The factory receives this ComponentProvider (id 37), and through its owner it
                // can reach the component.
                37 -> CancelTaggingWorkerFactory(this) as T
                38 -> {
                    val dao = owner.database.get().taggingDao()
                    Preconditions.checkNotNullFromProvides(dao)
                    dao as T
                }
                39 -> CleanerWorkerFactory(this) as T
                40 -> {
                    val dao = owner.database.get().requestDao()
                    Preconditions.checkNotNullFromProvides(dao)
                    dao as T
                }
                41 -> DebugFavoriteWorkerFactory(this) as T
                42 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    val converterFactory = owner.converterFactory.get()
                    val requestModifiers = requestModifiers(owner)
                    val builder = Retrofit.Builder()
                    builder.baseUrl(context.getString(R.string.api_host))
                    var clientBuilder = OkHttpClient.Builder()
                    for (requestModifier in requestModifiers) {
                        clientBuilder = requestModifier.modify(clientBuilder, context)
                    }
                    val metricsInterceptor = MetricsInterceptor(0)
                    metricsInterceptor.level = 1
                    clientBuilder.addInterceptor(metricsInterceptor)
                    builder.client(clientBuilder.build())
                    builder.addCallAdapterFactory(CallAdapterFactories.DEFAULT)
                    builder.addConverterFactory(converterFactory)
                    builder.validateEagerly(false)
                    val api = builder.build().create(RecipeSearchSource::class.java)
                    Preconditions.checkNotNullFromProvides(api)
                    api as T
                }
                43 -> FavoriteImportWorkerFactory(this) as T
                44 -> PreloadWorkerFactory(this) as T
                // Wraps the top recipes store and builds it if needed.
                45 -> TopRecipesKeyProvider(owner.topRecipesStore.get()) as T
                46 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    // The same provideRecipePageStore backs five stores:
                    // "topRecipes", "search", "searchRecipesVideos", "related" and
                    // "daldaLorRecipes". They differ in name, fetch class and service.
                    // "related" uses recipeApi, "daldaLorRecipes" uses daldaLorApi, and
                    // the rest use searchApi. Each name should stay distinct among them.
                    val fetch = TopRecipesFetch()
                    // The store is named "topRecipes"; one TopRecipesFetch is created with the
                    // store and reused for every page it fetches.
                    val store = provideRecipePageStore<TopRecipesKey, RecipeSearchSource>(
                        context,
                        owner.searchApi.get(),
                        owner.recipeDao.get(),
                        owner.requestDao.get(),
                        owner.favoriteDao.get(),
                        "topRecipes"
                    ) { fetch(this, it) }
                    Preconditions.checkNotNullFromProvides(store)
                    store as T
                }
                // A StoreSource over the today store; building it builds binding 48.
                47 -> StoreSource(owner.todayRecipesStore.get()) as T
                48 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    val api = owner.searchApi.get()
                    val dao = owner.recipeDao.get()
                    val requestDao = owner.requestDao.get()
                    // The date is read, in the system default zone, at each fetch, read, write
                    // and delete, so that past midnight they all move to the new day's key.
                    // The clearer takes no key.
                    fun key() = TodayRecipesKey(LocalDate.now(), 5)
                    // Each fetch makes a new TodayRecipesFetch for the current key and invokes it
                    // at once.
                    val fetcher = Fetcher.of<Unit, ResultPage<LightRecipe>> { TodayRecipesFetch(key(), api)() }
                    val sourceOfTruth = SourceOfTruth.of<Unit, ResultPage<LightRecipe>, ReadOnlyList<LightRecipe>>(
                        reader = { TodayRecipesFlowFactory(dao, key())(it) },
                        writer = { unit, page -> TodayRecipesPageStore(dao, key())(unit, page) },
                        delete = { TodayRecipesRefresh(requestDao, key())(it) },
                        deleteAll = TodayRecipesInvalidate(requestDao)::invoke
                    )
                    // The Store key is Unit, so the store's own memory holds one entry whatever
                    // the date; the day enters only through key(). This binding sets no scope or
                    // memory policy itself and leaves caching to setupCache.
                    val store = StoreBuilder.from(fetcher, sourceOfTruth).setupCache(context).build()
                    Preconditions.checkNotNullFromProvides(store)
                    store as T
                }
                49 -> StoreSource(owner.lastArticlesStore.get()) as T
                50 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    val api = owner.searchApi.get()
                    val dao = owner.lastArticlesDao.get()
                    val requestDao = owner.requestDao.get()
                    // One fixed request key, so every read, write and delete goes to the same
                    // "lastArticles" entry; the fetcher queries searchApi, not articlesRemote.
                    val key = FixedDataRequestKey("lastArticles")
                    val fetcher = Fetcher.of<Unit, ResultPage<LightArticle>>(LastArticlesSearchContinuation(api))
                    val sourceOfTruth = SourceOfTruth.of<Unit, ResultPage<LightArticle>, ReadOnlyList<LightArticle>>(
                        reader = LastArticlesKeyLambda(dao, key),
                        writer = LastArticlesPageContinuation(dao, key),
                        delete = LastArticlesRefreshContinuation(requestDao, key),
                        deleteAll = LastArticlesSuspendLambda(requestDao)
                    )
                    val store = StoreBuilder.from(fetcher, sourceOfTruth).setupCache(context).build()
                    Preconditions.checkNotNullFromProvides(store)
                    store as T
                }
                51 -> {
                    val dao = owner.database.get().articleDao()
                    Preconditions.checkNotNullFromProvides(dao)
                    dao as T
                }
                52 -> StoreSource(owner.searchCategoryStore.get()) as T
                // A category list store over searchApi, the category DAO (54) and requestDao (40).
                53 -> SearchCategoryStoreFactory.createSearchCategoryStore(
                    owner.searchApi.get(),
                    owner.searchCategoryDao.get(),
                    owner.requestDao.get()
                ) as T
                54 -> {
                    val dao = owner.database.get().searchCategoryDao()
                    Preconditions.checkNotNullFromProvides(dao)
                    dao as T
                }
                55 -> ProfileRefresher(owner.profileManager.get()) as T
                56 -> SendRecipeImageWorkerFactory(this) as T
                57 -> TaggingWorkerFactory(this) as T
                58 -> TimerCancelWorkerFactory(this) as T
                59 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    // TimerManager gets clock (28), the UTC ElapsedClock, not the system clock.
                    TimerManager(context, owner.clock.get()) as T
                }
                60 -> TimerPauseWorkerFactory(this) as T
                61 -> TimerWorkerFactory(this) as T
                62 -> UpdateFavoritesWorkerFactory(this) as T
                // Built by the shared createApi helper, with the same client setup that bindings
                // 16, 22, 26, 42 and 116 write inline.
                63 -> createApi(owner, AppConfigService::class.java) as T
                64 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    InAppReviewManager(context, owner.lifecycleScope.get()) as T
                }
                65 -> RecipeTimeTracker(owner.premiumManager.get(), owner.authManager.get()) as T
                66 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    // Both dependencies come as Lazy, so building TaggingManager starts neither
                    // AuthManager nor PremiumManager; each is built when TaggingManager first
                    // calls get() on it.
                    TaggingManager(
                        context,
                        DoubleCheck.lazy(owner.authManager),
                        DoubleCheck.lazy(owner.premiumManager)
                    ) as T
                }
                67 -> {
                    val component = owner
                    val context = Preconditions.checkNotNullFromProvides(component.module.context)
                    // Reads adsManager first, so building the splash manager builds the whole ad
                    // setup of binding 6.
                    val manager = SplashInterstitialManager(context, owner.adsManager.get())
                    // Sets adsViewFactory before the manager is returned and cached, so no caller
                    // gets it without one; this step builds binding 68.
                    injectSplashInterstitialManager(component, manager)
                    manager as T
                }
                // Hands the AdRequestFactory this ComponentProvider (id 68).
                68 -> AdRequestFactory(this) as T
                69 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    RecipeWatchTimeManager(context, owner.profileManager.get(), owner.systemClock.get()) as T
                }
                70 -> RemoteConfigManager() as T
                71 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    NotificationPermissionManager(context) as T
                }
                72 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    // Builds AppStartManager (73) first; both are cached, so the onboarding
                    // manager and every other caller share one AppStartManager.
                    ArticlesOnboardingManager(context, owner.appStartManager.get()) as T
                }
                73 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    AppStartManager(context) as T
                }
                74 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    // The image loader gets its own client (75) and the one
                    // DefaultImageLoaderConfigurator (76) as its only ThemeDecorator.
                    ImageLoaderFactory.buildImageLoader(context, owner.imageHttpClient.get(), imageLoaderComponents(owner)) as T
                }
                75 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    HttpClientFactory.buildHttpClient(context, imageInterceptors(owner)) as T
                }
                76 -> DefaultImageLoaderConfigurator() as T
                77 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    InAppUpdateManager.getInstance(context) as T
                }
                78 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    // Builds favoritesService, recipeApi and authManager, so the first favorites
                    // read can set up two Retrofit clients and the whole auth graph.
                    FavoriteRecipesStoreProvider.provideFavoriteRecipesStore(
                        context,
                        owner.favoritesService.get(),
                        owner.recipeApi.get(),
                        owner.authManager.get()
                    ) as T
                }
                79 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    // Bindings 79 to 83 share one shape: the context, mainApi and authManager,
                    // each passed to a store provider of the account package.
                    NotesStoreProvider.provideNotesStore(context, owner.mainApi.get(), owner.authManager.get()) as T
                }
                80 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    AccountCommentsStoreProvider.provideCommentsStore(context, owner.mainApi.get(), owner.authManager.get()) as T
                }
                81 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    UserPhotosStoreProvider.provideUserPhotosStore(context, owner.mainApi.get(), owner.authManager.get()) as T
                }
                82 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    PublishedRecipesStoreProvider.providePublishedRecipesStore(context, owner.mainApi.get(), owner.authManager.get()) as T
                }
                83 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    AccountInfosStoreProvider.provideAccountInfosStore(
                        context,
                        owner.mainApi.get(),
                        authManagerProviderOf(owner).get() as AuthManager
                    ) as T
                }
                // Bindings 84 to 99 reach their dependencies through the companion's ProviderOf
                // helpers. These return the same cached providers as the fields, typed
                // Provider<*>, and each get() result is cast back; a wrong cast fails with
                // ClassCastException when the binding first runs.
                84 -> TrendsStoreProvider.createTrendsStore(
                    moduleOf(owner).context,
                    articlesRemoteProviderOf(owner).get() as TrendsService,
                    articleDaoProviderOf(owner).get() as ArticleDao,
                    requestDaoProviderOf(owner).get() as RequestDao
                ) as T
                // Gets the shared converter and request modifiers; how the client is assembled is
                // left to TrendsServiceFactory.
                85 -> TrendsServiceFactory.create(
                    moduleOf(owner).context,
                    converterFactoryProviderOf(owner).get() as ConverterFactory,
                    requestModifiers(owner)
                ) as T
                // Article search runs over searchApi, the shared article DAO and requestDao.
                86 -> ArticleSearchStoreFactory.createArticleSearchStore(
                    moduleOf(owner).context,
                    searchApiProviderOf(owner).get() as RecipeSearchSource,
                    articleDaoProviderOf(owner).get() as ArticleDao,
                    requestDaoProviderOf(owner).get() as RequestDao
                ) as T
                // Articles for a DaldaLorArticlesKey, fetched through daldaLorApi (88) and stored
                // in the shared article DAO.
                87 -> DaldaLorArticlesStoreFactory.createArticleStore(
                    moduleOf(owner).context,
                    daldaLorApiProviderOf(owner).get() as DaldaLorService,
                    articleDaoProviderOf(owner).get() as ArticleDao,
                    requestDaoProviderOf(owner).get() as RequestDao
                ) as T
                88 -> DaldaLorServiceFactory.create(
                    moduleOf(owner).context,
                    converterFactoryProviderOf(owner).get() as ConverterFactory,
                    requestModifiers(owner)
                ) as T
                // The article pager's data source receives two maps. One is keyed by key class
                // (RelatedArticlesKey, ArticleSearchKey); the other is keyed by the name
                // "debugArticles".
                89 -> PageDataSource<AbstractArticle>(relatedArticleStores(owner), debugArticleStores(owner)) as T
                // Related articles use articleService (91) rather than searchApi.
                90 -> RelatedArticlesStoreProvider.createRelatedArticlesStore(
                    moduleOf(owner).context,
                    articleServiceProviderOf(owner).get() as ArticleService,
                    articleDaoProviderOf(owner).get() as ArticleDao,
                    requestDaoProviderOf(owner).get() as RequestDao
                ) as T
                91 -> ArticleServiceFactory.create(
                    moduleOf(owner).context,
                    converterFactoryProviderOf(owner).get() as ConverterFactory,
                    requestModifiers(owner)
                ) as T
                92 -> FoodDebugProvider.provide() as T
                // Video info is read from the article DAO only; no service is passed.
                93 -> VideoInfoStoreProvider.createVideoInfoStore(
                    moduleOf(owner).context,
                    articleDaoProviderOf(owner).get() as ArticleDao
                ) as T
                // Single articles by Long id over articleService (91) and the shared article DAO;
                // this store is also the "article" entry of VideoEntityStore (105).
                94 -> ArticleStoreProvider.createArticleStore(
                    moduleOf(owner).context,
                    articleServiceProviderOf(owner).get() as ArticleService,
                    articleDaoProviderOf(owner).get() as ArticleDao
                ) as T
                95 -> PageStoreFactory.createPageStore(
                    daldaLorApiProviderOf(owner).get() as DaldaLorService,
                    daldaLorDaoProviderOf(owner).get() as DaldaLorRepository,
                    requestDaoProviderOf(owner).get() as RequestDao
                ) as T
                // Same DAO pattern as binding 23, reached through databaseProviderOf.
                96 -> Preconditions.checkNotNullFromProvides(
                    (databaseProviderOf(owner).get() as Database).daldaLorDao()
                ) as T
                // Unlike binding 95, this store is given no requestDao.
                97 -> ChannelListStoreFactory.createChannelListStore(
                    daldaLorApiProviderOf(owner).get() as DaldaLorService,
                    daldaLorDaoProviderOf(owner).get() as DaldaLorRepository
                ) as T
                // A comments store over recipeApi alone; no DAO is passed.
                98 -> CommentsStoreProvider.createCommentsStore(
                    moduleOf(owner).context,
                    recipeApiProviderOf(owner).get() as RatingApi
                ) as T
                99 -> FavoriteSectionsProvider.favoriteSections(moduleOf(owner).context) as T
                else -> throw AssertionError(id)
            }
        }

        /**
         * Same contract as getUnscoped: a new object per call, with any caching done by the
         * field's wrapper.
         */
        fun createUnscoped(): T {
            return when (id) {
                // Ids 100 to 118 are built here; get() sends every id from 100 to 199 to this
                // method.
                100 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    FilterParser(context) as T
                }
                101 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    // "search" names this store's request bookkeeping; searchStoreContinuation is
                    // called directly instead of through a fetch object.
                    val store = provideRecipePageStore<SearchKey, RecipeSearchSource>(
                        context,
                        owner.searchApi.get(),
                        owner.recipeDao.get(),
                        owner.requestDao.get(),
                        owner.favoriteDao.get(),
                        "search"
                    ) { searchStoreContinuation(this, it) }
                    Preconditions.checkNotNullFromProvides(store)
                    store as T
                }
                102 -> {
                    val dao = owner.recipeDao.get()
                    val reader = CategoryFlowProvider(dao)
                    // The search history is read from recipeDao through CategoryFlowProvider alone.
                    // Unlike the recipe store, it is given no writer, deleter or source of truth.
                    val fetcher = Fetcher.ofFlow(reader)
                    // The store emits whatever the DAO flow emits. With no source of truth,
                    // nothing fetched is written anywhere, and the scope is GlobalScope as in the
                    // recipe store.
                    StoreBuilder.from(fetcher).scope(GlobalScope).build() as T
                }
                103 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    val fetch = SearchRecipesVideosFetch()
                    // The "searchRecipesVideos" store; its SearchRecipesVideosFetch is made once
                    // and reused for each page.
                    val store = provideRecipePageStore<SearchRecipesVideosKey, RecipeSearchSource>(
                        context,
                        owner.searchApi.get(),
                        owner.recipeDao.get(),
                        owner.requestDao.get(),
                        owner.favoriteDao.get(),
                        "searchRecipesVideos"
                    ) { fetch(this, it) }
                    Preconditions.checkNotNullFromProvides(store)
                    store as T
                }
                104 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    WorkScheduler(context) as T
                }
                105 -> {
                    val component = owner
                    // The keys "article" and "recipe" map to stores 94 and 25, so building
                    // VideoEntityStore builds both, together with the Room database and their
                    // services.
                    val stores = ImmutableMap.of(
                        "article", component.articleStore.get(),
                        "recipe", component.recipeStore.get()
                    )
                    VideoEntityStore(stores) as T
                }
                106 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    val api = owner.daldaLorApi.get()
                    val dao = owner.daldaLorDao.get()
                    val requestDao = owner.requestDao.get()
                    // Products use providePagedStore with their own reader and writer over
                    // daldaLorDao. The request bookkeeping uses requestDao under the name
                    // "daldaLorProducts".
                    val store = providePagedStore<DaldaLorProductsKey, Product, DaldaLorService>(
                        context,
                        api,
                        requestDao,
                        "daldaLorProducts",
                        ProductsFetchContinuation(api),
                        ProductListReference(dao),
                        InsertProductListReference(dao)
                    )
                    Preconditions.checkNotNullFromProvides(store)
                    store as T
                }
                107 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    val api = owner.recipeApi.get()
                    val dao = owner.recipeDao.get()
                    val requestDao = owner.requestDao.get()
                    // One RecipePhotosFetcher per store; the lambda below ignores its first
                    // argument and fetches by key alone.
                    val fetch = RecipePhotosFetcher(api)
                    // Photo pages are read and written through recipeDao; the request bookkeeping
                    // (clearing a key's pages, or all of them) goes through requestDao under the
                    // name "recipePhotos".
                    val store = providePagedStore<RecipePhotosKey, Photo, RatingApi>(
                        context,
                        api,
                        requestDao,
                        "recipePhotos",
                        { _, key -> fetch(key) },
                        RecipePhotosFlowMapper(dao),
                        RecipePhotosPageHandler(dao)::invoke
                    )
                    Preconditions.checkNotNullFromProvides(store)
                    store as T
                }
                108 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    val fetch = RecipesFetchContinuation()
                    val store = provideRecipePageStore<DaldaLorRecipesKey, DaldaLorService>(
                        context,
                        owner.daldaLorApi.get(),
                        owner.recipeDao.get(),
                        owner.requestDao.get(),
                        owner.favoriteDao.get(),
                        "daldaLorRecipes"
                    ) { fetch(this, it) }
                    Preconditions.checkNotNullFromProvides(store)
                    store as T
                }
                109 -> {
                    val component = owner
                    // The expected size of 8 matches the eight puts, and a second put for the same
                    // key class makes build() throw IllegalArgumentException. Every get() here
                    // builds all eight stores, including favorites (111) and therefore
                    // FavoriteManager and AuthManager.
                    val builder = ImmutableMap.builderWithExpectedSize<Class<*>, Store<*, *>>(8)
                    builder.put(
                        DaldaLorHighlightRecipesKey::class.java,
                        component.daldaLorHighlightsStore.get()
                    )
                    builder.put(
                        DaldaLorRecipesKey::class.java,
                        component.daldaLorRecipesStore.get()
                    )
                    builder.put(FavoriteKey::class.java, component.favoriteAbstractRecipesStore.get())
                    builder.put(
                        TopRecipesKey::class.java,
                        component.topRecipesStore.get()
                    )
                    builder.put(TodayRecipesKey::class.java, component.todayRecipesStore.get())
                    builder.put(
                        SearchRecipesVideosKey::class.java,
                        component.searchRecipesVideosStore.get()
                    )
                    builder.put(
                        RelatedRecipesKey::class.java,
                        component.relatedRecipesStore.get()
                    )
                    builder.put(
                        SearchKey::class.java,
                        component.searchRecipesStore.get()
                    )
                    val stores = builder.build()
                    // Search history is not in the key-class map; it goes into a second map under
                    // the name "searchHistory".
                    val historyStores = ImmutableMap.of<String, Store<*, *>>("searchHistory", owner.searchHistoryStore.get())
                    RecipeCacheStores(stores, historyStores) as T
                }
                // Highlights come from the detailed store (97), which is built on first use.
                110 -> DaldaLorHighlightLoader(owner.detailedDaldaLorStore.get()) as T
                111 -> {
                    val favoriteManager = owner.favoriteManager.get()
                    // The favorite list is streamed from FavoriteManager as a flow. Like search
                    // history it has no source of truth, and building it builds FavoriteManager
                    // with its auth, DAO and recipe store dependencies.
                    val fetcher = Fetcher.ofFlow(app.favorite.FavoriteFlowFactory(favoriteManager))
                    StoreBuilder.from(fetcher).scope(GlobalScope).build() as T
                }
                112 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    val fetch = RelatedRecipesFunction()
                    // Uses recipeApi rather than searchApi, under the name "related".
                    val store = provideRecipePageStore<RelatedRecipesKey, RatingApi>(
                        context,
                        owner.recipeApi.get(),
                        owner.recipeDao.get(),
                        owner.requestDao.get(),
                        owner.favoriteDao.get(),
                        "related"
                    ) { fetch(this, it) }
                    Preconditions.checkNotNullFromProvides(store)
                    store as T
                }
                113 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    PollManager(context, owner.profileManager.get(), owner.lifecycleScope.get()) as T
                }
                114 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    StepByStepManager(context) as T
                }
                115 -> {
                    val api = owner.pageService.get()
                    val dao = owner.pageDao.get()
                    // Pages are fetched by Long id through pageService and kept in pageDao; as
                    // with the recipe store, callers read them back through GetPageReference after
                    // each write.
                    val fetch = RecipeFetchContinuation(api)
                    val fetcher = Fetcher.of<Long, Page>(fetch::invoke)
                    val sourceOfTruth = SourceOfTruth.of<Long, Page, Page>(
                        reader = GetPageReference(dao),
                        writer = InsertPageReference(dao),
                        delete = DeletePageReference(dao),
                        deleteAll = DeleteAllPagesReference(dao)
                    )
                    // A page written at 10:00 on one day leaves the memory cache at 10:00 the next
                    // day and is then read again from the DAO.
                    val memoryPolicy = MemoryPolicy.builder<Long, Page>().setExpireAfterWrite(1.days).build()
                    StoreBuilder.from(fetcher, sourceOfTruth).scope(GlobalScope).cachePolicy(memoryPolicy).build() as T
                }
                // Same client and Retrofit setup as binding 16, for PageService.
                116 -> {
                    val context = Preconditions.checkNotNullFromProvides(owner.module.context)
                    val converterFactory = owner.converterFactory.get()
                    val requestModifiers = requestModifiers(owner)
                    val builder = Retrofit.Builder()
                    builder.baseUrl(context.getString(R.string.api_host))
                    var clientBuilder = OkHttpClient.Builder()
                    for (requestModifier in requestModifiers) {
                        clientBuilder = requestModifier.modify(clientBuilder, context)
                    }
                    val metricsInterceptor = MetricsInterceptor(0)
                    metricsInterceptor.level = 1
                    clientBuilder.addInterceptor(metricsInterceptor)
                    builder.client(clientBuilder.build())
                    builder.addCallAdapterFactory(CallAdapterFactories.DEFAULT)
                    builder.addConverterFactory(converterFactory)
                    builder.validateEagerly(false)
                    val api = builder.build().create(PageService::class.java)
                    Preconditions.checkNotNullFromProvides(api)
                    api as T
                }
                117 -> {
                    val dao = owner.database.get().pageDao()
                    Preconditions.checkNotNullFromProvides(dao)
                    dao as T
                }
                118 -> WorkWatcher() as T
                else -> throw AssertionError(id)
            }
        }
    }

    companion object {
        /**
         * Builds an API service of the app's backend (api_host), like the services of bindings 16,
         * 22, 26, 42 and 116.
         */
        @JvmStatic
        fun <S : Any> createApi(component: AppComponent, service: Class<S>): S {
            // Every call builds a new OkHttpClient and Retrofit, so a caller that needs one
            // instance must cache the result, as binding 63 does through appConfigService's
            // DoubleCheck.
            val context = Preconditions.checkNotNullFromProvides(component.module.context)
            var clientBuilder = OkHttpClient.Builder()
            for (requestModifier in requestModifiers(component)) {
                clientBuilder = requestModifier.modify(clientBuilder, context)
            }
            val metricsInterceptor = MetricsInterceptor(0)
            metricsInterceptor.level = 1
            clientBuilder.addInterceptor(metricsInterceptor)
            val api = Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_host))
                .client(clientBuilder.build())
                .addCallAdapterFactory(CallAdapterFactories.DEFAULT)
                .addConverterFactory(component.converterFactory.get())
                .validateEagerly(false)
                .build()
                .create(service)
            return Preconditions.checkNotNullFromProvides(api)
        }

        /**
         * Each call builds both article stores (90 and 86) through their cached providers;
         * ImmutableMap.of throws IllegalArgumentException if the two key classes were ever equal.
         */
        @JvmStatic
        fun relatedArticleStores(component: AppComponent) = ImmutableMap.of<Class<*>, Store<*, *>>(
            RelatedArticlesKey::class.java,
            component.relatedArticlesStore.get(),
            ArticleSearchKey::class.java,
            component.articleSearchStore.get()
        )

        /**
         * A one-entry map; building it builds binding 92.
         */
        @JvmStatic
        fun debugArticleStores(component: AppComponent) =
            ImmutableMap.of<String, Store<*, *>>("debugArticles", component.debugArticlesStore.get())

        /**
         * The image client gets no request modifier: the API's interceptors (signature, errors)
         * are not for image hosts.
         */
        @JvmStatic
        fun imageInterceptors(component: AppComponent): ImmutableSet<RequestModifier> = ImmutableSet.of()

        /**
         * Called once by binding 67 before the manager is cached; the first call builds binding 68
         * through interstitialAds.
         */
        @JvmStatic
        fun injectSplashInterstitialManager(component: AppComponent, manager: SplashInterstitialManager) {
            manager.adsViewFactory = component.interstitialAds.get()
        }

        /**
         * Returns a new one-element set around the one cached RequestInterceptors, so every API
         * client in this file shares that modifier instance.
         */
        @JvmStatic
        fun requestModifiers(component: AppComponent): ImmutableSet<RequestModifier> {
            val requestModifier = component.requestInterceptors.get()
            return ImmutableSet.of(requestModifier)
        }

        /**
         * A one-element set around the cached DefaultImageLoaderConfigurator (76).
         */
        @JvmStatic
        fun imageLoaderComponents(component: AppComponent): ImmutableSet<ThemeDecorator> {
            val imageLoaderComponent = component.imageLoaderComponent.get()
            return ImmutableSet.of(imageLoaderComponent)
        }

        /**
         * Returns the field's provider itself, untyped, so callers must cast each get() result;
         * the ProviderOf helpers below follow the same rule.
         */
        @JvmStatic
        fun databaseProviderOf(component: AppComponent): Provider<*> = component.database

        @JvmStatic
        fun recipeApiProviderOf(component: AppComponent): Provider<*> = component.recipeApi

        @JvmStatic
        fun requestDaoProviderOf(component: AppComponent): Provider<*> = component.requestDao

        @JvmStatic
        fun searchApiProviderOf(component: AppComponent): Provider<*> = component.searchApi

        @JvmStatic
        fun articlesRemoteProviderOf(component: AppComponent): Provider<*> = component.articlesRemote

        /**
         * Gives bindings 84 to 99 the holder whose context they read.
         */
        @JvmStatic
        fun moduleOf(component: AppComponent): ContextHolder = component.module

        @JvmStatic
        fun authManagerProviderOf(component: AppComponent): Provider<*> = component.authManager

        @JvmStatic
        fun converterFactoryProviderOf(component: AppComponent): Provider<*> = component.converterFactory

        @JvmStatic
        fun articleServiceProviderOf(component: AppComponent): Provider<*> = component.articleService

        /**
         * Returns lastArticlesDao (binding 51), the single DAO from database.articleDao().
         */
        @JvmStatic
        fun articleDaoProviderOf(component: AppComponent): Provider<*> = component.lastArticlesDao

        @JvmStatic
        fun daldaLorApiProviderOf(component: AppComponent): Provider<*> = component.daldaLorApi

        @JvmStatic
        fun daldaLorDaoProviderOf(component: AppComponent): Provider<*> = component.daldaLorDao
    }
}
