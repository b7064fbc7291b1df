package com.gardenor.food.settings;

import com.enki.Enki750g.R;

/**
 * Settings screen sections in display order, each holding its SettingItem entries in order and a
 * string resource for its title.
 */
public enum SettingsSection {
    /**
     * A title of 0 marks sections built without a title string.
     */
    PREMIUM_UNSUBSCRIBE(new SettingItem[]{ SettingItem.PREMIUM_UNSUBSCRIBE }, 0),
    PREMIUM(new SettingItem[]{ SettingItem.PREMIUM }, 0),
    HELP(new SettingItem[]{ SettingItem.PROBLEM, SettingItem.CONTACT, SettingItem.RATE, SettingItem.SHARE }, R.string.menu_plus_help),
    ACCOUNT(new SettingItem[]{ SettingItem.ACCOUNT }, R.string.menu_plus_account_section),
    PERSONAL_DATA(new SettingItem[] { SettingItem.LEGAL, SettingItem.PRIVACY, SettingItem.PERSONAL_DATA, SettingItem.ID_POLICY, SettingItem.TERMS, SettingItem.USER }, R.string.menu_plus_data_label),
    OPEN_SOURCE(new SettingItem[] { SettingItem.OPEN_SOURCE }, 0),



    ;

    /**
     * The constructor stores the given array itself, so callers read the exact array each constant
     * was built with.
     */
    public final SettingItem[] items;
    public final int titleRes;

    SettingsSection(SettingItem[] items, int titleRes) {
        this.items = items;
        this.titleRes = titleRes;
    }

    public static final class Companion {}

    public final static Companion Companion = new Companion();

}
