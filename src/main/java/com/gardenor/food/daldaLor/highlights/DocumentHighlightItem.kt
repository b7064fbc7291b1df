/*
 * Wraps a Document for a highlight list row: it parses the link, builds an image request through
 * PhotoMapper, and keeps the title and the view model that receives document clicks.
 */
package com.gardenor.food.daldaLor.highlights

import android.net.Uri
import androidx.core.net.toUri
import com.gardenor.food.daldaLor.DaldaLorViewModel
import com.gardenor.food.model.Document
import app.article2.PhotoMapper
import app.factory.ImageSource

class DocumentHighlightItem(
    document: Document,
    listener: DaldaLorViewModel,
) {
    /**
     * This assignment compiles only because DaldaLorViewModel implements
     * DocumentClickListener.
     */
    val listener: DocumentClickListener = listener

    /**
     * Null when the document has no url; otherwise the string is parsed as given.
     */
    val imageUri: Uri? = document.url?.toUri()

    val image: ImageSource<*> = PhotoMapper.toImageRequest(document.image)

    val title: String? = document.title

    interface DocumentClickListener {
        fun onDocumentClick(uri: Uri)
    }
}
