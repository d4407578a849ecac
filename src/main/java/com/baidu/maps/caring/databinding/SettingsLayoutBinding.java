/*
 * Declares a data-binding class for the settings_layout layout. It exposes that layout's views as
 * final, non-null fields and holds a SettingsModel and a SettingsPresenter as bindable variables.
 * Callers get an instance through the static inflate or bind factories, which all pass
 * R.layout.settings_layout to the ViewDataBinding helpers and cast the result. The view fields are
 * fixed at construction, while the model and presenter stay null until a subclass setter assigns
 * them.
 */
package com.baidu.maps.caring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.baidumaps.setting.SettingsModel;
import com.baidu.baidumaps.setting.SettingsPresenter;
import com.baidu.mapframework.widget.EmptyTopLayout;
import com.baidu.maps.caring.R;

public abstract class SettingsLayoutBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout aboutPage;

    @NonNull
    public final RelativeLayout accountSetting;

    @NonNull
    public final TextView btnLogout;

    @NonNull
    public final RelativeLayout checkedlistSetting;

    @NonNull
    public final View settingDivider;

    @NonNull
    public final RelativeLayout settingTitle;

    @NonNull
    public final TextView settingTitleTv;

    @NonNull
    public final ImageView settingsBack;

    @NonNull
    public final View shadowAbout;

    @NonNull
    public final View shadowAccount;

    @NonNull
    public final View shadowChecklist;

    @NonNull
    public final View shadowSystem;

    @NonNull
    public final View shadowThirdPartyChecklist;

    @NonNull
    public final View shadowVoice;

    @NonNull
    public final RelativeLayout systemSetting;

    @NonNull
    public final RelativeLayout thirdPartyChecklistSetting;

    @NonNull
    public final EmptyTopLayout topEmpty;

    @NonNull
    public final RelativeLayout voiceSetting;

    /**
     * Written only by the setters that SettingsLayoutBindingImpl implements, so getModel returns
     * null until setModel has been called; the same holds for mPresenter and getPresenter.
     */
    @Bindable
    protected SettingsModel mModel;

    @Bindable
    protected SettingsPresenter mPresenter;

    /**
     * Receives views already located in the inflated hierarchy, in the exact order the subclass
     * passes them. _localFieldCount goes to ViewDataBinding and sets how many observable slots
     * this binding can hold listeners in.
     */
    protected SettingsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout aboutPage, RelativeLayout accountSetting, TextView btnLogout,
        RelativeLayout checkedlistSetting, View settingDivider, RelativeLayout settingTitle,
        TextView settingTitleTv, ImageView settingsBack, View shadowAbout, View shadowAccount,
        View shadowChecklist, View shadowSystem, View shadowThirdPartyChecklist, View shadowVoice,
        RelativeLayout systemSetting, RelativeLayout thirdPartyChecklistSetting,
        EmptyTopLayout topEmpty, RelativeLayout voiceSetting) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aboutPage = aboutPage;
        this.accountSetting = accountSetting;
        this.btnLogout = btnLogout;
        this.checkedlistSetting = checkedlistSetting;
        this.settingDivider = settingDivider;
        this.settingTitle = settingTitle;
        this.settingTitleTv = settingTitleTv;
        this.settingsBack = settingsBack;
        this.shadowAbout = shadowAbout;
        this.shadowAccount = shadowAccount;
        this.shadowChecklist = shadowChecklist;
        this.shadowSystem = shadowSystem;
        this.shadowThirdPartyChecklist = shadowThirdPartyChecklist;
        this.shadowVoice = shadowVoice;
        this.systemSetting = systemSetting;
        this.thirdPartyChecklistSetting = thirdPartyChecklistSetting;
        this.topEmpty = topEmpty;
        this.voiceSetting = voiceSetting;
    }

    @Nullable
    public SettingsModel getModel() {
        return mModel;
    }

    @Nullable
    public SettingsPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Implemented in SettingsLayoutBindingImpl, which also moves the change listener onto the new
     * model and requests a rebind so the views follow it.
     */
    public abstract void setModel(@Nullable SettingsModel model);

    public abstract void setPresenter(@Nullable SettingsPresenter presenter);

    @NonNull
    public static SettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component held by DataBindingUtil, which is null unless one has
        // been set there.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the two-argument form, which inflates with no parent and attachToRoot
        // false, so the caller must add the returned root view to a container itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SettingsLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds to a view already inflated from settings_layout instead of inflating a new one;
        // the cast holds only when that view is the root of this layout.
        return (SettingsLayoutBinding)bind(component, view, R.layout.settings_layout);
    }

    public static SettingsLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static SettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot follows LayoutInflater rules: true adds the new view to root, false uses
        // root only to build its layout parameters.
        return (SettingsLayoutBinding)inflateInternal(inflater, R.layout.settings_layout, root, attachToRoot, component);
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater)}
     */
    @Deprecated
    @NonNull
    public static SettingsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (SettingsLayoutBinding)inflateInternal(inflater, R.layout.settings_layout, null, false, component);
    }
}
