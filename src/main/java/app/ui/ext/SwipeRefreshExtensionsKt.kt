package app.ui.ext

import com.gardenor.food.design.DesignSwipeRefreshLayout

@bw.a_2
fun DesignSwipeRefreshLayout.setRefreshingIfChanged(newValue: Boolean) {
    // setRefreshing runs only when newValue differs from d.
    if (newValue != d) {
        setRefreshing(newValue)
    }
}
