/*
 * Preference keys for shortcut state, plus the type values that select which address
 * CommonAddressManager.saveShortcutAddress saves.
 */
package com.baidu.baidumaps.ugc.commonplace;

public interface ShortcutKeys {
    String homeShortcutSendKey = "home_shortcut_send";
    String companyShortcutSendKey = "company_shortcut_send";
    String userAddShortcutSendKey = "user_add_shortcut_send";
    String shortcutTipVisibleKey = "shortcut_tip_visible";
    /**
     * Selects the frequent-address branch, which also scopes containsUserAddress.
     */
    String userAddTypeValue = "user_add";
    String homeTypeValue = "home";
    String companyTypeValue = "company";
}
