package com.gardenor.food.favorite.list.service

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.enki.Enki750g.R
import com.gardenor.food.databinding.ActivityFavoriteSectionBinding
import com.gardenor.util.databinding.ActivityViewBindingProperty
import favorites.FavoritesListActivity

class ServiceFavoritesListActivity : FavoritesListActivity() {
    companion object
    private val binding by ActivityViewBindingProperty(ActivityFavoriteSectionBinding::class.java)
    override fun getRootView(): View = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout has to be set before the toolbar is read from binding on the next line.
        setContentView(R.layout.activity_favorite_section)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            o(false)
            m(true)
            n()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up button just closes this screen instead of navigating to a parent activity.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
