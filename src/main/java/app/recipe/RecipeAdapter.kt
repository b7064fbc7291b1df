/*
 * Drives the recipe screen's list on top of a list-loader adapter whose own rows are comments.
 * onCreateViewHolder builds its own holders for four row types and leaves the rest to the base
 * class, which is given layouts by getLayoutId. At bind time, rows whose type the view model lists
 * in viewTypes get their raw content wrapped in an item model built with the view model. Banner
 * placements are attached as views supplied by the fragment, and comment rows go through
 * transformItem.
 */
package app.recipe

import android.view.ViewGroup
import androidx.core.view.get
import app.binding.HeaderContainerBinding
import app.binding.ItemRelatedRecipesBinding
import com.enki.Enki750g.R
import com.gardenor.food.ads.AdManager.Placement
import com.gardenor.food.model.Advice
import com.gardenor.food.model.Comment
import com.gardenor.food.model.PollStep
import com.gardenor.food.model.Recipe
import com.gardenor.food.model.Serving
import com.gardenor.food.model.Step
import com.gardenor.food.recipe.full.RecipeFragment
import com.gardenor.food.recipe.full.RecipeViewModel
import com.gardenor.food.recipe.full.header.HeaderViewModel
import dagger.hilt.android.internal.managers.ViewComponentManager
import app.list.base.BindingViewHolder
import app.recipe.items.AdviceItem
import app.recipe.items.CommentItem
import app.recipe.items.IngredientsSummary
import app.recipe.items.NutritionModel
import app.recipe.items.RecipeHolder
import app.recipe.items.RecipeSectionState
import app.recipe.items.RecipeSummaryItem
import app.recipe.items.RecipeToolsSubtitleViewModel
import app.recipe.items.StepByStepState
import app.recipe.items.StepItem
import app.recipe.items.ToolItemModel
import app.recipe.items.TypeScaleItem
import app.recipe.items.UserRatingModel
import com.gardenor.core.list.common.ListLoaderAdapter
import poll.BooleanStepHolder
import poll.ListenerHolder
import poll.PollListener
import poll.PollTextHolder
import app.recipe.related.RelatedRecipesListViewModel
import recipe.sheet.RecipeTimeViewHolder

class RecipeAdapter(
    private val fragment: RecipeFragment,
) : ListLoaderAdapter<Comment, RecipeViewModel>(fragment) {

    /**
     * Header, preparation header, top banner and related-recipes rows are absent because
     * onCreateViewHolder builds them itself. Any other unlisted type, el_classic_view_type
     * included, falls back to the comment layout.
     */
    override fun getLayoutId(viewType: Int): Int {
        return when (viewType) {
            R.id.recipe_tools_title_view_type,
            -> R.layout.item_recipe_tools_title
            R.id.recipe_equipment_view_type,
            R.id.recipe_ingredient_view_type,
            -> R.layout.item_tool
            R.id.recipe_portions_view_type,
            -> R.layout.item_recipe_serving
            R.id.recipe_step_view_type -> R.layout.item_recipe_step
            R.id.recipe_share_view_type -> R.layout.item_recipe_share
            R.id.recipe_rating_view_type -> R.layout.item_recipe_user_rating
            R.id.recipe_nutrition_header_view_type -> R.layout.item_recipe_nutritional_header
            R.id.recipe_nutrition_property_view_type -> R.layout.item_recipe_nutritional_value
            R.id.recipe_comments_title_view_type -> R.layout.item_recipe_comments_title
            R.id.recipe_tools_single_title_view_type -> R.layout.item_recipe_single_tool_title
            R.id.recipe_tools_subtitle_view_type -> R.layout.item_recipe_tools_subtitle
            R.id.recipe_advice_view_type -> R.layout.item_recipe_advice
            R.id.recipe_description_view_type -> R.layout.item_recipe_description
            R.id.recipe_poll_choice_step_view_type -> R.layout.item_poll_choice
            R.id.recipe_poll_email_view_type -> R.layout.item_poll_email
            R.id.recipe_poll_end_view_type -> R.layout.item_poll_end
            R.id.dfp_banner_view_type,
            R.id.recipe_banner_view_type,
            -> R.layout.item_native_banner
            else -> R.layout.item_recipe_comment
        }
    }

    /**
     * Anything that is not a Comment, null included, maps to null, which the classic-row branch
     * then passes to holder.bind as it is.
     */
    override fun transformItem(item: Any?): Any? {
        // Comments are the base list's rows; the view model hears their clicks.
        return (item as? Comment)?.let { CommentItem(it, viewModel) }
    }

    /**
     * Binding runs in tiers: recipe-owned types are wrapped or attached as banners, classic
     * comment rows go through transformItem, and everything else goes to the base class. A
     * recipe-owned row whose item ends up null falls through to the later tiers.
     */
    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val extra = viewModel
        // View types owned by the recipe screen get their bound item built from the container content
        if (holder.itemViewType in extra.viewTypes) {
            // The container holds the row's type, its raw content and the initialIndex passed to
            // StepItem.
            val container = getContainer<Any?>(position)
            var item: Any? = container.content
            // Types with no branch, such as the banner types, keep their raw content, so a
            // Placement reaches the banner check below unchanged.
            when (container.type) {
                R.id.recipe_header_view_type -> {
                    // Each branch casts the content to the type its row was built with; content of
                    // another type throws ClassCastException at bind time.
                    item = HeaderViewModel(fragment.requireContext(), item as HeaderInfo, extra)
                }
                R.id.recipe_description_view_type -> {
                    item = RecipeSummaryItem(
                        item as DescriptionInfo,
                        extra,
                        fragment.context as ViewComponentManager.FragmentContextWrapper?,
                    )
                }
                R.id.recipe_portions_view_type -> {
                    item = IngredientsSummary(item as PortionInfo, extra)
                }
                R.id.recipe_ingredient_view_type,
                R.id.recipe_equipment_view_type,
                -> item = ToolItemModel(item as ToolInfo, extra)
                R.id.recipe_tools_title_view_type,
                -> item = RecipeSectionState(item as Recipe, extra)
                R.id.recipe_step_view_type -> {
                    item = StepItem(item as Step, container.initialIndex, extra)
                }
                R.id.recipe_share_view_type -> {
                    item = RecipeHolder(item as Recipe, extra)
                }
                R.id.recipe_rating_view_type -> {
                    item = UserRatingModel(extra)
                }
                R.id.recipe_nutrition_header_view_type -> {
                    item = NutritionModel(item as Serving)
                }
                R.id.recipe_nutrition_property_view_type -> {
                    item = TypeScaleItem(item as NutritionalValueInfo)
                }
                R.id.recipe_tools_single_title_view_type -> {
                    item = RecipeSectionState(item as Recipe, extra)
                }
                R.id.recipe_tools_subtitle_view_type -> {
                    item = RecipeToolsSubtitleViewModel(item as String)
                }
                R.id.recipe_preparation_header_view_type -> {
                    item = StepByStepState(item as Recipe, extra)
                }
                R.id.recipe_advice_view_type -> {
                    item = AdviceItem(item as Advice, extra)
                }
                R.id.recipe_related_recipes_view_type -> {
                    // The content may be any Number: an Int 42 and a Long 42 both become 42L.
                    item = RelatedRecipesListViewModel(extra, (item as Number).toLong())
                }
                R.id.recipe_poll_choice_step_view_type -> {
                    // The poll rows need the view model to implement PollListener, otherwise these
                    // casts throw; only the choice row uses its content.
                    item = BooleanStepHolder(
                        item as PollStep.Boolean,
                        extra as PollListener,
                    )
                }
                R.id.recipe_poll_email_view_type -> {
                    item = PollTextHolder(extra as PollListener)
                }
                R.id.recipe_poll_end_view_type -> {
                    item = ListenerHolder(extra as PollListener)
                }
            }
            // Banner placements other than the top one are views owned by the fragment
            if (item is Placement && item !== Placement.RECIPE_TOP) {
                // Banner rows are bound by replacing the item view's children instead of calling
                // holder.bind, so their layout root must be a ViewGroup.
                val root = holder.itemView as ViewGroup
                val view = fragment.getOrCreateBanner(item)
                // Nothing is done when the banner is already the only child, so rebinding the same
                // row keeps the view in place. Otherwise the view is first removed from its
                // previous parent, because a view that still has a parent cannot be added to
                // another one. This lets one banner view move between recycled holders.
                if (root.childCount != 1 || root[0] !== view) {
                    root.removeAllViews()
                    (view.parent as? ViewGroup)?.removeView(view)
                    root.addView(view)
                }
                return
            }
            // A null item, from null content or a null wrap, skips this bind and goes on to the
            // checks below.
            if (item != null) {
                holder.bind(item)
                return
            }
        }
        // Types outside viewTypes, such as comments and the progress row, are bound by the base
        // adapter, which binds only the view model's types: the comments are bound here.
        if (holder.itemViewType == R.id.el_classic_view_type) {
            // The content is read straight from the container, and content that is not a Comment
            // binds null.
            holder.bind(transformItem(getContainer<Any?>(position).content))
            return
        }
        super.onBindViewHolder(holder, position)
    }

    override fun getProgressLayoutRes() = R.layout.item_recipe_progress

    /**
     * Four types get holders built here; all others, including banners other than the top one, are
     * created by the base class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val lifecycleOwner = lifecycleOwner
        return when (viewType) {
            R.id.recipe_header_view_type -> {
                val binding = HeaderContainerBinding.bind(
                    fragment.layoutInflater.inflate(R.layout.item_recipe_header_container, parent, false),
                )
                // The fragment receives the embedded player's events; this is set once per holder,
                // not on each bind.
                binding.header.embedPlayerViewListener = fragment
                BindingViewHolder(
                    binding,
                    lifecycleOwner,
                )
            }
            R.id.recipe_preparation_header_view_type -> {
                // This holder is tied to the fragment's view lifecycle rather than to the
                // adapter's lifecycleOwner used by the other holders built here.
                RecipeTimeViewHolder(
                    fragment.requireContext(),
                    fragment.viewLifecycleOwner,
                )
            }
            R.id.recipe_top_banner_view_type -> {
                val placement = Placement.RECIPE_TOP
                // The top banner comes from the fragment when its holder is created, which is why
                // the banner branch in onBindViewHolder leaves RECIPE_TOP out of its view
                // swapping.
                val binding = fragment.getOrCreateBanner(placement)
                BindingViewHolder(
                    binding,
                    lifecycleOwner,
                )
            }
            R.id.recipe_related_recipes_view_type -> {
                val binding = ItemRelatedRecipesBinding.bind(
                    fragment.layoutInflater.inflate(R.layout.item_related_recipes_container, parent, false),
                )
                BindingViewHolder(
                    binding,
                    lifecycleOwner,
                )
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }
}
