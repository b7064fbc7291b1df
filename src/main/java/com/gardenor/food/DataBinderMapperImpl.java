/*
 * Maps each data-bound layout of this module to the binding object for its inflated root, and
 * lists the mappers of the modules this one depends on. A static table turns a layout id into a
 * dense number from 1 to 87. getDataBinder switches on that number, checks the root view's tag
 * against each known variant of the layout, and hands the matching binding class name to bind,
 * which loads and constructs it by reflection. A second getDataBinder does the same for roots
 * given as several views, and getLayoutId goes the other way, from a tag to a layout id. The
 * static block fills the table once when the class is initialised, and the code here only reads it
 * after that.
 */
package com.gardenor.food;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kotlin.jvm.internal.Intrinsics;
import com.enki.Enki750g.R;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends the data binding library's DataBinderMapper, so it is called with a layout id and an
 * inflated root. A null result means this mapper has no binding for that layout; a layout it does
 * know either yields a binding or throws.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keyed by layout id, valued by a local number from 1 to 87 that the switches below use as
   * cases. An absent key reads as 0 from SparseIntArray.get, which is why every lookup tests for a
   * value above 0. The initial capacity of 87 equals the number of puts, so filling it needs no
   * growth. Adding a layout takes a put here with the next number and a matching case in
   * getDataBinder; a larger capacity keeps the no-growth property.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(87);

  static {
    // Numbers run from 1 upward with no gap, in the order of the puts. getDataBinder picks its
    // block from the number itself, so renumbering an entry moves it to a different case and can
    // move it to a different block.
    layoutIds.put(R.layout.activity_brand_channel, 1);
    layoutIds.put(R.layout.activity_home, 2);
    layoutIds.put(R.layout.activity_home_content, 3);
    layoutIds.put(R.layout.activity_player, 4);
    layoutIds.put(R.layout.activity_premium, 5);
    layoutIds.put(R.layout.activity_rate_and_comment, 6);
    layoutIds.put(R.layout.activity_search_filters, 7);
    layoutIds.put(R.layout.activity_settings_account, 8);
    layoutIds.put(R.layout.activity_settings_webview, 9);
    layoutIds.put(R.layout.activity_step_by_step, 10);
    layoutIds.put(R.layout.brand_channels, 11);
    layoutIds.put(R.layout.dialog_report_comment, 12);
    layoutIds.put(R.layout.dialog_search_sort, 13);
    layoutIds.put(R.layout.fragment_brand_channel_articles, 14);
    layoutIds.put(R.layout.fragment_brand_channel_products, 15);
    layoutIds.put(R.layout.fragment_brand_channel_recipes, 16);
    layoutIds.put(R.layout.fragment_favorite_list, 17);
    layoutIds.put(R.layout.fragment_favorite_results, 18);
    layoutIds.put(R.layout.fragment_favorite_search, 19);
    layoutIds.put(R.layout.fragment_forgotten_password, 20);
    layoutIds.put(R.layout.fragment_gallery, 21);
    layoutIds.put(R.layout.fragment_home, 22);
    layoutIds.put(R.layout.fragment_last_step, 23);
    layoutIds.put(R.layout.fragment_login, 24);
    layoutIds.put(R.layout.fragment_provider_privacy_confirmation, 25);
    layoutIds.put(R.layout.fragment_recipe, 26);
    layoutIds.put(R.layout.fragment_register, 27);
    layoutIds.put(R.layout.fragment_search, 28);
    layoutIds.put(R.layout.fragment_search_categories, 29);
    layoutIds.put(R.layout.fragment_search_results, 30);
    layoutIds.put(R.layout.fragment_search_suggestions, 31);
    layoutIds.put(R.layout.fragment_step, 32);
    // fragment_timer_configuration has two folder variants, so its case in getDataBinder accepts
    // two different tags and picks a different binding class for each.
    layoutIds.put(R.layout.fragment_timer_configuration, 33);
    layoutIds.put(R.layout.fragment_videos, 34);
    layoutIds.put(R.layout.header_filters, 35);
    layoutIds.put(R.layout.headers_search_result_count, 36);
    layoutIds.put(R.layout.home_toolbar, 37);
    layoutIds.put(R.layout.item_ad_pulse, 38);
    layoutIds.put(R.layout.item_brand_channel_article, 39);
    layoutIds.put(R.layout.item_category, 40);
    layoutIds.put(R.layout.item_document_big, 41);
    layoutIds.put(R.layout.item_document_small, 42);
    layoutIds.put(R.layout.item_error, 43);
    layoutIds.put(R.layout.item_favorites_section, 44);
    layoutIds.put(R.layout.item_favorites_section_title, 45);
    layoutIds.put(R.layout.item_header_photo, 46);
    layoutIds.put(R.layout.item_header_player, 47);
    layoutIds.put(R.layout.item_header_take_photo, 48);
    layoutIds.put(R.layout.item_poll_choice, 49);
    // Number 50 is the last one in the first block: (50 - 1) / 50 = 0.
    layoutIds.put(R.layout.item_poll_email, 50);
    // Number 51 opens the second block: (51 - 1) / 50 = 1, so its case sits in the second inner
    // switch.
    layoutIds.put(R.layout.item_poll_end, 51);
    layoutIds.put(R.layout.item_recipe_advice, 52);
    layoutIds.put(R.layout.item_recipe_big, 53);
    layoutIds.put(R.layout.item_recipe_big_native, 54);
    layoutIds.put(R.layout.item_recipe_comment, 55);
    layoutIds.put(R.layout.item_recipe_description, 56);
    layoutIds.put(R.layout.item_recipe_header, 57);
    layoutIds.put(R.layout.item_recipe_header_container, 58);
    layoutIds.put(R.layout.item_recipe_image, 59);
    layoutIds.put(R.layout.item_recipe_nutritional_header, 60);
    layoutIds.put(R.layout.item_recipe_nutritional_value, 61);
    layoutIds.put(R.layout.item_recipe_serving, 62);
    layoutIds.put(R.layout.item_recipe_share, 63);
    layoutIds.put(R.layout.item_recipe_single_tool_title, 64);
    layoutIds.put(R.layout.item_recipe_small, 65);
    layoutIds.put(R.layout.item_recipe_small_native, 66);
    layoutIds.put(R.layout.item_recipe_step, 67);
    layoutIds.put(R.layout.item_recipe_tools_subtitle, 68);
    layoutIds.put(R.layout.item_recipe_tools_title, 69);
    layoutIds.put(R.layout.item_recipe_user_rating, 70);
    layoutIds.put(R.layout.item_recipe_video, 71);
    layoutIds.put(R.layout.item_related_recipes_container, 72);
    layoutIds.put(R.layout.item_settings, 73);
    layoutIds.put(R.layout.item_settings_header, 74);
    layoutIds.put(R.layout.item_settings_premium, 75);
    layoutIds.put(R.layout.item_settings_premium_unsubscribe, 76);
    layoutIds.put(R.layout.item_timer_key, 77);
    layoutIds.put(R.layout.item_title, 78);
    // item_today_container is another layout with two folder variants, each tag leading to its own
    // binding class.
    layoutIds.put(R.layout.item_today_container, 79);
    layoutIds.put(R.layout.item_tool, 80);
    layoutIds.put(R.layout.list_favorite_section, 81);
    layoutIds.put(R.layout.login_toolbar, 82);
    layoutIds.put(R.layout.related_recipes, 83);
    layoutIds.put(R.layout.timer_popup, 84);
    layoutIds.put(R.layout.today, 85);
    // today_content and today_overlay are the only two layouts the View[] overload of
    // getDataBinder handles.
    layoutIds.put(R.layout.today_content, 86);
    // The last entry, 87, matches the capacity given to the table.
    layoutIds.put(R.layout.today_overlay, 87);
  }

  /**
   * Returns the binding for a single inflated root. It does a table lookup, a tag check, and then
   * a two-level switch: first on the block, then on the exact number.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, final View view, final int  layoutId) {
    // An id that is not in the table gives 0 and goes straight to the null return at the end.
    // Every stored value lies between 1 and 87, so a found layout always passes the test below.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root's tag is a string such as "layout/activity_home_0". It is what each case compares
      // against, and it lets one layout id choose between folder variants.
      final Object tag = view.getTag();
      // A root with no tag cannot be matched to any variant, so this fails at once instead of
      // reaching a case's invalid-tag message.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // layouts are handled in blocks of 50 ids
      final int reducedId = (localizedLayoutId - 1) / 50;
      // For activity_home, number 2 gives (2 - 1) / 50 = 0, which is the first inner switch. For
      // today, 85 gives 84 / 50 = 1, which is the second. For numbers 1 to 87 only 0 and 1 occur.
      switch(reducedId) {
        case  0: {
          // Each case returns a binding when the tag equals one of its known strings, and
          // otherwise throws IllegalArgumentException naming the received tag. A layout that is in
          // the table therefore gets a binding or an exception here, not null.
          switch(localizedLayoutId) {
            case  1: {
              // equals is called on the literal, so any tag object can be compared. A tag that is
              // not an equal String does not match and ends in the exception below.
              if ("layout/activity_brand_channel_0".equals(tag)) {
                // For "layout/activity_brand_channel_0" this loads the named class and calls its
                // (DataBindingComponent, View) constructor, because the root passed is a single
                // View.
                return bind("app.binding.DaldaLorBinding", bindingComponent, view);
              }
              // stringPlus appends the tag's string form to the message, so the log shows which
              // tag the root actually carried.
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for activity_brand_channel is invalid. Received: ", tag));
            }
            case  2: {
              if ("layout/activity_home_0".equals(tag)) {
                return bind("app.binding.ActivityHomeBindingImpl", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for activity_home is invalid. Received: ", tag));
            }
            case  3: {
              if ("layout/activity_home_content_0".equals(tag)) {
                return bind("app.binding.ActivityHomeContentBindingImpl", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for activity_home_content is invalid. Received: ", tag));
            }
            case  4: {
              if ("layout/activity_player_0".equals(tag)) {
                return bind("app.binding.ActivityPlayerBindingImpl", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for activity_player is invalid. Received: ", tag));
            }
            case  5: {
              if ("layout/activity_premium_0".equals(tag)) {
                return bind("app.binding.PremiumBindingImpl", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for activity_premium is invalid. Received: ", tag));
            }
            case  6: {
              if ("layout/activity_rate_and_comment_0".equals(tag)) {
                return bind("app.binding.CommentAndRateBinding", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for activity_rate_and_comment is invalid. Received: ", tag));
            }
            case  7: {
              if ("layout/activity_search_filters_0".equals(tag)) {
                return bind("app.binding.FilterSelectionBinding", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for activity_search_filters is invalid. Received: ", tag));
            }
            case  8: {
              if ("layout/activity_settings_account_0".equals(tag)) {
                return bind("app.binding.AccountSettingsBinding", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for activity_settings_account is invalid. Received: ", tag));
            }
            case  9: {
              if ("layout/activity_settings_webview_0".equals(tag)) {
                return bind("app.binding.WebViewBinding", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for activity_settings_webview is invalid. Received: ", tag));
            }
            case  10: {
              if ("layout/activity_step_by_step_0".equals(tag)) {
                return bind("app.binding.ActivityStepByStepBindingImpl", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for activity_step_by_step is invalid. Received: ", tag));
            }
            case  11: {
              if ("layout/brand_channels_0".equals(tag)) {
                return bind("app.binding.DaldaLorListBinding", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for brand_channels is invalid. Received: ", tag));
            }
            case  12: {
              if ("layout/dialog_report_comment_0".equals(tag)) {
                return bind("app.binding.ReportCommentDialogBindingImpl", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for dialog_report_comment is invalid. Received: ", tag));
            }
            case  13: {
              if ("layout/dialog_search_sort_0".equals(tag)) {
                return bind("app.binding.DialogSearchSortBindingImpl", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for dialog_search_sort is invalid. Received: ", tag));
            }
            case  14: {
              if ("layout/fragment_brand_channel_articles_0".equals(tag)) {
                // bind loads exactly the string written here, so the package part of the name
                // matters as much as the class name. A binding under another package prefix must
                // be written with that prefix.
                return bind("databinding.FragmentBrandChannelArticlesBindingImpl", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_brand_channel_articles is invalid. Received: ", tag));
            }
            case  15: {
              if ("layout/fragment_brand_channel_products_0".equals(tag)) {
                return bind("databinding.FragmentBrandChannelProductsBindingImpl", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_brand_channel_products is invalid. Received: ", tag));
            }
            case  16: {
              if ("layout/fragment_brand_channel_recipes_0".equals(tag)) {
                return bind("app.binding.RecipeCategoryBinding", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_brand_channel_recipes is invalid. Received: ", tag));
            }
            case  17: {
              if ("layout/fragment_favorite_list_0".equals(tag)) {
                return bind("app.binding.FavoriteListBinding", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_favorite_list is invalid. Received: ", tag));
            }
            case  18: {
              if ("layout/fragment_favorite_results_0".equals(tag)) {
                return bind("app.binding.FavoriteResultsBinding", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_favorite_results is invalid. Received: ", tag));
            }
            case  19: {
              if ("layout/fragment_favorite_search_0".equals(tag)) {
                return bind("app.binding.SearchBarBinding", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_favorite_search is invalid. Received: ", tag));
            }
            case  20: {
              if ("layout/fragment_forgotten_password_0".equals(tag)) {
                return bind("app.binding.LoginFormBinding", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_forgotten_password is invalid. Received: ", tag));
            }
            case  21: {
              if ("layout/fragment_gallery_0".equals(tag)) {
                return bind("databinding.FragmentGalleryBindingImpl", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_gallery is invalid. Received: ", tag));
            }
            case  22: {
              if ("layout/fragment_home_0".equals(tag)) {
                return bind("app.binding.HomeRecipesListBindingImpl", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_home is invalid. Received: ", tag));
            }
            case  23: {
              if ("layout/fragment_last_step_0".equals(tag)) {
                return bind("app.binding.LastStepBinding2", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_last_step is invalid. Received: ", tag));
            }
            case  24: {
              if ("layout/fragment_login_0".equals(tag)) {
                return bind("app.binding.LoginFragmentBinding2", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_login is invalid. Received: ", tag));
            }
            case  25: {
              if ("layout/fragment_provider_privacy_confirmation_0".equals(tag)) {
                return bind("app.binding.ProviderPrivacyBinding", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_provider_privacy_confirmation is invalid. Received: ", tag));
            }
            case  26: {
              if ("layout/fragment_recipe_0".equals(tag)) {
                return bind("app.binding.RecipeContentBinding", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_recipe is invalid. Received: ", tag));
            }
            case  27: {
              if ("layout/fragment_register_0".equals(tag)) {
                return bind("app.binding.RegisterBinding", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_register is invalid. Received: ", tag));
            }
            case  28: {
              if ("layout/fragment_search_0".equals(tag)) {
                return bind("app.binding.SearchViewBinding", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_search is invalid. Received: ", tag));
            }
            case  29: {
              if ("layout/fragment_search_categories_0".equals(tag)) {
                return bind("app.binding.ListFragmentBinding", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_search_categories is invalid. Received: ", tag));
            }
            case  30: {
              if ("layout/fragment_search_results_0".equals(tag)) {
                return bind("app.binding.SearchResultsBinding2", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_search_results is invalid. Received: ", tag));
            }
            case  31: {
              if ("layout/fragment_search_suggestions_0".equals(tag)) {
                return bind("app.binding.SearchSuggestionsBinding2", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_search_suggestions is invalid. Received: ", tag));
            }
            case  32: {
              if ("layout/fragment_step_0".equals(tag)) {
                return bind("app.binding.StepDetailBinding", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_step is invalid. Received: ", tag));
            }
            case  33: {
              // Two variants share this layout id. The sw600dp-land tag selects one binding class
              // and the plain layout tag selects another. Because the match is exact equality, the
              // order of the two checks does not change the result.
              if ("layout-sw600dp-land/fragment_timer_configuration_0".equals(tag)) {
                return bind("app.binding.TimerConfigurationBinding", bindingComponent, view);
              }
              // A root inflated from the plain layout folder reaches this second check after
              // failing the landscape wide-screen one.
              if ("layout/fragment_timer_configuration_0".equals(tag)) {
                return bind("app.binding.TimerConfigurationBindingImpl", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_timer_configuration is invalid. Received: ", tag));
            }
            case  34: {
              if ("layout/fragment_videos_0".equals(tag)) {
                return bind("app.binding.HomeVideosBinding", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_videos is invalid. Received: ", tag));
            }
            case  35: {
              if ("layout/header_filters_0".equals(tag)) {
                return bind("app.binding.AdvancedFilterBinding", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for header_filters is invalid. Received: ", tag));
            }
            case  36: {
              if ("layout/headers_search_result_count_0".equals(tag)) {
                return bind("app.binding.SearchResultsBinding", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for headers_search_result_count is invalid. Received: ", tag));
            }
            case  37: {
              if ("layout/home_toolbar_0".equals(tag)) {
                return bind("app.binding.ToolbarBinding", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for home_toolbar is invalid. Received: ", tag));
            }
            case  38: {
              if ("layout/item_ad_pulse_0".equals(tag)) {
                return bind("app.binding.ItemAdPulseBindingImpl", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_ad_pulse is invalid. Received: ", tag));
            }
            case  39: {
              if ("layout/item_brand_channel_article_0".equals(tag)) {
                return bind("app.binding.ArticleItemBinding", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_brand_channel_article is invalid. Received: ", tag));
            }
            case  40: {
              if ("layout/item_category_0".equals(tag)) {
                return bind("app.binding.CardItemBinding2", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_category is invalid. Received: ", tag));
            }
            case  41: {
              if ("layout/item_document_big_0".equals(tag)) {
                return bind("app.binding.ItemDocumentBigBindingImpl", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_document_big is invalid. Received: ", tag));
            }
            case  42: {
              if ("layout/item_document_small_0".equals(tag)) {
                return bind("app.binding.HighlightItemBinding", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_document_small is invalid. Received: ", tag));
            }
            case  43: {
              if ("layout/item_error_0".equals(tag)) {
                return bind("app.binding.EmptyStateBinding", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_error is invalid. Received: ", tag));
            }
            case  44: {
              if ("layout/item_favorites_section_0".equals(tag)) {
                return bind("app.binding.FavoritesSectionBindingImpl", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_favorites_section is invalid. Received: ", tag));
            }
            case  45: {
              if ("layout/item_favorites_section_title_0".equals(tag)) {
                return bind("app.binding.RecipeServiceBinding", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_favorites_section_title is invalid. Received: ", tag));
            }
            case  46: {
              if ("layout/item_header_photo_0".equals(tag)) {
                return bind("app.binding.RecipeHeaderImageBinding", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_header_photo is invalid. Received: ", tag));
            }
            case  47: {
              if ("layout/item_header_player_0".equals(tag)) {
                return bind("app.binding.ItemHeaderPlayerBindingImpl", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_header_player is invalid. Received: ", tag));
            }
            case  48: {
              if ("layout/item_header_take_photo_0".equals(tag)) {
                return bind("app.binding.ItemHeaderTakePhotoBindingImpl", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_header_take_photo is invalid. Received: ", tag));
            }
            case  49: {
              if ("layout/item_poll_choice_0".equals(tag)) {
                return bind("app.binding.ItemPollChoiceBindingImpl", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_poll_choice is invalid. Received: ", tag));
            }
            case  50: {
              if ("layout/item_poll_email_0".equals(tag)) {
                return bind("app.binding.MessageInputBindingImpl", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_poll_email is invalid. Received: ", tag));
            }
          }
          // Leaving the first block this way ends at the null return at the bottom of the method.
          break;
        }
        case  1: {
          switch(localizedLayoutId) {
            // First case of the second block, whose numbers run from 51 to 87.
            case  51: {
              if ("layout/item_poll_end_0".equals(tag)) {
                return bind("app.binding.ImageCardBinding", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_poll_end is invalid. Received: ", tag));
            }
            case  52: {
              if ("layout/item_recipe_advice_0".equals(tag)) {
                return bind("app.binding.LinedTextBinding", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_recipe_advice is invalid. Received: ", tag));
            }
            case  53: {
              if ("layout/item_recipe_big_0".equals(tag)) {
                return bind("app.binding.RecipeCardBinding", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_recipe_big is invalid. Received: ", tag));
            }
            case  54: {
              if ("layout/item_recipe_big_native_0".equals(tag)) {
                return bind("app.binding.NativeAdItemBinding", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_recipe_big_native is invalid. Received: ", tag));
            }
            case  55: {
              if ("layout/item_recipe_comment_0".equals(tag)) {
                return bind("app.binding.RecipeHeaderBinding2", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_recipe_comment is invalid. Received: ", tag));
            }
            case  56: {
              if ("layout/item_recipe_description_0".equals(tag)) {
                return bind("app.binding.RecipeSheetBinding", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_recipe_description is invalid. Received: ", tag));
            }
            case  57: {
              if ("layout/item_recipe_header_0".equals(tag)) {
                return bind("app.binding.CarouselBinding", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_recipe_header is invalid. Received: ", tag));
            }
            case  58: {
              if ("layout/item_recipe_header_container_0".equals(tag)) {
                return bind("app.binding.RecipeHeaderBinding", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_recipe_header_container is invalid. Received: ", tag));
            }
            case  59: {
              if ("layout/item_recipe_image_0".equals(tag)) {
                return bind("app.binding.ItemRecipeImageBindingImpl", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_recipe_image is invalid. Received: ", tag));
            }
            case  60: {
              if ("layout/item_recipe_nutritional_header_0".equals(tag)) {
                return bind("app.binding.RecipeNutritionBinding", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_recipe_nutritional_header is invalid. Received: ", tag));
            }
            case  61: {
              if ("layout/item_recipe_nutritional_value_0".equals(tag)) {
                return bind("app.binding.PropertyBinding", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_recipe_nutritional_value is invalid. Received: ", tag));
            }
            case  62: {
              if ("layout/item_recipe_serving_0".equals(tag)) {
                return bind("app.binding.CountViewBindingImpl", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_recipe_serving is invalid. Received: ", tag));
            }
            case  63: {
              if ("layout/item_recipe_share_0".equals(tag)) {
                return bind("app.binding.RecipeActionBinding", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_recipe_share is invalid. Received: ", tag));
            }
            case  64: {
              if ("layout/item_recipe_single_tool_title_0".equals(tag)) {
                return bind("app.binding.RecipeTitleBinding", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_recipe_single_tool_title is invalid. Received: ", tag));
            }
            case  65: {
              if ("layout/item_recipe_small_0".equals(tag)) {
                return bind("app.binding.RecipeRatingBinding", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_recipe_small is invalid. Received: ", tag));
            }
            case  66: {
              if ("layout/item_recipe_small_native_0".equals(tag)) {
                return bind("app.binding.NativeAdBinding", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_recipe_small_native is invalid. Received: ", tag));
            }
            case  67: {
              if ("layout/item_recipe_step_0".equals(tag)) {
                return bind("app.binding.StepItemBinding", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_recipe_step is invalid. Received: ", tag));
            }
            case  68: {
              if ("layout/item_recipe_tools_subtitle_0".equals(tag)) {
                return bind("app.binding.RecipeToolsSubtitleBindingImpl", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_recipe_tools_subtitle is invalid. Received: ", tag));
            }
            case  69: {
              if ("layout/item_recipe_tools_title_0".equals(tag)) {
                return bind("app.binding.ToolsTabLayoutBinding", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_recipe_tools_title is invalid. Received: ", tag));
            }
            case  70: {
              if ("layout/item_recipe_user_rating_0".equals(tag)) {
                return bind("app.binding.RatingBinding", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_recipe_user_rating is invalid. Received: ", tag));
            }
            case  71: {
              if ("layout/item_recipe_video_0".equals(tag)) {
                return bind("app.binding.CardItemBinding", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_recipe_video is invalid. Received: ", tag));
            }
            case  72: {
              if ("layout/item_related_recipes_container_0".equals(tag)) {
                return bind("app.binding.RelatedRecipeListBindingImpl", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_related_recipes_container is invalid. Received: ", tag));
            }
            case  73: {
              if ("layout/item_settings_0".equals(tag)) {
                return bind("app.binding.SettingsItemBinding", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_settings is invalid. Received: ", tag));
            }
            case  74: {
              if ("layout/item_settings_header_0".equals(tag)) {
                return bind("app.binding.SettingsTextBinding", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_settings_header is invalid. Received: ", tag));
            }
            case  75: {
              if ("layout/item_settings_premium_0".equals(tag)) {
                return bind("app.binding.SettingsRowBindingImpl", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_settings_premium is invalid. Received: ", tag));
            }
            case  76: {
              if ("layout/item_settings_premium_unsubscribe_0".equals(tag)) {
                return bind("app.binding.SettingsPremiumBinding", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_settings_premium_unsubscribe is invalid. Received: ", tag));
            }
            case  77: {
              if ("layout/item_timer_key_0".equals(tag)) {
                return bind("app.binding.TimerButtonBinding", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_timer_key is invalid. Received: ", tag));
            }
            case  78: {
              if ("layout/item_title_0".equals(tag)) {
                return bind("app.binding.ItemTitleBindingImpl", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_title is invalid. Received: ", tag));
            }
            case  79: {
              if ("layout/item_today_container_0".equals(tag)) {
                return bind("app.binding.TodayPagerBinding", bindingComponent, view);
              }
              // The sw600dp tag selects a different binding class from the plain layout tag for
              // the same layout id.
              if ("layout-sw600dp/item_today_container_0".equals(tag)) {
                return bind("app.binding.TodayListBinding3", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_today_container is invalid. Received: ", tag));
            }
            case  80: {
              if ("layout/item_tool_0".equals(tag)) {
                return bind("app.binding.IngredientItemBinding", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_tool is invalid. Received: ", tag));
            }
            case  81: {
              if ("layout/list_favorite_section_0".equals(tag)) {
                return bind("app.binding.FavoritesCategoryBinding", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for list_favorite_section is invalid. Received: ", tag));
            }
            case  82: {
              if ("layout/login_toolbar_0".equals(tag)) {
                return bind("app.binding.LoginToolbarBinding2", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for login_toolbar is invalid. Received: ", tag));
            }
            case  83: {
              if ("layout/related_recipes_0".equals(tag)) {
                return bind("databinding.RelatedRecipesBindingImpl", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for related_recipes is invalid. Received: ", tag));
            }
            case  84: {
              if ("layout/timer_popup_0".equals(tag)) {
                return bind("app.binding.TimerBinding", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for timer_popup is invalid. Received: ", tag));
            }
            case  85: {
              if ("layout/today_0".equals(tag)) {
                return bind("app.binding.TodayBindingImpl", bindingComponent, view);
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for today is invalid. Received: ", tag));
            }
            case  86: {
              if ("layout/today_content_0".equals(tag)) {
                // The single root is wrapped in a one-element array, so bind picks the binding's
                // (DataBindingComponent, View[]) constructor for this layout as well. This is the
                // same constructor that the View[] overload reaches.
                return bind("app.binding.TodayContentBindingImpl", bindingComponent, new View[]{view});
              }
              // A wide-screen root of today_content gets its own binding class, also built from a
              // one-element array.
              if ("layout-sw600dp/today_content_0".equals(tag)) {
                return bind("app.binding.TodayListBinding", bindingComponent, new View[]{view});
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for today_content is invalid. Received: ", tag));
            }
            case  87: {
              // Here the sw600dp tag is checked first, the reverse of the order in case 86. With
              // exact matching the outcome is the same either way.
              if ("layout-sw600dp/today_overlay_0".equals(tag)) {
                return bind("app.binding.TodayListBinding2", bindingComponent, new View[]{view});
              }
              if ("layout/today_overlay_0".equals(tag)) {
                return bind("app.binding.TodayOverlayBindingImpl", bindingComponent, new View[]{view});
              }
              throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for today_overlay is invalid. Received: ", tag));
            }
          }
          // As in the first block, this ends at the null return below.
          break;
        }
      }
    }
    // Reached for layout ids that are not in the table, and for a block whose inner switch has no
    // case for the number.
    return null;
  }

  /**
   * Used when a layout's root is given as several views. The binding receives all of them as one
   * array.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, final View[] views, final int  layoutId) {
    // An empty array has no first view to read a tag from, so null is returned before the table
    // lookup.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag decides the variant. This method passes the remaining views to
      // the binding without looking at them.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only numbers 86 and 87 have cases here. Any other layout, known or not, leaves the switch
      // and gets null: activity_home (number 2) passed as a View[], for example, returns null.
      switch(localizedLayoutId) {
        case  86: {
          if ("layout/today_content_0".equals(tag)) {
            // The whole array is passed on, so bind selects the View[] constructor.
            return bind("app.binding.TodayContentBindingImpl", bindingComponent, views);
          }
          if ("layout-sw600dp/today_content_0".equals(tag)) {
            return bind("app.binding.TodayListBinding", bindingComponent, views);
          }
          throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for today_content is invalid. Received: ", tag));
        }
        case  87: {
          if ("layout-sw600dp/today_overlay_0".equals(tag)) {
            return bind("app.binding.TodayListBinding2", bindingComponent, views);
          }
          if ("layout/today_overlay_0".equals(tag)) {
            return bind("app.binding.TodayOverlayBindingImpl", bindingComponent, views);
          }
          throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for today_overlay is invalid. Received: ", tag));
        }
      }
    }
    // Same null result as the single-view overload for layouts this overload does not handle.
    return null;
  }

  /**
   * Turns a root tag such as "layout/fragment_home_0" into the layout id, or 0 when the layout is
   * not one of this module's bound layouts.
   */
  @Override
  public int getLayoutId(String tag) {
    // Rejects a tag with no slash, or one whose last underscore comes before the slash, because no
    // name can be cut out between them. For "layout/foo", lastIndexOf('_') is -1, which is below
    // the slash index 6, so the result is 0.
    if (tag == null || tag.indexOf('/') < 0 || tag.lastIndexOf('_') < tag.indexOf('/')) {
      return 0;
    }
    // Takes the text between the first slash and the last underscore.
    // "layout-sw600dp/today_content_0" gives "today_content", the same name as the plain tag, so
    // every folder variant of a layout maps to one id.
    String name = tag.substring(tag.indexOf('/') + 1, tag.lastIndexOf('_'));
    try {
      // Looks up a public field of that name on R.layout by reflection. getInt(null) reads it as a
      // static field, and the value is the id that serves as a table key.
      int layoutId = R.layout.class.getField(name).getInt(null);
      // A field that exists but whose id is not a key in the table still returns 0, so only
      // layouts this mapper binds get a nonzero id.
      return layoutIds.get(layoutId) > 0 ? layoutId : 0;
    } catch (ReflectiveOperationException e) {
      // No field by that name, or a field that cannot be read, gives 0 instead of an exception.
      return 0;
    }
  }

  /**
   * The app's bindings declare one variable each and take it whatever its id, so the only id with
   * a name is 0, which stands for all properties.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Any nonzero id yields null.
    return localId == 0 ? "_all" : null;
  }

  /**
   * Returns the mappers this one depends on, so that layouts belonging to those modules can be
   * bound as well.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 5 fits the one mapper built directly plus the four looked up by name. The list ends
    // up with between 1 and 5 entries, depending on how many of those four are found.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    // This mapper is constructed directly rather than by name, so it is always present and always
    // first.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Each addMapper call either appends the named mapper or leaves the list unchanged. The order
    // of these calls is the order of the list.
    addMapper(result, "com.gardenor.core.list.DataBinderMapperImpl");
    addMapper(result, "com.gardenor.core.list.ads.DataBinderMapperImpl");
    addMapper(result, "com.gardenor.core.list.pager.DataBinderMapperImpl");
    addMapper(result, "com.gardenor.core.playerwrapper.DataBinderMapperImpl");
    // A new list is built on every call; nothing here caches it.
    return result;
  }

  /**
   * The binding classes and the modules' mappers come into the build one by one, each with the
   * classes it binds, so this mapper names them instead of linking them: a layout maps to its
   * binding as soon as that class is in the build. A layout whose binding is not there yet fails
   * here with the binding's name.
   */
  private static ViewDataBinding bind(String bindingClass, DataBindingComponent bindingComponent, Object root) {
    try {
      // The constructor is chosen by the runtime type of root: a View[] selects
      // (DataBindingComponent, View[]), and anything else selects (DataBindingComponent, View).
      // The new object is cast to ViewDataBinding, so a class of another type fails with
      // ClassCastException, which these catches do not handle.
      return (ViewDataBinding) Class.forName(bindingClass)
          .getConstructor(DataBindingComponent.class, root instanceof View[] ? View[].class : View.class)
          .newInstance(bindingComponent, root);
    } catch (InvocationTargetException e) {
      // The binding's own constructor failed: rethrow what it threw.
      if (e.getCause() instanceof RuntimeException) {
        // InvocationTargetException has to be caught before ReflectiveOperationException, its
        // superclass, because Java rejects the other order as unreachable. Rethrowing the cause
        // keeps the binding's own exception type and message for the caller.
        throw (RuntimeException) e.getCause();
      }
      // A cause that is not a RuntimeException, such as a checked exception or an Error, is
      // wrapped in IllegalStateException with that cause attached.
      throw new IllegalStateException(e.getCause());
    } catch (ReflectiveOperationException e) {
      // Covers a class that cannot be found, a missing public constructor of the chosen shape, and
      // a class that cannot be instantiated. The class name leads the message, so the failing
      // layout's binding is easy to find.
      throw new IllegalStateException(bindingClass + " is not in the build yet", e);
    }
  }

  /**
   * A module's mapper that is not in the build yet has no binding in it either, so it is left out
   * of the list until it comes in.
   */
  private static void addMapper(List<DataBinderMapper> mappers, String mapperClass) {
    try {
      // Needs a public no-argument constructor, because getConstructor() finds only public ones. A
      // class that loads but is not a DataBinderMapper fails the cast with ClassCastException,
      // which propagates to the caller of collectDependencies.
      mappers.add((DataBinderMapper) Class.forName(mapperClass).getConstructor().newInstance());
    } catch (ClassNotFoundException e) {
      // not in the build yet
    } catch (ReflectiveOperationException e) {
      // A class that is found but cannot be constructed, for example one with no public
      // no-argument constructor or an abstract class, is not skipped like a missing class. It is
      // raised as IllegalStateException with the cause attached.
      throw new IllegalStateException(e);
    }
  }
}
