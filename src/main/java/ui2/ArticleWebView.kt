package ui2

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import com.enki.Enki750g.R
import com.gardenor.food.model.ArticlePartContent
import com.gardenor.food.util.AssetWebResourceLoader
import com.gardenor.food.util.InMemoryResource
import app.deeplink.DeeplinkRoute
import app.food.ui.LocalFoodColors
import app.food.ui.LocalFoodTypography
import app.food.ui.LocalPathManager
import okio.Buffer
import theme.ColorFormat

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun ArticleWebView(
    content: ArticlePartContent,
    state: ViewStateHolder = rememberWebState(),
    onOpenLink: (DeeplinkRoute) -> Unit,
) {

    // Previewing view
    if (LocalInspectionMode.current) {
        // Previews show the raw content string as text instead of rendering it.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = content.content,
        )
    }

    // WebView for real devices
    else {
        // Base url of the page built from the app host
        val host = stringResource(R.string.http_host)

        // The base url uses the same host that ArticleWebClient gives its asset loader, so
        // requests under that origin go through its path handlers.
        WebDataView(
            data = WebData(content.content, "https://$host"),
            modifier = Modifier.fillMaxWidth(),
            state = state,
            onOpenLink = onOpenLink,
        )
    }
}

@SuppressLint("SetJavaScriptEnabled")
@Composable
private fun WebDataView(
    data: WebData,
    modifier: Modifier = Modifier,
    state: ViewStateHolder = rememberWebState(),
    onOpenLink: (DeeplinkRoute) -> Unit,
) {

    // Generate the specific CSS for article body
    val context = LocalContext.current;
    // The host is also used in the @font-face url, so the font is requested under
    // /androidResources/ and served by the resources path handler.
    val host = stringResource(R.string.http_host)

    // Get body text style and color
    val pathManager = LocalPathManager.current;
    // Theme values are read on every recomposition, but the CSS string below is rebuilt only when
    // one of its five remember keys changes.
    val textStyle = LocalFoodTypography.current.text;
    // toInt truncates, so a size of 16.5 becomes 16px. An unspecified lineHeight has the value
    // NaN, which toInt turns into 0.
    val fontSize = textStyle.fontSize.value.toInt();
    val lineHeight = textStyle.lineHeight.value.toInt();
    val textColor = ColorFormat.toCss(LocalFoodColors.current.text);
    val primaryColor = ColorFormat.toCss(LocalFoodColors.current.primary);

    // Apply color css - and specific css file
    val specificCss = remember(
        fontSize,
        lineHeight,
        textColor,
        primaryColor,
        host
    ) {
        """
            @font-face {
                font-family: 'Poppins';
                src: url('https://$host/androidResources/font/poppins.ttf');
            }
                    
            body {
                font-family: 'Poppins';
                font-size: ${fontSize}px;
                line-height: ${lineHeight}px;
                color: $textColor;
            }
                    
            a {
                font-family: 'Poppins';
                color: $primaryColor;
            }
            """.trimIndent();
    }


    // Define specific assets resource loader
    val assetsResourceLoader = remember(specificCss) {
        // A CSS change gives a new loader, and the loader is a key of the client's remember, so a
        // new ArticleWebClient is built too.
        AssetWebResourceLoader().also {
            it.resources["specific.css"] = InMemoryResource(
                Buffer().also {
                    // The CSS is stored as UTF-8 bytes in the okio Buffer.
                    it.writeUtf8(specificCss)
                },
                null
            )
        }
    }



    // Create a remembered holder for the latest click action
    val updatedOnOpenLink = rememberUpdatedState(onOpenLink);

    // When a key changes and a new client is built, the update block assigns it to the existing
    // WebView again.
    val customOverrideWebResourceClient = remember(context,
        host,
        pathManager,
        assetsResourceLoader) {
        object : ArticleWebClient(
            context,
            pathManager,
            host,
            assetsResourceLoader
        ) {

            /**
             * This returns the State object itself, so openLink always calls the latest onOpenLink
             * without rebuilding the client.
             */
            override val openLinkState: State<(DeeplinkRoute) -> Unit>
                get() = updatedOnOpenLink
        }
    }.also {
        // This also block runs on every recomposition, so the client writes to the current holder
        // even if the caller passes a new one.
        it.state = state;
    }

    // This client is never rebuilt. Only its state is reassigned on each recomposition.
    val customProgressClient = remember {
        WebProgressClient()
    }.also {
        it.state = state
    }

    // The value is read here because the update lambda is not composable and cannot read a
    // CompositionLocal.
    val isInPreview = LocalInspectionMode.current;
    AndroidView(
        factory = { context ->
            // Create the webView
            WebView(context).apply {

                // Set the WebView settings
                with(this.settings) {
                    // JavaScript is on, and file and content access are off.
                    javaScriptEnabled = true;
                    allowFileAccessFromFileURLs = false
                    this.allowUniversalAccessFromFileURLs = false
                    this.allowFileAccess = false
                    this.allowContentAccess = false
                }


                // Disable background
                setBackgroundColor(Color.argb(1, 255, 255, 255)) // Set background to be transparent

                // WRAP_CONTENT height lets the WebView size itself to the page.
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                webChromeClient = customProgressClient
                // The clients are set in the factory, the web client is set again on update, and
                // their state is kept current by the also blocks above.
                webViewClient = customOverrideWebResourceClient
            }
        },
        modifier = modifier,
        update = { webView ->
            webView.webViewClient = customOverrideWebResourceClient
            if (!isInPreview) {
                // Each update call reloads the data, which restarts the page and sets the state
                // back to Progress(0f) and then to Finished.
                webView.loadDataWithBaseURL(data.baseUrl, data.data, null, "utf-8", null)
            }
        },
    )
}


/**
 * Keeps one ViewStateHolder for each call site across recompositions. ArticleWebView passes its
 * holder on, so both composables share it.
 */
@Composable
internal fun rememberWebState(): ViewStateHolder {

    return remember {
        ViewStateHolder()
    }
}
