/*
 * Wraps a Product as a CardItem. The url is parsed once into a Uri and the cover is mapped to an
 * image request, and a click forwards the Uri to the listener.
 */
package app.daldalor

import android.net.Uri
import com.gardenor.food.daldaLor.DaldaLorViewModel
import com.gardenor.food.model.Product
import app.article2.PhotoMapper
import app.factory.ImageSource
import items.CardItem

/**
 * The view model is assigned to an OnProductClickListener field, so DaldaLorViewModel must
 * implement that interface.
 */
class DaldaLorProductItem(product: Product, listener: DaldaLorViewModel) : CardItem {

    interface OnProductClickListener {
        fun onProductClick(uri: Uri)
    }

    private val listener: OnProductClickListener = listener
    /**
     * A null url leaves uri null, so onClick then does nothing. Parsing reads product.url again
     * rather than it.
     */
    private val uri: Uri? = product.url?.let { Uri.parse(product.url) }
    private val image = PhotoMapper.toImageRequest(product.cover)
    private val title: String = product.title

    override fun onClick() {
        uri?.let { listener.onProductClick(it) }
    }

    override fun getImage(): ImageSource<*> {
        return image
    }

    override fun getTitle(): String {
        return title
    }
}
