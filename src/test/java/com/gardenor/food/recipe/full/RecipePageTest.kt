/*
 * Opens recipe screens under Robolectric the way a list does, through
 * BaseRecipeDisplayActivity.startActivityFor, against a local backend filled from BackendData. It
 * checks the page's rows, header, pictures, comments, rating, sharing and favourite. setUp binds
 * manifest services, creates the manifest's providers and starts the backend. open keeps the
 * recipe screen's controller so tearDown closes it before the backend stops, while screens opened
 * from the recipe are closed by their own tests. The helpers texts, views and find search the view
 * tree, settle drains the main looper between steps, and a few tests build single widgets on a
 * bare activity.
 */
package com.gardenor.food.recipe.full

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.EditText
import com.gardenor.food.auth.actions.AuthentifiedAction
import android.content.pm.ProviderInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.content.ComponentName
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Paint
import com.gardenor.food.design.ShapedTextView
import com.gardenor.food.recipe.ToolsTabLayout
import com.google.android.material.shape.MaterialShapeDrawable
import java.util.EnumSet
import android.net.Uri
import android.provider.MediaStore
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.binding.ItemHeaderPlayerBinding
import app.binding.ItemHeaderTakePhotoBinding
import com.gardenor.util.resource.internal.ImageCaptureForwardingActivity
import image.type.ImageTypeDialogFragment
import java.io.File
import androidx.viewpager2.widget.ViewPager2
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.binding.RecipeHeaderImageBinding
import app.binding.RecipeHeaderBinding2
import app.recipe.comment.ReportCommentDialog
import androidx.appcompat.app.AlertDialog
import app.list.base.AbstractListAdapter
import com.gardenor.food.model.Photo
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.recipe.pager.RecipePagerActivity
import com.gardenor.food.recipe.gallery.RecipeImagesActivity
import com.gardenor.food.recipe.gallery.RecipeImagesListFragment
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.di.HiltApplication
import app.binding.RecipeSheetBinding
import app.ui.listeners2.RatingBarListener
import backend.BackendData
import backend.BackendServer
import com.gardenor.food.design.RatingBar
import com.gardenor.food.recipe.comment.CommentAndRateActivity
import com.gardenor.food.recipe.full.comments.CommentsActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import kotlinx.coroutines.runBlocking
import com.enki.Enki750g.R
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Rating
import com.gardenor.food.tagging.source.RecipeSource
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** A recipe opened the way the app's lists open one, on the app's own wiring and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w393dp-h851dp-xhdpi")
class RecipePageTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val data = BackendData()
    private val backend = BackendServer(data)

    @Before
    fun setUp() {
        launcher.bindManifestServices(app)
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        // Created in descending initOrder, as Android does at process start, before any screen
        // asks for their services.
        info.providers.orEmpty().sortedByDescending(ProviderInfo::initOrder).forEach { provider ->
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(provider.name) as Class<android.content.ContentProvider>).create(provider)
        }
        backend.start(app.resources.getInteger(R.integer.backend_port))
    }

    /**
     * Only the screen that open built; screens started from it are built and closed by the tests
     * themselves.
     */
    private var screen: ActivityController<out Activity>? = null

    @After
    fun tearDown() {
        // The screen closes before the backend stops, so nothing of it calls a stopped backend.
        screen?.pause()?.stop()?.destroy()
        // Lets callbacks posted by the teardown run while the backend still answers.
        settle()
        backend.stop()
    }

    /**
     * Each of the 60 rounds runs what is due, moves the main looper's clock 100 ms on, and sleeps
     * 20 ms so background threads can post results. One call gives 6 s of looper time and at least
     * 1.2 s of real time.
     */
    private fun settle() {
        val looper = shadowOf(Looper.getMainLooper())
        repeat(60) {
            looper.idle()
            looper.idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /**
     * Texts of shown, non-blank TextViews in depth-first order; a hidden view drops its subtree.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf(String::isNotBlank))
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The view and every descendant in pre-order, whether shown or not.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /**
     * Unlike texts, this ignores visibility, so callers check isShown themselves where it matters.
     */
    private fun find(view: View, text: String): TextView? = when {
        view is TextView && view.text?.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Scrolls to the page's end once its comment rows are in (their load runs on its own thread): 20 s at most. */
    private fun scrollToTheComments(page: androidx.recyclerview.widget.RecyclerView) {
        val end = System.currentTimeMillis() + 20_000
        do {
            // Each pass scrolls to the current last row, since the adapter grows as comment rows
            // arrive. It stops once a RecipeHeaderBinding2 row is laid out or the deadline passes.
            page.scrollToPosition(page.adapter!!.itemCount - 1)
            settle()
        } while (views(page).none { DataBindingUtil.getBinding<ViewDataBinding>(it) is RecipeHeaderBinding2 } && System.currentTimeMillis() < end)
    }

    /** A list's row opens the recipe (or the recipes of the list) from its screen. */
    private fun open(info: ItemInfo<AbstractRecipe>): BaseRecipeDisplayActivity {
        // A bare activity plays the list screen, and startActivityFor's intent is only recorded.
        // The intent is then built by its component class, which is a pager or a single recipe
        // screen depending on info.
        val list = Robolectric.buildActivity(Activity::class.java).setup().get()
        BaseRecipeDisplayActivity.startActivityFor(list, info)
        val intent = shadowOf(list).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        screen = Robolectric.buildActivity(type, intent).setup()
        settle()
        return screen!!.get() as BaseRecipeDisplayActivity
    }

    /**
     * A single id opens RecipeActivity; the cast fails if the info leads to another screen.
     */
    private fun open(recipe: Long) = open(ItemInfo.Single.Id<AbstractRecipe>(recipe, RecipeSource.HOME, null)) as RecipeActivity

    /** The recipe page the pager shows. */
    private fun shownPage(pager: RecipePagerActivity) =
        pager.supportFragmentManager.fragments.filterIsInstance<RecipeFragment>().single { it.isResumed }.recyclerView

    @Test
    fun thePagerSwipesToTheListsNextRecipe() {
        val recipes = listOf(LightRecipe(101, "Tarte aux pommes"), LightRecipe(102, "Gratin dauphinois"))
        // The fixed list starts at 101 and holds 102 next, so pager page 1 is the gratin.
        val pager = open(ItemInfo.Multiple.Fixed.Data<AbstractRecipe>(101, RecipeSource.HOME, recipes)) as RecipePagerActivity
        // An ingredient line of recipe 101 confirms which page is shown.
        assertTrue(texts(shownPage(pager)).toString(), texts(shownPage(pager)).contains("1 pâte brisée"))

        pager.binding.recipesPager.currentItem = 1
        settle()
        assertTrue(texts(shownPage(pager)).toString(), texts(shownPage(pager)).contains("6 pomme de terres"))
    }

    @Test
    fun aRecipeWithUtensilsAloneHasItsUtensilsTabSelected() {
        // A bare activity is enough: the tab layout is built with no attributes and given only the
        // equipments tab.
        val tabs = ToolsTabLayout(Robolectric.buildActivity(Activity::class.java).setup().get(), null)
        tabs.setTools(EnumSet.of(RecipeViewModel.Tab.EQUIPMENTS))
        assertEquals(RecipeViewModel.Tab.EQUIPMENTS, tabs.mode)
    }

    @Test
    fun aSheetLabelWithAFillColourIsFilledAndOneWithAStrokeColourIsStroked() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Each label gets a single colour attribute, and its background's paint style shows
        // whether that colour filled or stroked it.
        fun style(attr: Int) = (ShapedTextView(activity, Robolectric.buildAttributeSet().addAttribute(attr, "#FFE85A2C").build()).background as MaterialShapeDrawable).paintStyle
        assertEquals(Paint.Style.FILL, style(R.attr.fillColor))
        assertEquals(Paint.Style.STROKE, style(R.attr.strokeColor))
    }

    @Test
    fun aRecipeTheBackendLacksShowsTheErrorViewAndItsRetry() {
        // The backend data has no recipe 999, so the load fails. find ignores visibility, hence
        // the isShown check.
        val retry = find(open(999).window.decorView, app.getString(R.string.empty_view_retry))
        assertTrue(retry?.isShown == true)
    }

    @Test
    fun theHeaderPhotoOpensTheRecipesPictures() {
        // Recipe 103's header starts on its photo (a recipe's video comes before it).
        val activity = open(103)
        val page = (activity.supportFragmentManager.findFragmentById(R.id.container) as RecipeFragment).recyclerView
        // The first header-image row's photo is clicked, which starts the pictures screen.
        views(page).firstNotNullOf { DataBindingUtil.getBinding<ViewDataBinding>(it) as? RecipeHeaderImageBinding }.photo.performClick()
        settle()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(RecipeImagesActivity::class.java.name, intent.component!!.className)

        // The pictures screen: the recipe's cover first, then the pictures the backend holds for it.
        val pictures = Robolectric.buildActivity(RecipeImagesActivity::class.java, intent).setup()
        settle()
        val list = pictures.get().supportFragmentManager.findFragmentById(R.id.container) as RecipeImagesListFragment
        val adapter = list.recyclerView.adapter as AbstractListAdapter<*, *>
        // Rows whose content is not a Photo are skipped, so only photo URLs are compared.
        val shown = (0 until adapter.itemCount).mapNotNull { (adapter.getContainer<Any?>(it).content as? Photo)?.url }
        assertEquals(listOf("http://127.0.0.1/recipes/103.jpg", "http://127.0.0.1/photos/103-1.jpg"), shown)
        // Its next page is the backend's second, empty: the load-more spinner goes.
        assertFalse((0 until adapter.itemCount).any { adapter.getItemViewType(it) == R.id.el_progress_view_type })
        pictures.pause().stop().destroy()
    }

    @Test
    fun theHeaderPlaysTheRecipesVideoAndATapOnItOpensTheFullScreenPlayer() {
        // Recipe 101's header starts on its video, in the page's player.
        val activity = open(101)
        val page = (activity.supportFragmentManager.findFragmentById(R.id.container) as RecipeFragment).recyclerView
        // The header row's player container, found through its data binding.
        val header = views(page).firstNotNullOf { DataBindingUtil.getBinding<ViewDataBinding>(it) as? ItemHeaderPlayerBinding }.playerContainer
        assertEquals("Tarte aux pommes", activity.playerFragment!!.currentVideo?.title)
        // The video view is found by its content description; single() asserts exactly one in the
        // header.
        val video = ArrayList<View>().also { header.findViewsWithText(it, app.getString(R.string.player_video), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.single()
        assertTrue(video.isShown)

        // The user's tap moves it to the full-screen player.
        video.performClick()
        settle()
        // List.contains falls back to View identity, so this holds only if the same view now sits
        // under the full-screen container.
        assertTrue(activity.mainPlayerContainer.isShown && views(activity.mainPlayerContainer).contains(video))
    }

    /** A signed-in user's recipe screen asks for a picture: the picture type dialog is shown. */
    private fun askForAPicture(): Pair<RecipeActivity, AlertDialog> {
        // Keeps the app's worker factory but runs work on a SynchronousExecutor, so enqueued work
        // finishes before enqueue returns. The picture processing below therefore ends within the
        // test's own steps.
        val config = (app as Configuration.Provider).workManagerConfiguration
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder().setExecutor(SynchronousExecutor()).setWorkerFactory(config.workerFactory).build()
        )
        // The auth manager comes from the app's Hilt component, so the sign-in goes through the
        // app's own code and the backend.
        val auth = ((app as HiltApplication).generatedComponent() as AppComponent).authManager.get()
        launcher.offMain { auth.loginWithEmail("louis@example.com", "gratin456") }
        // The phone has a camera and a document picker.
        for (intent in listOf(Intent(Intent.ACTION_OPEN_DOCUMENT).setType("image/*"), Intent(MediaStore.ACTION_IMAGE_CAPTURE))) {
            // One made-up activity per intent, its class named after the action. Its filter
            // matches the action and, for the picker, the image type, so the package manager can
            // resolve both intents.
            val component = ComponentName("com.example.pictures", intent.action!!)
            shadowOf(app.packageManager).addActivityIfNotPresent(component)
            shadowOf(app.packageManager).addIntentFilterForActivity(component, IntentFilter(intent.action).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                intent.type?.let(::addDataType)
            })
        }
        val activity = open(101)
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.container) as RecipeFragment
        // The header's last page asks for a picture.
        val header = views(fragment.recyclerView).filterIsInstance<ViewPager2>().first()
        // The take-photo page is the header's last.
        header.currentItem = header.adapter!!.itemCount - 1
        settle()
        views(header).firstNotNullOf { DataBindingUtil.getBinding<ViewDataBinding>(it) as? ItemHeaderTakePhotoBinding }.badge.performClick()
        settle()
        // The picture-type dialog is a child fragment of the recipe fragment; single() requires
        // exactly one.
        return activity to fragment.childFragmentManager.fragments.filterIsInstance<ImageTypeDialogFragment>().single().dialog as AlertDialog
    }

    @Test
    // The picture's size and type are read by the native bitmap decoder.
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun aSignedInUserPicksAPictureThatReachesTheRecipesPhotos() {
        val (activity, types) = askForAPicture()

        // From the documents: the forwarding screen asks the picker, which hands back a picture.
        types.listView.performItemClick(null, 1, 1)
        settle()
        val capture = shadowOf(activity).nextStartedActivity
        // Built from the intent the recipe screen started; it then starts the picker for a result.
        val forwarding = Robolectric.buildActivity(ImageCaptureForwardingActivity::class.java, capture).setup()
        settle()
        val pick = shadowOf(forwarding.get()).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.action)
        // An 800×600 JPEG at quality 90, written to the cache as the document the picker hands
        // back.
        val picture = File(app.cacheDir, "picked.jpg").apply {
            outputStream().use { Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        // The picker's answer carries the file's URI as its data.
        shadowOf(forwarding.get()).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        settle()
        // The picture's processing work is handed back to the recipe screen.
        assertTrue(forwarding.get().isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(forwarding.get()).resultCode)
        val work = shadowOf(forwarding.get()).resultIntent.getSerializableExtra("com.gardenor.core.util.IMAGE_WORK_ID") as java.util.UUID
        // With the synchronous executor the work has already run, and SUCCEEDED shows it processed
        // the picture.
        assertEquals(androidx.work.WorkInfo.State.SUCCEEDED, androidx.work.WorkManager.getInstance(app).getWorkInfoById(work).get()!!.state)
        // Read before destroy, to be handed back to the recipe screen as the forwarding screen's
        // result.
        val result = shadowOf(forwarding.get()).resultIntent
        forwarding.pause().stop().destroy()

        // Back on the recipe screen the processed picture is sent: the backend holds one more photo, the user's, for the recipe.
        val before = data.photos.toList()
        // receiveResult looks the request up by the intent that was started for a result, so the
        // same capture intent is passed back.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, result)
        settle()
        val louis = data.users.single { it.email == "louis@example.com" }
        // Photos added by this step, as recipe and author pairs. Exactly one is expected, for
        // recipe 101 by the signed-in user.
        assertEquals(listOf(101L to louis.id), (data.photos - before.toSet()).map { it.recipeId to it.authorId })
    }

    @Test
    fun theCameraWritesItsPictureThroughTheAppsFileProvider() {
        val (activity, types) = askForAPicture()
        // Item 0 is the camera choice.
        types.listView.performItemClick(null, 0, 0)
        settle()
        val forwarding = Robolectric.buildActivity(ImageCaptureForwardingActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        settle()
        val camera = shadowOf(forwarding.get()).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // The camera is told to write to a content URI of the app's file provider, whose authority
        // is the package name plus .fileprovider.
        assertEquals("${app.packageName}.fileprovider", camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.authority)
    }

    @Test
    // Compose lays its lazy list out only in a drawn frame.
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun theCommentCountOpensTheRecipesComments() {
        // No sign-in: the count opens the comments screen, which lists the recipe's comment.
        val activity = open(102)
        // Recipe 102 has one comment, so its count reads 1 comment. find returns null, and !!
        // fails, if the label differs.
        find(activity.window.decorView, "1 comment")!!.performClick()
        settle()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(CommentsActivity::class.java.name, intent.component!!.className)
        val comments = Robolectric.buildActivity(CommentsActivity::class.java, intent).setup()
        // Draws a frame so the Compose list lays out its rows before the tree is read.
        launcher.drawFrame(comments.get())
        // All Text values of a semantics node and its descendants, in pre-order.
        fun shown(node: SemanticsNode): List<String> = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::shown)
        // The comments screen has exactly one Compose host view.
        val root = views(comments.get().window.decorView).filterIsInstance<ViewRootForTest>().single()
        assertTrue(shown(root.semanticsOwner.unmergedRootSemanticsNode).contains("Parfait avec un rôti."))
        comments.pause().stop().destroy()
    }

    @Test
    fun aSignedInUserReportsACommentFromItsRow() {
        // Signs in through the app's auth manager, so the report is sent as that user.
        val auth = ((app as HiltApplication).generatedComponent() as AppComponent).authManager.get()
        launcher.offMain { auth.loginWithEmail("louis@example.com", "gratin456") }
        val fragment = open(102).supportFragmentManager.findFragmentById(R.id.container) as RecipeFragment
        val page = fragment.recyclerView
        scrollToTheComments(page)
        // Clicking the comment row's photo view opens the report dialog for that comment.
        views(page).firstNotNullOf { DataBindingUtil.getBinding<ViewDataBinding>(it) as? RecipeHeaderBinding2 }.photo.performClick()
        settle()

        // The report dialog sends only with a message, then closes; the backend counts the alert.
        val dialog = fragment.childFragmentManager.fragments.filterIsInstance<ReportCommentDialog>().single().dialog as AlertDialog
        val send = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        // Send stays off while the message is empty.
        assertFalse(send.isEnabled)
        views(dialog.window!!.decorView).filterIsInstance<EditText>().single().setText("Propos déplacés")
        // settle lets the dialog react to the new text before Send is checked again.
        settle()
        assertTrue(send.isEnabled)
        send.performClick()
        settle()
        assertTrue(fragment.childFragmentManager.fragments.none { it is ReportCommentDialog })
        // Read back from the backend's first page of comments.
        val comments = runBlocking { AuthentifiedAction.get(app).commentService.getComments(102, 1) }.items
        assertEquals(1, comments.single { it.content == "Parfait avec un rôti." }.alertsCount)
    }

    @Test
    fun aRecipeOpensScalesItsServingsAndIsSharedRatedAndFavourited() {
        val auth = ((app as HiltApplication).generatedComponent() as AppComponent).authManager.get()
        launcher.offMain { auth.loginWithEmail("louis@example.com", "gratin456") }

        val activity = open(102)
        val page = (activity.supportFragmentManager.findFragmentById(R.id.container) as RecipeFragment).recyclerView

        // The title, the ingredients for the recipe's four servings and, further down, the steps.
        val shown = texts(page)
        // The four servings as the backend gives them, with each amount as written.
        assertTrue(shown.toString(), shown.containsAll(listOf("Gratin dauphinois", "4", "6 pomme de terres", "3 crèmes")))
        // Index of the first step row by view type; first throws if the page has none.
        val steps = page.adapter!!.let { rows -> (0 until rows.itemCount).first { rows.getItemViewType(it) == R.id.recipe_step_view_type } }
        page.scrollToPosition(steps)
        settle()
        assertTrue(texts(page).toString(), texts(page).contains("Trancher les pommes de terre."))
        page.scrollToPosition(0)
        settle()

        // One more serving: each amount grows by a quarter, rounded to the half (3.75 gives 4).
        activity.findViewById<View>(R.id.count_increment)!!.performClick()
        settle()
        // Five servings are 5/4 of four: 6 × 1.25 = 7.5 is already a half and reads 7 1/2.
        assertTrue(texts(page).toString(), texts(page).containsAll(listOf("5", "7 1/2 pomme de terres", "4 crèmes")))

        // Further down: the recipe's comment, its share button and the user's rating.
        scrollToTheComments(page)
        assertTrue(texts(page).toString(), texts(page).contains("Parfait avec un rôti."))
        find(page, app.getString(R.string.recipe_share_button))!!.performClick()
        settle()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text is the title, a space and the recipe's web address.
        assertEquals("Gratin dauphinois https://gardenor.example/recettes/102", shared.getStringExtra(Intent.EXTRA_TEXT))

        // A star of the sheet (back at the top) opens the rating screen.
        page.scrollToPosition(0)
        settle()
        // Picks the sheet's bar among the page's rating bars by the binding its listener calls
        // back.
        val stars = views(page).filterIsInstance<RatingBar>().first { (it.onOpenRating as? RatingBarListener)?.callback is RecipeSheetBinding }
        // Index 3 is the fourth star.
        views(stars).filterIsInstance<RatingBar.StarImageView>()[3].performClick()
        settle()
        val rate = shadowOf(activity).nextStartedActivity
        assertEquals(CommentAndRateActivity::class.java.name, rate.component!!.className)

        // There Send waits for a star: the fourth is chosen, the comment written, and both are sent; the backend keeps both.
        val rating = Robolectric.buildActivity(CommentAndRateActivity::class.java, rate).setup()
        settle()
        val send = find(rating.get().window.decorView, app.getString(R.string.comment_send_button))!!
        // Send is off until a star is chosen.
        assertFalse(send.isEnabled)
        views(rating.get().window.decorView).filterIsInstance<RatingBar.StarImageView>()[3].performClick()
        views(rating.get().window.decorView).filterIsInstance<EditText>().single().setText("Fondant à souhait")
        send.performClick()
        settle()
        assertTrue(rating.get().isFinishing)
        rating.pause().stop().destroy()
        // fetchRating with id 2 and token-louis reads the signed-in user's rating, the pair that
        // sign-in yields in the backend data.
        val service = AuthentifiedAction.get(app).commentService
        assertTrue(runBlocking { service.getComments(102, 1) }.items.any { it.content == "Fondant à souhait" })
        assertEquals(Rating.Value(4), runBlocking { service.fetchRating(102, 2, "token-louis") })

        // The toolbar's heart makes it a favourite.
        assertFalse(activity.viewModel.favoriteState.value)
        // The toolbar's favourite item, clicked through the activity's shadow.
        shadowOf(activity).clickMenuItem(R.id.favorite)
        settle()
        assertTrue(activity.viewModel.favoriteState.value)

        // The sheet's heart takes it back out, and opens nothing.
        page.scrollToPosition(0)
        settle()
        views(page).filterIsInstance<com.gardenor.food.design.FavoriteButton>().first().performClick()
        settle()
        assertFalse(activity.viewModel.favoriteState.value)
        // Null only if nothing was started after the rating screen's intent was read.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
