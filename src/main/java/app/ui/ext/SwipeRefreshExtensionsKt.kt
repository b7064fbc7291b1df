@file:JvmName("SwipeRefreshExtensionsKt")

package app.ui.ext

import com.gardenor.food.design.DesignSwipeRefreshLayout

fun DesignSwipeRefreshLayout.setRefreshingIfChanged(newValue: Boolean) {
    // setRefreshing runs only when newValue differs from isRefreshing.
    if (newValue != isRefreshing) {
        setRefreshing(newValue)
    }
}
