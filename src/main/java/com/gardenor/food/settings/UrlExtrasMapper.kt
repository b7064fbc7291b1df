package com.gardenor.food.settings

import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf

/**
 * Builds the extras bundle holding the given URL.
 */
object UrlExtrasMapper : (String) -> Bundle {
    override operator fun invoke(url: String): Bundle {
        // Uri.parse does not validate, so malformed URLs still produce a bundle.
        val uri = Uri.parse(url)
        return bundleOf("android.support.customtabs.otherurls.URL" to uri)
    }
}
