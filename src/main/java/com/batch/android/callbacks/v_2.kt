/*
 * Serves as a swipe-to-refresh listener and as a second callback over the same two fields, which
 * each path casts to different types.
 */
package com.batch.android.callbacks

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.gardenor.core.list.common.RefreshableListViewModel
import kotlinx.coroutines.launch

class v_2(@JvmField val a: Any, @JvmField val c: Any) : com.batch.android.z0.f_2,
	SwipeRefreshLayout.OnRefreshListener {
	override fun onRefresh() {
		val lifecycleOwner = this.a as LifecycleOwner
		val viewModel = this.c as RefreshableListViewModel
		// Launching in lifecycleScope ties the refresh to the owner's lifecycle, so it is
		// cancelled when that lifecycle is destroyed.
		lifecycleOwner.lifecycleScope.launch { viewModel.refresh() }
	}

	override fun a(e: com.batch.android.z0.e_2) {
		j_2.n(this.a as j_2, this.c as List<*>, e)
	}
}
