/*
 * Screen that uses its view binding's toolbar as the action bar, showing only an up arrow with no
 * icon or title, and finishes itself when that arrow is pressed.
 */
package com.gardenor.food.favorite.list.service

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.enki.Enki750g.R
import app.binding.FragmentContainerToolbarBinding
import com.gardenor.util.databinding.ActivityViewBindingProperty
import ads.list.BaseSnackbarActivity

class ServiceFavoritesListActivity : BaseSnackbarActivity() {
    companion object {}
    private val binding by ActivityViewBindingProperty<ServiceFavoritesListActivity, FragmentContainerToolbarBinding>(FragmentContainerToolbarBinding::class.java)
    val rootView: View get() = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favorite_section)
        setSupportActionBar(binding.toolbar)
        // The safe call skips this setup if no action bar is installed; the title is hidden, so
        // the toolbar shows only the up arrow.
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
    }

    /**
     * The up arrow reports android.R.id.home; finishing closes this screen instead of navigating
     * elsewhere, and every other item falls through to the base handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
