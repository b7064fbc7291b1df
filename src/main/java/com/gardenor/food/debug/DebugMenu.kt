/*
 * Builds a Compose debug screen whose rows bind switches to flows and properties of the debug
 * manager and whose buttons start activities, coroutines or WorkManager jobs, using managers taken
 * from composition locals. Pickers follow one pattern: a remembered boolean shows a dialog
 * (IdEntryButton or DeeplinkList), and its callback first clears the boolean and then acts only on
 * a non-null result, so dismissing and invalid input both just close it. buildDeeplink turns a
 * DeeplinkRoute plus path segments into a URI, or null when the route is unavailable, and feeds
 * both the deeplink list and the notification-permission button.
 */
package com.gardenor.food.debug

import analytics3.DialogState
import analytics3.rememberDialogState
import analytics3.showAnalyticsDialog
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.work.WorkManager
import app.article2.ArticleType
import app.auth.GoogleSignInContract
import com.batch.android.Batch
import com.enki.Enki750g.R
import com.gardenor.food.article.full.ArticleActivity
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.deeplink.DeeplinkRoute
import com.gardenor.food.deeplink.DeeplinkTarget
import com.gardenor.food.model.IndexedFoodEntity
import com.gardenor.food.model.LightArticle
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity
import com.gardenor.food.tagging.source.ArticleSource
import com.gardenor.food.tagging.source.RecipeSource
import com.gardenor.food.tagging.source.Source
import components.DebugMenuButton
import components.DebugMenuDialog
import components.DebugMenuRadioButton
import components.DebugMenuSwitch
import app.deeplink.DeeplinkSource
import app.deeplink.DeeplinkType
import kotlinx.coroutines.launch
import app.food.ui.LocalAdManager
import app.food.ui.LocalAuthManager
import app.food.ui.LocalDebugManager
import app.food.ui.LocalPathManager
import app.food.ui.LocalTimerManager

/**
 * Nine sample articles covering the VIDEO, NORMAL, FOLDER and SLIDESHOW types, passed as a fixed
 * list by the "Open articles" button, which starts on the first one (id 31021).
 */
val debugArticles = listOf(
    LightArticle(31021L, "Comment ficeler (brider) une dinde pour Noël ?", ArticleType.VIDEO),
    LightArticle(32116L, "On a trouvé l’appareil qui consomme le plus d’énergie dans la cuisine et comment limiter les dégâts", ArticleType.NORMAL),
    LightArticle(15591L, "Et si on se mettait aux cuisines du monde ?", ArticleType.FOLDER),
    LightArticle(31702L, "Top 10 des recettes parfaites pour la fête des pères !", ArticleType.SLIDESHOW),
    LightArticle(32115L, "Que boire quand on a la bouche en feu après un plat trop épicé ?", ArticleType.NORMAL),
    LightArticle(15443L, "Prix du livre gourmand Gourmetia pour 2015", ArticleType.FOLDER),
    LightArticle(30741L, "Sauces barbecue, tartare et samouraï : 3 recettes à faire maison", ArticleType.VIDEO),
    LightArticle(30106L, "Episode 1 : l'élaboration du vin", ArticleType.VIDEO),
    LightArticle(31726L, "Vague de chaleur : ces 5 recettes complètes qui peuvent se manger froides", ArticleType.SLIDESHOW)
)

@Composable
fun DebugScaffold(state: DialogState) {
    // Only delegates to showAnalyticsDialog; whether anything is shown depends on the visibility
    // held in the given state.
    showAnalyticsDialog(state)
}

@Composable
fun DebugScreen(
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val debugManager = LocalDebugManager.current
    val coroutineScope = rememberCoroutineScope()
    val spacing = 16.dp
    Column(
        modifier = modifier
            .padding(spacing)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // SelectionContainer lets the tester select and copy the text, which matters mainly for
        // the install id below.
        SelectionContainer {
            Text("Debug")
        }
        // The install id can be null, in which case the row is left out instead of showing "null".
        val installId = Batch.User.getInstallationID()
        if (installId != null) {
            SelectionContainer {
                Text(
                    text = "Batch install id : $installId",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    textAlign = TextAlign.Center,
                )
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = spacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("Dark mode", Modifier.weight(1f))
            val isSystemDark = isSystemInDarkTheme()
            // Remembered once from the system theme at first composition, so later recompositions
            // keep the user's toggle instead of resetting to the system value.
            var darkMode by remember { mutableStateOf(isSystemDark) }
            DebugMenuSwitch(
                checked = darkMode,
                onCheckedChange = {
                    // Only force a night mode when it differs from the current system theme
                    if (it != isSystemDark) {
                        val newMode = if (it) {
                            AppCompatDelegate.MODE_NIGHT_YES
                        } else {
                            AppCompatDelegate.MODE_NIGHT_NO
                        }
                        AppCompatDelegate.setDefaultNightMode(newMode)
                    }
                    darkMode = it
                },
            )
        }

        if (debugManager.leakEnabled) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = spacing),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text("Detect leaks", Modifier.weight(1f))
                // The switch only reflects leakFlow; the click ignores the proposed value and
                // toggles by stopping when the flow reports true and starting otherwise, so the
                // shown state changes only when the flow emits.
                val detectLeaks by debugManager.leakFlow.collectAsState(false)
                DebugMenuSwitch(
                    checked = detectLeaks,
                    onCheckedChange = { if (detectLeaks) debugManager.leakManager.stop() else debugManager.leakManager.start() },
                )
            }
        }

        val adsManager = LocalAdManager.current
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = spacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("Interstitial capping", Modifier.weight(1f))
            // Until getCappingFlow emits, the switch shows the ad manager's hasInterstitialCapping
            // value as its initial state.
            val interstitialCapping by debugManager.getCappingFlow().collectAsState(adsManager.hasInterstitialCapping)
            DebugMenuSwitch(
                checked = interstitialCapping,
                onCheckedChange = { enabled ->
                    coroutineScope.launch { debugManager.cappingManagerLazy.value.setSkipDelay(enabled) }
                },
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = spacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("Native videos", Modifier.weight(1f))
            // Unlike the other switches this one reads and writes the property directly rather
            // than collecting a flow.
            DebugMenuSwitch(
                checked = debugManager.nativeVideosEnabled,
                onCheckedChange = { debugManager.nativeVideosEnabled = it },
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = spacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("Skip in-app update delay", Modifier.weight(1f))
            val skipInAppUpdateDelay by debugManager.inAppUpdateFlow.collectAsState(false)
            DebugMenuSwitch(
                checked = skipInAppUpdateDelay,
                onCheckedChange = { skip ->
                    coroutineScope.launch { debugManager.inAppUpdateManagerLazy.value.setSkipDelay(skip) }
                },
            )
        }

        // The "Clear cache" button is only offered when storeCacheEnabled is true, and it runs the
        // store cache manager's check() in a coroutine.
        if (debugManager.storeCacheEnabled) {
            DebugMenuButton(
                "Clear cache",
                Modifier.padding(top = spacing),
                onClick = { coroutineScope.launch { debugManager.storeCacheManager.check() } },
            )
        }

        val timerManager = LocalTimerManager.current
        DebugMenuButton(
            "Cancel timer",
            Modifier.padding(top = spacing),
            onClick = { coroutineScope.launch { timerManager.cancel() } },
        )

        // The dialog state is remembered here and handed to DebugScaffold below; the button only
        // flips its visibility to true.
        val analyticsAddressState = rememberDialogState()
        DebugMenuButton(
            "Analytics address",
            Modifier.padding(top = spacing),
            onClick = { analyticsAddressState.setVisible(true) },
        )
        DebugScaffold(analyticsAddressState)

        var showRecipeDialog by remember { mutableStateOf(false) }
        DebugMenuButton(
            "Open recipe",
            Modifier.padding(top = spacing),
            onClick = { showRecipeDialog = true },
        )
        // The id dialog stays composed while the flag is true; the callback clears the flag before
        // anything else, so a null id (dismiss or non-numeric text) simply closes it.
        if (showRecipeDialog) {
            IdEntryButton<IndexedFoodEntity>("Enter recipe id", RecipeSource.HOME) { id ->
                showRecipeDialog = false
                if (id != null) {
                    BaseRecipeDisplayActivity.startActivityFor(context, id)
                }
            }
        }

        // Both article buttons exist only when the articles_enabled boolean resource is true.
        if (booleanResource(R.bool.articles_enabled)) {
            var showArticleDialog by remember { mutableStateOf(false) }
            DebugMenuButton(
                "Open article",
                Modifier.padding(top = spacing),
                onClick = { showArticleDialog = true },
            )
            if (showArticleDialog) {
                // Same flow as the recipe dialog, but the resulting id is tagged with
                // ArticleSource.HOME and opens ArticleActivity.
                IdEntryButton<IndexedFoodEntity>("Enter article id", ArticleSource.HOME) { id ->
                    showArticleDialog = false
                    if (id != null) {
                        ArticleActivity.start(context, id)
                    }
                }
            }

            DebugMenuButton(
                "Open articles",
                Modifier.padding(top = spacing),
                onClick = {
                    ArticleActivity.start(
                        context,
                        ItemInfo.Multiple.Fixed.Singleton(
                            debugArticles.first().id,
                            ArticleSource.HOME,
                            "debugArticles",
                            debugArticles,
                        ),
                    )
                },
            )
        }

        val authManager = LocalAuthManager.current
        // isLoggedIn is collected without an initial argument, so it must be a StateFlow; the
        // logout and favorites buttons appear and disappear as it changes.
        val loggedIn by authManager.isLoggedIn.collectAsState()
        if (loggedIn) {
            DebugMenuButton(
                "Logout",
                Modifier.padding(top = spacing),
                onClick = { coroutineScope.launch { authManager.logout() } },
            )

            val workManager = WorkManager.getInstance(context)

            DebugMenuButton(
                "Add favorites",
                Modifier.padding(top = spacing),
                onClick = { with(DebugFavoriteWorker) { workManager.enqueue(true) } },
            )

            DebugMenuButton(
                "Remove favorites",
                Modifier.padding(top = spacing),
                onClick = { with(DebugFavoriteWorker) { workManager.enqueue(false) } },
            )
        }

        var showDeeplinkDialog by remember { mutableStateOf(false) }
        DebugMenuButton(
            "Deeplinks",
            Modifier.padding(top = spacing),
            onClick = { showDeeplinkDialog = true },
        )
        // A chosen URI is fired as a plain ACTION_VIEW intent, so the system resolves it the same
        // way as an external link.
        if (showDeeplinkDialog) {
            DeeplinkList { uri ->
                showDeeplinkDialog = false
                if (uri != null) {
                    context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                }
            }
        }

        val deeplinkResolver = LocalPathManager.current
        // Built during composition, so if the notification-permission route is unavailable or has
        // no name, buildDeeplink returns null and composing this screen throws.
        val uri = buildDeeplink(DeeplinkRoute.NotificationPermissionRoute)
            ?: throw IllegalArgumentException("Required value was null.".toString())
        DebugMenuButton(
            "Notification permissions deeplink",
            Modifier.padding(top = spacing),
            onClick = {
                val target = deeplinkResolver.resolve(uri, DeeplinkType.NOTIF)?.deeplink?.target as DeeplinkTarget.Activity
                context.startActivity(target.intent)
            },
        )

        DebugMenuButton(
            "Send Firebase install ID",
            Modifier.padding(top = spacing),
            onClick = { coroutineScope.launch { ShareInstallIdAction(context) } },
        )

        // The launcher must be registered during composition; its result task is handed to
        // LogGoogleSignInCodeAction inside a coroutine because that action suspends.
        val googleSignInLauncher = rememberLauncherForActivityResult(GoogleSignInContract()) { task ->
            coroutineScope.launch { task.LogGoogleSignInCodeAction() }
        }
        DebugMenuButton(
            "Generate Google Auth Code",
            Modifier.padding(top = spacing),
            onClick = { googleSignInLauncher.launch(authManager.getSignInIntent()) },
        )
    }
}

@Composable
fun DeeplinkList(
    onUriSelected: (Uri?) -> Unit
) {
    // listOfNotNull drops every route that buildDeeplink rejects, so the number of entries depends
    // on which routes are available; SearchRoute appears twice, once bare and once with the debug
    // search term.
    val deeplinks = listOfNotNull(
        buildDeeplink(DeeplinkRoute.RecipeRoute, stringResource(R.string.debug_recipe_id)),
        buildDeeplink(DeeplinkRoute.ArticleRoute, stringResource(R.string.debug_article_id)),
        buildDeeplink(DeeplinkRoute.FavoritesRoute),
        buildDeeplink(DeeplinkRoute.VideoRoute, stringResource(R.string.debug_recipe_id)),
        buildDeeplink(DeeplinkRoute.SearchRoute),
        buildDeeplink(DeeplinkRoute.SearchRoute, stringResource(R.string.debug_search_term)),
        buildDeeplink(DeeplinkRoute.LoginRoute),
        buildDeeplink(DeeplinkRoute.NewsletterRoute),
        buildDeeplink(DeeplinkRoute.PremiumRoute),
        buildDeeplink(DeeplinkRoute.PlusRoute),
        buildDeeplink(DeeplinkRoute.RateRoute, stringResource(R.string.debug_recipe_id)),
        buildDeeplink(DeeplinkRoute.PageRoute, "96650"),
        buildDeeplink(DeeplinkRoute.VideosRoute),
        buildDeeplink(DeeplinkRoute.ConsoRoute),
        buildDeeplink(DeeplinkRoute.AdvicesRoute),
        buildDeeplink(DeeplinkRoute.TutorialsRoute),
        buildDeeplink(DeeplinkRoute.TrainingRoute),
        buildDeeplink(DeeplinkRoute.ArticleListRoute),
    )

    // The first entry is preselected, which requires at least one available route; an empty list
    // makes deeplinks[0] throw.
    val (selectedUri, setSelectedUri) = remember { mutableStateOf(deeplinks[0]) }

    DebugMenuDialog(
        onDismissRequest = { onUriSelected(null) },
        confirmButton = {
            TextButton(onClick = { onUriSelected(selectedUri) }) {
                Text("OK")
            }
        },
        text = {
            Column(Modifier.selectableGroup()) {
                for (deeplink in deeplinks) {
                    Row(
                        modifier = Modifier.selectable(
                            selected = deeplink == selectedUri,
                            role = Role.RadioButton,
                            onClick = { setSelectedUri(deeplink) },
                        ),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // onClick is null so the radio button does not take clicks itself and the
                        // row's selectable handles them.
                        DebugMenuRadioButton(
                            selected = deeplink == selectedUri,
                            onClick = null,
                        )
                        Text(
                            text = deeplink.toString(),
                            modifier = Modifier.padding(start = 10.dp)
                        )
                    }
                }
            }
        },
    )
}

@Composable
fun <T : IndexedFoodEntity> IdEntryButton(
    label: String,
    source: Source,
    onIdEntered: (ItemInfo.Single.Id<T>?) -> Unit
) {
    // Holds the raw text of the field, starting empty.
    val (id, setId) = remember { mutableStateOf("") }

    DebugMenuDialog(
        onDismissRequest = { onIdEntered(null) },
        confirmButton = {
            TextButton(onClick = { onIdEntered(id.toLongOrNull()?.let { ItemInfo.Single.Id(it, source, null) }) }) {
                Text("OK")
            }
        },
        title = { Text(label) },
        text = {
            TextField(
                value = id,
                onValueChange = setId,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            )
        },
    )
}

@Composable
fun buildDeeplink(route: DeeplinkRoute, vararg segments: String): Uri? {
    if (!route.isAvailable(LocalContext.current, DeeplinkSource.DEEPLINK)) {
        return null
    }
    val scheme = stringResource(R.string.default_deeplink_scheme)
    val builder = Uri.Builder()
        .scheme(scheme)
        .authority(route.name ?: return null)
    for (segment in segments) {
        // appendPath encodes each segment, so a search term with spaces or slashes stays a single
        // path segment.
        builder.appendPath(segment)
    }
    return builder.build()
}
