package launcher

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.WorkManagerTestInitHelper
import backend.BackendServer
import com.enki.Enki750g.R
import curtains.Curtains
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The README's start command: plays the phone's part under Robolectric. The runner has created the
 * Application named in the manifest; this sets up the app's WorkManager as the job scheduler, the
 * manifest's content providers, starts the bound services, the backend stand-in, then starts the
 * launcher activity (or the intent given by system properties), follows every activity the app
 * starts (the covered one stopped; a finished one's result goes to the one that started it for it),
 * lets the main looper run and draws the windows until the screen settles, prints the activity and
 * the texts on screen and saves a PNG of it.
 *
 *   mvn -B -q test -Dtest=StartApp                                  the launcher activity
 *   mvn -B -q test -Dtest=StartApp -Dstart.uri=<deep link>          an ACTION_VIEW intent
 *   mvn -B -q test -Dtest=StartApp -Dstart.activity=<class> -Dstart.extras=recipeId:long=3,title=Soup
 * Other properties: start.png (the PNG's path, default target/start.png), start.wait (seconds of app
 * time to wait for the screen to settle, default 15), start.taps (the user's taps: texts or descriptions
 * of the views or Compose nodes on screen to press, scrolling to them, `=text` to type into the first
 * empty text field, `@x,y` to touch that point of the PNG, `^back` and `^home` to press the phone's Back
 * and Home keys, `!action` or `!` to press an action of a posted notification or the newest one (see
 * [Notifications]), comma separated, each once the screen settled without starting an activity; default
 * Agree, the first start's consent notice; empty for none), start.photo (an image file: the phone's
 * camera and gallery answer with it, see [PhotoApps]), start.account (an e-mail: the phone's Google and
 * Facebook hold that account, see [GoogleAccounts] and [FacebookApp]).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w393dp-h851dp-xhdpi")
class StartApp {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /** What an uncaught exception ends: on a phone the process; here the run, which reports it. */
    @Volatile private var crash: Throwable? = null

    @Test
    fun start() {
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            System.err.println("The app crashed on thread ${thread.name}:")
            e.printStackTrace()
            crash = crash ?: e
        }
        // The phone's job scheduler runs the app's work through the app's own configuration, its
        // delays passing as the app's clock moves (Robolectric's runs no job).
        val clockStart = System.currentTimeMillis() - SystemClock.elapsedRealtime()
        val work = Configuration.Builder((app as Configuration.Provider).workManagerConfiguration)
            .setClock { clockStart + SystemClock.elapsedRealtime() }.build()
        WorkManagerTestInitHelper.initializeTestWorkManager(app, work, WorkManagerTestInitHelper.ExecutorsMode.USE_TIME_BASED_SCHEDULING)
        // The phone is on Wi-Fi with internet, as the app's network monitor reads at its start.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also { wifi ->
            shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        // Binders first: a provider may bind a service while it starts (Firebase sessions do).
        bindManifestServices(app)
        setUpProviders()
        val backend = BackendServer()
        backend.start(app.resources.getInteger(R.integer.backend_port))
        try {
            run(startIntent())
        } finally {
            backend.stop()
        }
        crash?.let { throw AssertionError("The app crashed", it) }
    }

    /** Android creates the manifest's providers at process start; Robolectric leaves them out. */
    private fun setUpProviders() {
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        info.providers.orEmpty().sortedByDescending(ProviderInfo::initOrder).forEach { provider ->
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(provider.name) as Class<android.content.ContentProvider>
            Robolectric.buildContentProvider(type).create(provider)
        }
    }

    /** Robolectric binds no service of the manifest: each is created and its binder handed to bindService. */
    private fun startIntent(): Intent {
        System.getProperty("start.uri")?.takeIf(String::isNotBlank)?.let { uri ->
            return Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.packageName)
        }
        System.getProperty("start.activity")?.takeIf(String::isNotBlank)?.let { name ->
            return Intent().setClassName(app, name).also { addExtras(it, System.getProperty("start.extras").orEmpty()) }
        }
        return requireNotNull(app.packageManager.getLaunchIntentForPackage(app.packageName)) { "No launcher activity in the manifest" }
    }

    /** Extras as `key=value` or `key:type=value` (type: string, int, long, boolean, double), comma separated. */
    private fun addExtras(intent: Intent, spec: String) {
        spec.split(',').filter(String::isNotBlank).forEach { entry ->
            val (name, value) = entry.split('=', limit = 2).let { it[0].trim() to it.getOrElse(1) { "" } }
            val (key, type) = name.split(':', limit = 2).let { it[0] to it.getOrElse(1) { "string" } }
            when (type) {
                "int" -> intent.putExtra(key, value.toInt())
                "long" -> intent.putExtra(key, value.toLong())
                "boolean" -> intent.putExtra(key, value.toBoolean())
                "double" -> intent.putExtra(key, value.toDouble())
                else -> intent.putExtra(key, value)
            }
        }
    }

    private fun run(first: Intent) {
        val taps = ArrayDeque((System.getProperty("start.taps") ?: "Agree").split(Regex("(?<!@\\d{1,9}),")).map(String::trim).filter(String::isNotEmpty))
        val photos = System.getProperty("start.photo")?.takeIf(String::isNotBlank)?.let { PhotoApps(app, File(it).absoluteFile) }
        val notifications = Notifications(app)
        val google = System.getProperty("start.account")?.takeIf(String::isNotBlank)?.let { GoogleAccounts(app, it) }
        val facebook = FacebookApp(app, System.getProperty("start.account")?.takeIf(String::isNotBlank))
        val path = mutableListOf<String>()
        val stack = ArrayDeque<ActivityController<out Activity>>()
        // Each activity started for a result: the one that started it and the intent as it did.
        val callers = HashMap<Activity, Pair<ActivityController<out Activity>, Intent>>()
        // Set once no activity of the app shows: why (the app in the background or closed) and which showed last.
        var away: String? = null
        var next: Intent? = first
        while (next != null) {
            // Every intent but the first was started by the app: for a result or not.
            val caller = stack.lastOrNull()
            val forResult = caller != null && shadowOf(caller.get()).nextStartedActivityForResult.requestCode >= 0
            val component = resolve(next)
            val answer = if (component == null) photos?.answer(next) ?: google?.answer(next) ?: facebook.answer(next) else null
            // As on a phone: an intent that clears the top down to a single-top activity goes to it as a new intent.
            val top = stack.lastOrNull { it.get().componentName == component }?.takeIf { next.flags and CLEAR_TOP == CLEAR_TOP }
            if (top != null) {
                while (stack.last() !== top) stack.removeLast().pause().stop().destroy()
                top.newIntent(next)
                if (!top.get().isFinishing) top.restart().resume().get().window.decorView.visibility = View.VISIBLE
            } else if (component != null) {
                path += component.className.substringAfterLast('.')
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(component.className) as Class<out Activity>
                // As on a phone: the activity on top pauses (unless the app is in the background, where it
                // stopped), the new one starts, then the covered one stops and its window hides (a finished
                // one goes below).
                val covered = caller?.takeIf { away == null }?.pause()
                // One started for a result knows its caller (getCallingActivity), as on a phone.
                stack.addLast(Robolectric.buildActivity(type, Intent(next).setComponent(component))
                    .also { if (forResult) shadowOf(it.get()).setCallingActivity(caller!!.get().componentName) }.setup())
                covered?.stop()?.get()?.window?.decorView?.visibility = View.INVISIBLE
                if (forResult) callers[stack.last().get()] = caller!! to next
                away = null
            } else if (answer != null && caller != null) {
                // The camera or the gallery covers the caller, then hands it the result before it resumes.
                println("The phone's ${answer.first} answered: $next")
                // One that opens an intent in turn (the browser, a link back to the app) stays over the caller.
                if (shadowOf(app).peekNextStartedActivity() == null) {
                    caller.pause().stop().restart()
                    if (forResult) shadowOf(caller.get()).receiveResult(next, Activity.RESULT_OK, answer.second)
                    caller.resume()
                }
            } else {
                println("The app handed an intent to another app: ${described(next)}")
                break
            }
            next = settle()
            // An activity that finished without starting another one gives the screen back; a
            // button the user taps may start one.
            while (next == null) {
                // A covered activity that finished goes.
                stack.dropLast(1).filter { it.get().isFinishing }.forEach { stack.remove(it); it.destroy() }
                if (away == null && stack.size > 1 && stack.last().get().isFinishing) {
                    val done = stack.removeLast().pause().stop().destroy().get()
                    stack.last().restart()
                    // As the phone's activity manager: a result goes to the activity that asked for it, before it resumes.
                    callers.remove(done)?.takeIf { it.first in stack }?.let { (caller, request) ->
                        shadowOf(caller.get()).receiveResult(request, shadowOf(done).resultCode, shadowOf(done).resultIntent)
                    }
                    stack.last().resume().get().window.decorView.visibility = View.VISIBLE
                } else if (away == null && stack.last().get().isFinishing) {
                    // The last activity finished: the app is closed, the phone shows its home screen.
                    val done = stack.removeLast().pause().stop().destroy().get()
                    away = "the app is closed (${done.javaClass.name})"
                    println("The app closed: its last activity, ${done.javaClass.simpleName}, finished")
                } else if (away == null && taps.firstOrNull() == "^home") {
                    // The Home key: the shown activity pauses and stops, its window hidden; the app is in the background.
                    val shown = stack.last().userLeaving().pause().stop().get()
                    shown.window.decorView.visibility = View.INVISIBLE
                    away = "the app is in the background (${shown.javaClass.name})"
                    println("Tapped: ${taps.removeFirst()}")
                } else if (taps.isNotEmpty() && if (taps.first().startsWith("!")) notifications.press(taps.first()) else away == null && tap(stack.last().get(), taps.first())) {
                    println("Tapped: ${taps.removeFirst()}")
                } else {
                    break
                }
                next = settle()
            }
        }
        val activity = stack.lastOrNull()?.get()?.takeIf { away == null }
        println(if (activity == null) "Activity: none, $away"
            else "Activity: ${activity.javaClass.name}" + if (path.size > 1) " (via ${path.dropLast(1).joinToString(" > ")})" else "")
        println("Texts on screen:")
        shownWindows(activity).forEach { root -> texts(root).forEach { println("  $it") } }
        notifications.print()
        val png = File(System.getProperty("start.png")?.takeIf(String::isNotBlank) ?: "target/start.png").absoluteFile
        screenshot(activity, png)
        println("Screenshot: $png")
    }

    /** The windows a phone shows: the top activity's and its dialogs', and those of no activity (toasts). */
    private fun shownWindows(top: Activity?): List<View> = Curtains.rootViews.filter { root ->
        val activity = generateSequence(root.context) { (it as? ContextWrapper)?.baseContext }.firstOrNull { it is Activity }
        root.isShown && root.width > 0 && (activity == null || activity === top)
    }

    /**
     * Does the user's [entry] in the topmost window of [top] where it can: presses a text, types `=text`,
     * or touches the point `@x,y`. What is not on screen makes it scroll, as a finger does, until it
     * shows or nothing scrolls any more, the windows drawn between steps.
     */
    private fun tap(top: Activity, entry: String): Boolean {
        // The Back key goes to the activity's back dispatcher, as on a phone.
        if (entry == "^back") return true.also { (top as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed() ?: top.onBackPressed() }
        if (entry.startsWith("@")) return touch(top, entry.substring(1).split(',').map { it.trim().toFloat() })
        while (true) {
            val windows = shownWindows(top).asReversed()
            val typed = entry.startsWith("=")
            if (if (typed) windows.any { type(it, entry.substring(1)) } else windows.any { press(it, entry) }) return true
            // Shown but not pressable (disabled, or no click action): the finger's tap does nothing.
            if (!typed && windows.any { root -> texts(root).any { it == entry || it == "<$entry>" } } || !windows.any(::scroll)) return false
            settle()
        }
    }

    /** A touch down and up at [point] (the PNG's pixels, where dialogs are centred) in the topmost shown window there. */
    private fun touch(top: Activity, point: List<Float>): Boolean {
        val decor = top.window.decorView
        return shownWindows(top).asReversed().any { root ->
            val x = point[0] - if (root === decor) 0f else (decor.width - root.width) / 2f
            val y = point[1] - if (root === decor) 0f else (decor.height - root.height) / 2f
            x >= 0 && y >= 0 && x < root.width && y < root.height && run {
                val time = SystemClock.uptimeMillis()
                listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
                    val event = MotionEvent.obtain(time, time, action, x, y, 0).apply { source = InputDevice.SOURCE_TOUCHSCREEN }
                    root.dispatchTouchEvent(event)
                    event.recycle()
                }
                true
            }
        }
    }

    /** The part of the window where [view] shows, or null where none of it is on screen. */
    private fun onScreen(view: View): Rect? = Rect().takeIf { view.isShown && view.getGlobalVisibleRect(it) }

    /** [view] and the views under it, parents first. */
    private fun views(view: View): Sequence<View> =
        sequenceOf(view) + (0 until ((view as? ViewGroup)?.childCount ?: 0)).asSequence().flatMap { views((view as ViewGroup).getChildAt(it)) }

    /**
     * Scrolls the first shown scrolling view or Compose node under [root] that can go on, as a finger
     * does: horizontal lists and pagers to their next item or page first, then lists a screen down.
     */
    private fun scroll(root: View): Boolean = listOf(true, false).any { across ->
        views(root).any { view ->
            val shown = onScreen(view)
            when {
                shown == null -> false
                view is ViewRootForTest -> nodes(view).any { scroll(it, across) }
                !(if (across) view.canScrollHorizontally(1) else view.canScrollVertically(1)) -> false
                view is ViewPager2 -> true.also { view.setCurrentItem(view.currentItem + 1, false) }
                view.parent is ViewPager2 || !(view is RecyclerView || view is ScrollView || view is HorizontalScrollView || view is NestedScrollView) -> false
                across -> true.also { view.scrollBy((view as? RecyclerView)?.getChildAt(0)?.width ?: shown.width(), 0) }
                else -> true.also { view.scrollBy(0, shown.height()) }
            }
        }
    }

    /** Scrolls a Compose list or pager [node] one page, or across by its first item or down by its height. */
    private fun scroll(node: SemanticsNode, across: Boolean): Boolean {
        val range = node.config.getOrNull(if (across) SemanticsProperties.HorizontalScrollAxisRange else SemanticsProperties.VerticalScrollAxisRange)
        if (range == null || range.value() >= range.maxValue()) return false
        val page = node.config.getOrNull(if (across) SemanticsActions.PageRight else SemanticsActions.PageDown)?.action
        val step = if (across) (node.children.firstOrNull() ?: node).size.width.toFloat() else node.size.height.toFloat()
        return page?.invoke() ?: (node.config.getOrNull(SemanticsActions.ScrollBy)?.action?.invoke(if (across) step else 0f, if (across) 0f else step) == true)
    }

    /**
     * Presses the view or Compose node on screen whose text or description is [text], through the
     * nearest click action up its parents (a list's item click for its items), unless it is disabled or
     * in a disabled parent.
     */
    private fun press(view: View, text: String): Boolean = when {
        onScreen(view) == null -> false
        view is ViewRootForTest -> nodes(view).any { node ->
            val own = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
            text in own && generateSequence(node) { it.parent }
                .firstOrNull { SemanticsActions.OnClick in it.config || SemanticsProperties.Disabled in it.config }
                ?.takeIf { SemanticsProperties.Disabled !in it.config }?.config?.getOrNull(SemanticsActions.OnClick)?.action?.invoke() == true
        }
        (view as? TextView)?.text?.toString() == text || view.contentDescription?.toString() == text ->
            generateSequence(view) { it.parent as? View }.all(View::isEnabled) &&
                generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable || it.parent is AdapterView<*> }?.let { clicked ->
                    // An item of a list (a dialog's choices) is clicked through its list.
                    (clicked.parent as? AdapterView<*>)?.takeUnless { clicked.isClickable }?.let { list ->
                        list.getPositionForView(clicked).let { list.performItemClick(clicked, it, list.getItemIdAtPosition(it)) }
                    } ?: (clicked.performClick() || clicked is CompoundButton)
                } == true
        view is ViewGroup -> (0 until view.childCount).any { press(view.getChildAt(it), text) }
        else -> false
    }

    /** Types [text] into the first empty text field on screen under [view], once it has the focus. */
    private fun type(view: View, text: String): Boolean = when {
        onScreen(view) == null -> false
        view is ViewRootForTest -> nodes(view).any { node ->
            val setText = node.config.getOrNull(SemanticsActions.SetText)?.action
            setText != null && node.config.getOrNull(SemanticsProperties.EditableText)?.text?.isEmpty() == true && run {
                node.config.getOrNull(SemanticsActions.RequestFocus)?.action?.invoke()
                setText(AnnotatedString(text))
            }
        }
        view is EditText -> view.text.isEmpty() && run { view.requestFocus(); view.setText(text); true }
        view is ViewGroup -> (0 until view.childCount).any { type(view.getChildAt(it), text) }
        else -> false
    }

    /** The Compose nodes of [root] on screen: some part of their bounds shows where [root] shows. */
    private fun nodes(root: ViewRootForTest): Sequence<SemanticsNode> {
        val shown = onScreen(root.view) ?: return emptySequence()
        fun under(node: SemanticsNode): Sequence<SemanticsNode> = sequenceOf(node) + node.children.asSequence().flatMap(::under)
        return under(root.semanticsOwner.unmergedRootSemanticsNode).filter { node ->
            node.boundsInWindow.let { !it.isEmpty && RectF(shown).intersect(it.left, it.top, it.right, it.bottom) }
        }
    }

    /** [intent] with the texts it hands over (a chooser's inner intent too), as the user shares them. */
    private fun described(intent: Intent): String = "$intent" +
        listOf(Intent.EXTRA_SUBJECT, Intent.EXTRA_TITLE, Intent.EXTRA_TEXT).mapNotNull { key ->
            intent.getCharSequenceExtra(key)?.let { " ${key.substringAfterLast('.')}: \"$it\"" }
        }.joinToString("") + intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)?.let { " > " + described(it) }.orEmpty()

    private fun resolve(intent: Intent): ComponentName? {
        intent.component?.let { return it }
        val found = app.packageManager.resolveActivity(intent, 0)?.activityInfo ?: return null
        return ComponentName(found.packageName, found.name).takeIf { found.packageName == app.packageName }
    }

    /**
     * Runs the main looper and draws the windows, moving the app's clock on in small steps while
     * background threads work, until an activity is started (returned) or nothing is left to run.
     */
    private fun settle(): Intent? {
        val looper = shadowOf(Looper.getMainLooper())
        val appTime = Duration.ofSeconds(System.getProperty("start.wait")?.toLongOrNull() ?: 15)
        var waited = Duration.ZERO
        var quiet = 0
        while (waited < appTime && quiet < 20) {
            looper.idle()
            // A phone draws the shown windows each frame: Compose lays out its lazy lists and pagers then.
            Curtains.rootViews.filter { it.isShown && it.width > 0 }.forEach(::draw)
            shadowOf(app).nextStartedActivity?.let { return it }
            val pending = runWork() || !looper.isIdle || looper.nextScheduledTaskTime != Duration.ZERO
            if (pending) {
                looper.idleFor(STEP)
                // The app in the background, the phone lies still until its one-time work has run (a timer ends).
                if (!workInBackground()) waited += STEP
            }
            Thread.sleep(25)
            quiet = if (pending) 0 else quiet + 1
        }
        looper.idle()
        return shadowOf(app).nextStartedActivity
    }

    /**
     * The phone's job scheduler: the constraints of the enqueued work are met (network, battery...);
     * tells whether work is running.
     */
    private fun runWork(): Boolean {
        val work = WorkManager.getInstance(app).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING)).get(10, TimeUnit.SECONDS)
        work.filter { it.state == WorkInfo.State.ENQUEUED && it.constraints != Constraints.NONE }
            .forEach { WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(it.id) }
        return work.any { it.state == WorkInfo.State.RUNNING }
    }

    /** Whether the app is in the background (none of its activities started) with one-time work enqueued or running. */
    private fun workInBackground(): Boolean = !ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) &&
        WorkManager.getInstance(app).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING)).get(10, TimeUnit.SECONDS).any { it.periodicityInfo == null }

    private fun texts(view: View): List<String> = when {
        onScreen(view) == null -> emptyList()
        view is ViewRootForTest -> nodes(view).flatMap(::semanticsTexts).toList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf(String::isNotBlank) ?: view.hint?.let { "[$it]" })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOfNotNull(view.contentDescription?.let { "<$it>" })
    }

    private fun semanticsTexts(node: SemanticsNode): List<String> {
        val config = node.config
        val own = config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty() +
            listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text) +
            config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().map { "<$it>" }
        return own.filter(String::isNotBlank)
    }

    /**
     * Draws the activity's window, then any other window (dialogs) centred on top, dimming behind as they
     * ask; with no activity, the phone's home screen (plain white) under them.
     */
    private fun screenshot(activity: Activity?, file: File) {
        val decor = activity?.window?.decorView
        val screen = app.resources.displayMetrics
        val bitmap = Bitmap.createBitmap((decor?.width ?: screen.widthPixels).coerceAtLeast(1), (decor?.height ?: screen.heightPixels).coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        decor?.draw(canvas)
        shownWindows(activity).filter { it !== decor }.forEach { root ->
            // A dialog's window dims what lies behind it, as a phone shows it.
            (root.layoutParams as? WindowManager.LayoutParams)?.takeIf { it.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0 }
                ?.let { canvas.drawColor(Color.argb((it.dimAmount * 255).toInt(), 0, 0, 0)) }
            canvas.save()
            canvas.translate((bitmap.width - root.width) / 2f, (bitmap.height - root.height) / 2f)
            root.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private companion object {
        val STEP: Duration = Duration.ofMillis(100)
        const val CLEAR_TOP = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
    }
}
