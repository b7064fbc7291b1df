/*
 * Shows the DaldaLor products in a two-column grid and routes their clicks to the shared
 * DaldaLorViewModel. onCreate registers this fragment's ProductListViewModel in the
 * DaldaLorViewModel's subListSource, which is also the first access of both lazily created view
 * models. The base fragment receives the list, the view model, the binding, an adapter and a
 * layout config through the overrides. The adapter turns each Product into a DaldaLorProductItem
 * and binds its image, title and click itself. onViewCreated only sizes the progress placeholder.
 */
package app.daldalor

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.enki.Enki750g.R
import com.gardenor.food.daldaLor.DaldaLorViewModel
import com.gardenor.food.daldaLor.products.ProductListViewModel
import com.gardenor.food.model.Product
import com.gardenor.food.util.FragmentExtrasProvider
import com.gardenor.food.util.FragmentFactoryProvider
import com.gardenor.food.util.FragmentStoreProvider
import com.gardenor.food.util.AppUtils
import com.gardenor.util.databinding.FragmentViewBindingProperty
import app.binding.FragmentDaldaLorProductsBinding
import app.list.base.BindingViewHolder
import app.list.base.ListLayoutConfig
import com.gardenor.core.list.common.ListLoaderAdapter
import com.gardenor.food.design.DesignImageView
import decoration.ItemDecorationBase
import items.CardItem

class DaldaLorProductsFragment : DaldaLorProductsBaseFragment<Product, ProductListViewModel>() {

    private val dataBinding: FragmentDaldaLorProductsBinding by
        FragmentViewBindingProperty<DaldaLorProductsFragment, FragmentDaldaLorProductsBinding>(FragmentDaldaLorProductsBinding::class.java)

    /**
     * Created on first access through the three fragment providers, unlike productListViewModel,
     * which comes from viewModels().
     */
    private val daldaLorViewModel: DaldaLorViewModel by createViewModelLazy(
        DaldaLorViewModel::class,
        FragmentStoreProvider(this),
        FragmentExtrasProvider(this),
        FragmentFactoryProvider(this)
    )

    private val productListViewModel: ProductListViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate and before any view exists. Each fragment creation puts the
        // list view model under the R.id.branded_channel_products key again.
        daldaLorViewModel.subListSource.put(R.id.branded_channel_products, productListViewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val progressSpace: View = dataBinding.progressSpace
        val layoutParams = progressSpace.layoutParams
        // Missing LayoutParams fail here with an NPE instead of leaving the space unsized.
        if (null == layoutParams) {
            throw NullPointerException(
                "null cannot be cast to non-null type android.view.ViewGroup.LayoutParams"
            )
        } else {
            // Room for two rows of category images plus a small margin
            var i = 2
            // With a category image size of 100 px and a small margin of 8 px, the height is 2 *
            // 100 + 8 = 208 px. The params are then reassigned so the new height takes effect.
            i = i * resources.getDimensionPixelSize(R.dimen.category_image_size) + resources.getDimensionPixelOffset(
                    R.dimen.small_vertical_margin
                )
            layoutParams.height = i
            progressSpace.layoutParams = layoutParams
        }
    }

    override val recyclerView: RecyclerView
        get() = dataBinding.list

    override fun createAdapter(): ListLoaderAdapter<Product, ProductListViewModel> {
        return DaldaLorProductAdapter()
    }

    override fun createConfig(): ListLayoutConfig<Product, ProductListViewModel> {
        return DaldaLorProductGridDecoration()
    }

    override val viewModel: ProductListViewModel
        get() = productListViewModel

    override fun getBinding(): ViewDataBinding {
        return dataBinding
    }

    inner class DaldaLorProductAdapter : FragmentListAdapter() {

        /**
         * Read once when the adapter is built, and resources needs the fragment to be attached to
         * a context at that point.
         */
        private val cardWidth =
            this@DaldaLorProductsFragment.resources.getDimensionPixelSize(R.dimen.small_card_default_size)

        /**
         * Any item that is not a Product fails the cast. Every call builds a new
         * DaldaLorProductItem.
         */
        override fun transformItem(item: Any?): Any {
            return DaldaLorProductItem(item as Product, daldaLorViewModel)
        }

        override fun getLayoutId(viewType: Int): Int = R.layout.item_brand_channel_product

        /**
         * The product card has no generated binding: its picture, title and click are set from its
         * CardItem here.
         */
        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            // Non-Product content ends binding right after the super call. A fresh card is built
            // on each bind, so the click listener set below replaces any listener left on a
            // recycled view.
            val card = (getContainer<Any?>(position).content as? Product)?.let { transformItem(it) as CardItem } ?: return
            // Missing image or title views are skipped by the safe calls instead of failing.
            holder.itemView.findViewById<DesignImageView>(R.id.image)?.setImage(card.getImage())
            holder.itemView.findViewById<TextView>(R.id.title)?.text = card.getTitle()
            holder.itemView.setOnClickListener { card.onClick() }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            val result = super.onCreateViewHolder(parent, viewType)
            // Classic cards get a fixed width in the horizontal list
            if (viewType == R.id.el_classic_view_type) {
                val itemView = result.itemView
                val layoutParams = itemView.layoutParams
                    ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
                layoutParams.width = cardWidth
                itemView.layoutParams = layoutParams
            }
            return result
        }
    }

    inner class DaldaLorProductGridDecoration : FragmentListUIConfig() {

        override fun getLayoutId(): Int = R.layout.fragment_brand_channel_products

        /**
         * The same value drives both getSpanCount and the first-row test in the decoration below.
         */
        private val spanCount = 2

        override fun getSpanCount(): Int = spanCount

        val topOffset: Int
            get() = 0

        private val gutter =
            this@DaldaLorProductsFragment.resources.getDimensionPixelOffset(R.dimen.default_margin)

        override fun getPaddingSize(): Int = gutter

        /**
         * Built once with the config, so createItemDecorations hands back the same array and
         * decoration instance on every call.
         */
        private val itemDecorations: Array<RecyclerView.ItemDecoration> = arrayOf(
            object : ItemDecorationBase() {
                private val smallVerticalMargin =
                    this@DaldaLorProductsFragment.resources.getDimensionPixelOffset(R.dimen.small_vertical_margin)
                private val horizontalMargin =
                    this@DaldaLorProductsFragment.resources.getDimensionPixelOffset(R.dimen.default_horizontal_margin)
                private val verticalMargin =
                    this@DaldaLorProductsFragment.resources.getDimensionPixelOffset(R.dimen.default_vertical_margin)

                override fun getItemOffsets(outRect: Rect, viewType: Int, position: Int, itemCount: Int) {
                    val spanCount = this@DaldaLorProductGridDecoration.spanCount
                    // With spanCount 2, positions 0 and 1 get verticalMargin as their left inset
                    // and positions 2 onward get horizontalMargin. Top, right and bottom start at
                    // 0.
                    val leftMargin = if (position < spanCount) verticalMargin else horizontalMargin
                    outRect.set(leftMargin, 0, 0, 0)
                    // The left inset is set first, so AppUtils.applyGridSpacing receives a rect
                    // already holding it, along with the span count, position and
                    // smallVerticalMargin.
                    AppUtils.applyGridSpacing(outRect, spanCount, position, smallVerticalMargin, 1)
                }
            }
        )

        override fun createItemDecorations(): Array<RecyclerView.ItemDecoration> = itemDecorations
    }

    companion object
}
