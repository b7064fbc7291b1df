/*
 * Builds the licenses screen. The snackbar host state, list view model and Custom Tabs connection
 * are remembered, so they survive recomposition. CustomTabsBinder runs as a disposable effect
 * keyed on the context, view model and connection. One effect loads the libraries once per
 * context, and another reruns the link ranking whenever the list or the session value changes. The
 * scaffold appears only after loading has set a non-null list.
 */
package com.gardenor.food.settings.licenses

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.libinfo.Library
import ads.list.ObserveSnackbarCoroutine
import androidx.compose.material3.SnackbarHostState
import app.ui.links.ShowScaffold
import app.food.ui.CustomTabsBinder
import app.food.ui.CustomTabsConnection
import ui.ListViewModel

@Composable
fun LicensesScreenContent(
    activity: OpenSourceLibActivity,
) {
    val articleListState = remember { SnackbarHostState() }
    val viewModel = remember { ListViewModel() }
    val tabConnection = remember { CustomTabsConnection(viewModel, emptySequence()) }
    val context = LocalContext.current
    val licensesState = remember { mutableStateOf<List<Library>?>(null) }
    DisposableEffect(context, viewModel, tabConnection, CustomTabsBinder(context, tabConnection))
    LaunchedEffect(context) {
        LicenseLoader(context, licensesState).load()
    }
    val licenseSource = viewModel.session.value
    LaunchedEffect(licensesState.value, licenseSource) {
        LicenseLinkCounter(licenseSource, licensesState).count()
    }
    licensesState.value?.let { licenses ->
        val modifier = Modifier.fillMaxSize()
        ShowScaffold(
            licenses,
            modifier,
            articleListState,
            viewModel,
            remember(activity) { CloseActivityAction(activity) },
        )
    }
    // Keyed on the remembered host state, so the snackbar observer starts once and is cancelled
    // when the screen leaves composition.
    LaunchedEffect(articleListState) {
        ObserveSnackbarCoroutine(this, activity, articleListState).observe()
    }
}
