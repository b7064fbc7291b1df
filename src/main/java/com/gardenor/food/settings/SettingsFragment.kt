/*
 * Shows the settings screen as a RecyclerView list backed by the activity-scoped
 * SettingsViewModel, and turns the view model's event flows into navigation: mail choosers, Play
 * Store links, custom tabs with a web view fallback, the consent UI and in-app activities. Each
 * flow is collected in its own child coroutine of the view lifecycle scope, so collection stops
 * when the view is destroyed and starts again with a new view. The adapter maps SettingsItem rows
 * to binding models and layouts, and SpacingDecoration sets each row's top offset from its view
 * type and its container's initialIndex. Fields are injected in onAttach, which runs before
 * onViewCreated starts the collectors.
 */
package com.gardenor.food.settings

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.list.base.AbstractListAdapter
import app.list.base.BindingViewHolder
import app.list.base.ListLayoutConfig
import app.tagging.TaggingWorkScheduler
import androidx.lifecycle.lifecycleScope
import app.util5.MARKET_URI
import app.util5.PLAY_STORE_URI
import app.util5.getPackageInfo
import com.batch.android.Batch
import com.enki.Enki750g.R
import app.binding.RecyclerListBinding
import com.gardenor.food.premium.PremiumActivity
import com.gardenor.food.settings.account.AccountSettingsActivity
import com.gardenor.food.settings.licenses.OpenSourceLibActivity
import com.gardenor.food.settings.webview.SettingsWebViewActivity
import com.gardenor.util.databinding.FragmentViewBindingProperty
import consent.ConsentGate
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.managers.FragmentComponentManager
import javax.inject.Inject
import kotlinx.coroutines.launch
import navigation.IntentFactory
import settings.SettingsFragmentInjector
import app.list.base.AbstractListFragment

@AndroidEntryPoint
class SettingsFragment : AbstractListFragment<SettingsItem, SettingsViewModel>() {
    private val binding by FragmentViewBindingProperty<SettingsFragment, RecyclerListBinding>(RecyclerListBinding::class.java)
    /**
     * The list comes from the view binding, so it is only reachable while the fragment's view
     * exists.
     */
    override val recyclerView get() = binding.list
    /**
     * activityViewModels shares one view model with the host activity, so it outlives this
     * fragment's view.
     */
    private val settingsViewModel: SettingsViewModel by activityViewModels()
    override val viewModel get() = settingsViewModel

    @Inject
    lateinit var userConsentManager: ConsentGate

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Hilt's fragment component (built by the host activity's component) sets the fields.
        (FragmentComponentManager(this).generatedComponent() as SettingsFragmentInjector).injectSettingsFragment(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including each return from an activity this screen started.
        TaggingWorkScheduler.enqueueCancelTagging(settingsViewModel.appContext, "app_share", "")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every collect suspends for as long as its flow is active, so each one needs its own
        // launch or the later collectors would never start.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                settingsViewModel.technicalContactEvents.collect {
                    val technicalMail = getString(R.string.technical_contact)
                    val technicalMailSubject = getString(R.string.settings_technical_mail_subject)
                    val intentChooserTitle = getString(R.string.menu_plus_technical)
                    // The body string gets, in order, the platform, device model, SDK level, the
                    // app version as "versionName (versionCode)", for example "3.2 (320)", and the
                    // Batch installation ID.
                    val mailIntent = Intent(Intent.ACTION_SEND)
                        .putExtra(Intent.EXTRA_EMAIL, arrayOf(technicalMail))
                        .putExtra(Intent.EXTRA_SUBJECT, technicalMailSubject)
                        .putExtra(
                            Intent.EXTRA_TEXT, getString(
                                R.string.settings_technical_mail_content,
                                "Android",
                                Build.MODEL,
                                Build.VERSION.SDK_INT.toString(),
                                requireContext().getPackageInfo().versionName + " (" + requireContext().getPackageInfo().versionCode + ")",
                                Batch.User.getInstallationID()
                            )
                        )
                    // The selector makes only mailto handlers resolve, while the SEND intent
                    // carries the extras, so only mail apps are offered in the chooser.
                    mailIntent.setSelector(Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:")))
                    startActivity(Intent.createChooser(mailIntent, intentChooserTitle))
                }
            }
            launch {
                settingsViewModel.manageSubscriptionEvents.collect {
                    // Opens the Play Store subscriptions page through whichever app handles the
                    // https VIEW intent.
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/account/subscriptions")
                        )
                    )
                }
            }
            launch {
                settingsViewModel.editorialContactEvents.collect {
                    val editorialMail = getString(R.string.editorial_contact)
                    val intentChooserTitle = getString(R.string.menu_plus_editorial)
                    // Only the recipient is set here, with no subject or body, unlike the
                    // technical mail.
                    val mailIntent = Intent(Intent.ACTION_SEND)
                        .putExtra(Intent.EXTRA_EMAIL, arrayOf(editorialMail))
                    mailIntent.setSelector(Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:")))
                    startActivity(Intent.createChooser(mailIntent, intentChooserTitle))
                }
            }
            launch {
                settingsViewModel.premiumEvents.collect {
                    // An empty Bundle is passed, so the premium screen gets no extras.
                    startActivity(IntentFactory.newIntent(requireContext(), PremiumActivity::class, Bundle()), null)
                }
            }
            launch {
                settingsViewModel.rateAppEvents.collect {
                    with(requireContext()) {
                        // MARKET_URI is tried first; if no app handles it, the same id query
                        // parameter is appended to PLAY_STORE_URI, giving a link that ends in
                        // ?id=<package name>.
                        val packageName = requireContext().packageName
                        try {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    MARKET_URI.buildUpon()
                                        .appendQueryParameter("id", packageName)
                                        .build()
                                )
                            )
                        } catch (e: ActivityNotFoundException) {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    PLAY_STORE_URI.buildUpon()
                                        .appendQueryParameter("id", packageName)
                                        .build()
                                )
                            )
                        }
                    }
                }
            }
            launch {
                settingsViewModel.dialogEvents.collect { representations ->
                    val title = representations.title
                    // The flag turns true only after launchUrl returns without throwing, so the
                    // web view runs only when no activity could take the primary URI.
                    var openInCustomTabs = false
                    val customTabsIntent = representations.customTabsIntent
                    val uri = representations.uri
                    uri.primaryUri.let { primaryUri ->
                        try {
                            customTabsIntent.launchUrl(requireContext(), primaryUri)
                            openInCustomTabs = true
                        } catch (_: ActivityNotFoundException) {
                        }
                    }
                    // Falls back to the in-app web view when the link could not be opened
                    if (!openInCustomTabs) {
                        // The web view gets the title and the fallback URI, not the primary one,
                        // under the keys "title" and "uri".
                        val bundle = bundleOf("title" to title, "uri" to uri.fallbackUri)
                        // The intent names the activity class, and its data is cleared so that the
                        // link travels only in the extras.
                        startActivity(
                            Intent(requireContext(), SettingsWebViewActivity::class.java)
                                .putExtras(bundle)
                                .setData(null)
                        )
                    }
                }
            }
            launch {
                settingsViewModel.consentEvents.collect {
                    // The host activity must be an AppCompatActivity; any other host makes this
                    // cast throw.
                    userConsentManager.attachToActivity(requireActivity() as AppCompatActivity)
                }
            }
            launch {
                // The intent is built by the view model and started as it is.
                settingsViewModel.shareIntents.collect { intent ->
                    startActivity(intent)
                }
            }
            launch {
                settingsViewModel.accountEvents.collect {
                    startActivity(IntentFactory.newIntent(requireContext(), AccountSettingsActivity::class, Bundle()), null)
                }
            }
            launch {
                settingsViewModel.licensesEvents.collect {
                    startActivity(IntentFactory.newIntent(requireContext(), OpenSourceLibActivity::class, Bundle()), null)
                }
            }
            launch {
                settingsViewModel.closeEvents.collect {
                    // The safe call does nothing if the fragment is no longer attached to an
                    // activity.
                    activity?.finish()
                }
            }
        }
    }

    override fun createAdapter(): AbstractListAdapter<SettingsItem, SettingsViewModel> {
        return object : AbstractListAdapter<SettingsItem, SettingsViewModel>(this) {
            /**
             * Anything that is not a SettingsItem fails this cast. Headers and items are wrapped
             * as binding models, the footer binds to the view model itself, and dividers get no
             * model (null).
             */
            override fun transformItem(item: Any?) = when (val row = item as SettingsItem) {
                is SettingsItem.HeaderItem -> SettingsHeader(row)
                is SettingsItem.Item -> SettingRowState(row, settingsViewModel)
                is SettingsItem.FooterItem -> {
                    settingsViewModel
                }
                is SettingsItem.DividerItem -> {
                    null
                }
            }

            /**
             * View types are resource ids; any type not listed, such as a divider's, uses the
             * plain item layout.
             */
            override fun getLayoutId(viewType: Int) = when (viewType) {
                R.id.settings_header_view_type -> R.layout.item_settings_header
                R.id.settings_item_view_type -> R.layout.item_settings
                R.id.settings_premium_view_type -> R.layout.item_settings_premium
                R.id.settings_premium_unsubscribe_view_type -> R.layout.item_settings_premium_unsubscribe
                R.id.settings_footer_view_type -> R.layout.item_settings_footer
                else -> R.layout.item_settings
            }

            /**
             * Footer rows skip the base binding and only call attachLifecycle on the holder; every
             * other view type is bound by the base adapter.
             */
            override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
                when (holder.itemViewType) {
                    R.id.settings_footer_view_type -> {
                        holder.attachLifecycle()
                    }
                    else -> super.onBindViewHolder(holder, position)
                }
            }
        }
    }

    override fun createConfig(): ListLayoutConfig<SettingsItem, SettingsViewModel> {
        // Needs an attached fragment: requireContext throws otherwise, and SpacingDecoration reads
        // the fragment's resources.
        return LayoutAdapter(this, requireContext())
    }

    private class LayoutAdapter(
        fragment: SettingsFragment,
        context: Context,
    ) : ListLayoutConfig<SettingsItem, SettingsViewModel>(context) {
        override fun getLayoutId(): Int = R.layout.fragment_settings
        /**
         * A null animator turns off the add, remove, move and change animations.
         */
        override fun getItemAnimator(): RecyclerView.ItemAnimator? = null
        /**
         * The array is built once per config, so every call to createItemDecorations returns the
         * same decoration instance.
         */
        private val decorations = arrayOf<RecyclerView.ItemDecoration>(
            SpacingDecoration(fragment)
        )
        override fun createItemDecorations() = decorations
    }

    private class SpacingDecoration(fragment: SettingsFragment) : RecyclerView.ItemDecoration() {
        /**
         * The margins are read once, when the decoration is built, so a later change of resources
         * is not reflected until a new config is created.
         */
        private val defaultMargin =
            fragment.resources.getDimensionPixelOffset(R.dimen.default_vertical_margin)
        private val smallMargin =
            fragment.resources.getDimensionPixelOffset(R.dimen.small_vertical_margin)
        private val headerMargin =
            fragment.resources.getDimensionPixelOffset(R.dimen.settings_header_top_margin)

        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            val childPosition = parent.getChildAdapterPosition(view)
            val holder = parent.findContainingViewHolder(view)

            // A view without a containing view holder keeps the default offsets.
            if (holder == null) {
                super.getItemOffsets(outRect, view, parent, state)
                return
            }

            // Any adapter other than an AbstractListAdapter also falls through to the default
            // offsets.
            val adapter = parent.adapter

            (adapter as? AbstractListAdapter<*, *>)?.let { listAdapter ->
                val container = listAdapter.getContainer<Any?>(childPosition)
                val viewType = holder.itemViewType
                // initialIndex decides between the first and later rows of a kind: a header at
                // index 2 gets headerMargin, a header at index 0 gets defaultMargin, and an item
                // at index 0 gets smallMargin.
                val index = container.initialIndex
                val top = when (viewType) {
                    R.id.settings_header_view_type -> {
                        if (index != 0) {
                            headerMargin
                        } else defaultMargin
                    }
                    // The footer always gets the header margin, whatever its index.
                    R.id.settings_footer_view_type -> headerMargin
                    R.id.settings_item_view_type -> {
                        if (index == 0) {
                            smallMargin
                        } else defaultMargin
                    }
                    R.id.settings_premium_view_type,
                    R.id.settings_premium_unsubscribe_view_type -> defaultMargin
                    else -> {
                        // Other view types keep the default offsets; the return skips outRect.set.
                        super.getItemOffsets(outRect, view, parent, state)
                        return
                    }
                }

                // Only the top offset is set, with zero on the left, right and bottom.
                outRect.set(0, top, 0, 0)
            } ?: super.getItemOffsets(outRect, view, parent, state)
        }
    }
}
