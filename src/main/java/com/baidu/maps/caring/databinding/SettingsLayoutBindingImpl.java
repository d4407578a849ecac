/*
 * Implements the settings-screen binding. It keeps the model's logged-in state in sync with the
 * visibility of the account row, its shadow and the logout button, and routes clicks on nine views
 * to SettingsPresenter methods. Setters and observable callbacks only set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the object lock and
 * updates only the views whose inputs changed. Slot 0 observes the model and slot 1 its loggedIn
 * ObservableBoolean, which is re-registered on every pass that reads it.
 */
package com.baidu.maps.caring.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.maps.caring.R;

public class SettingsLayoutBindingImpl extends SettingsLayoutBinding implements com.baidu.maps.caring.generated.callback.ViewClickListener.ClickHandler {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views with no binding expression to their slots, 11 to 18, in the bindings
     * array so mapBindings can find them by id; slots 0 to 10 hold the bound views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_empty, 11);
        sViewsWithIds.put(R.id.setting_title, 12);
        sViewsWithIds.put(R.id.setting_divider, 13);
        sViewsWithIds.put(R.id.shadow_voice, 14);
        sViewsWithIds.put(R.id.shadow_system, 15);
        sViewsWithIds.put(R.id.shadow_checklist, 16);
        sViewsWithIds.put(R.id.shadow_third_party_checklist, 17);
        sViewsWithIds.put(R.id.shadow_about, 18);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * mapBindings walks root and gathers 19 views into an array indexed by slot, which the private
     * constructor then casts into the base-class fields.
     */
    public SettingsLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private SettingsLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the local field count: slot 0 for the model, slot 1 for its loggedIn flag. Each
        // bindings index must line up with the base-constructor parameter and the view type it is
        // cast to.
        super(bindingComponent, root, 2
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.view.View) bindings[13]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[14]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.baidu.mapframework.widget.EmptyTopLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[5]
            );
        // Resets the tags on bound views that were used to locate them during mapping.
        this.aboutPage.setTag(null);
        this.accountSetting.setTag(null);
        this.btnLogout.setTag(null);
        this.checkedlistSetting.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.settingTitleTv.setTag(null);
        this.settingsBack.setTag(null);
        this.shadowAccount.setTag(null);
        this.systemSetting.setTag(null);
        this.thirdPartyChecklistSetting.setTag(null);
        this.voiceSetting.setTag(null);
        // setRootTag links this binding to root, so a later lookup of the binding for that view
        // returns this instance.
        setRootTag(root);
        // listeners
        mCallback8 = new com.baidu.maps.caring.generated.callback.ViewClickListener(this, 8);
        mCallback6 = new com.baidu.maps.caring.generated.callback.ViewClickListener(this, 6);
        mCallback4 = new com.baidu.maps.caring.generated.callback.ViewClickListener(this, 4);
        mCallback2 = new com.baidu.maps.caring.generated.callback.ViewClickListener(this, 2);
        mCallback9 = new com.baidu.maps.caring.generated.callback.ViewClickListener(this, 9);
        mCallback7 = new com.baidu.maps.caring.generated.callback.ViewClickListener(this, 7);
        mCallback5 = new com.baidu.maps.caring.generated.callback.ViewClickListener(this, 5);
        mCallback3 = new com.baidu.maps.caring.generated.callback.ViewClickListener(this, 3);
        mCallback1 = new com.baidu.maps.caring.generated.callback.ViewClickListener(this, 1);
        // Schedules the first executeBindings, which installs the click listeners and computes the
        // initial visibility.
        invalidateAll();
    }

    /**
     * Bits of mDirtyFlags: 0x1 model set or changed, 0x2 model.loggedIn changed, 0x4 presenter
     * set, 0x8 full rebind. The flags are replaced, not ORed, because the 0x8 pass already does
     * everything the other bits would.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial -1 before the first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for unknown ids so the caller can report an unused variable; a value of the
     * wrong type fails with ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id 3 is the model, 4 the presenter
        if (3 == variableId) {
            setModel((com.baidu.baidumaps.setting.SettingsModel) variable);
        }
        else if (4 == variableId) {
            setPresenter((com.baidu.baidumaps.setting.SettingsPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.baidu.baidumaps.setting.SettingsModel Model) {
        // Moves the slot-0 listener from the previous model to the new one, or removes it when
        // Model is null, so notifications from the old model no longer arrive.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that property 3 changed, then schedules executeBindings.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * The presenter is not observed and no block in executeBindings tests bit 0x4, because clicks
     * read mPresenter at the moment they happen.
     */
    public void setPresenter(@Nullable com.baidu.baidumaps.setting.SettingsPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * ViewDataBinding calls this when an observable in a registered slot reports a change;
     * returning true makes it schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.baidu.baidumaps.setting.SettingsModel) object, fieldId);
            case 1 :
                return onChangeModelLogin((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Any fieldId other than 0 returns false and leaves the flags alone, since no expression here
     * reads a specific model property; loggedIn changes arrive through slot 1.
     */
    private boolean onChangeModel(com.baidu.baidumaps.setting.SettingsModel Model, int fieldId) {
        // field id 0 stands for a change of all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelLogin(androidx.databinding.ObservableBoolean ModelLogin, int fieldId) {
        // ObservableBoolean reports its changes with fieldId 0, so a set on loggedIn lands here
        // and sets bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the flags and zeroing them under the lock means a change arriving while this
        // method runs sets fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean modelLogin = null;
        boolean modelLoginGet = false;
        int rBooleanAnyBoolean = 0;
        com.baidu.baidumaps.setting.SettingsModel model = mModel;

        // 0xb is 0x1 | 0x2 | 0x8, so a new model, a loggedIn change or a full rebind recompute
        // visibility, while a presenter change alone (0x4) skips this block.
        if ((dirtyFlags & 0xbL) != 0) {



                if (model != null) {
                    // read model.loggedIn
                    modelLogin = model.loggedIn;
                }
                // Re-registers slot 1 on the loggedIn object of the current model and drops the
                // listener on any previous one; with a null model it passes null and only
                // unregisters.
                updateRegistration(1, modelLogin);


                // A null model or null loggedIn leaves modelLoginGet false, which hides the
                // account views. For example, loggedIn.get() returning true gives View.VISIBLE,
                // and false gives View.GONE.
                if (modelLogin != null) {
                    // read model.loggedIn.get()
                    modelLoginGet = modelLogin.get();
                }


                // read model.loggedIn.get() ? View.VISIBLE : View.GONE
                rBooleanAnyBoolean = ((modelLoginGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Listeners are installed only on a full rebind. The listener objects are final and read
        // mPresenter on each click, so swapping the presenter needs no reinstall.
        if ((dirtyFlags & 0x8L) != 0) {

            // Source ids by view: 1 back arrow, 2 title text, 3 account row, 4 voice row, 5 system
            // row, 6 checklist row, 7 third-party checklist row, 8 about row, 9 logout button.
            this.aboutPage.setOnClickListener(mCallback8);
            this.accountSetting.setOnClickListener(mCallback3);
            this.btnLogout.setOnClickListener(mCallback9);
            this.checkedlistSetting.setOnClickListener(mCallback6);
            this.settingTitleTv.setOnClickListener(mCallback2);
            this.settingsBack.setOnClickListener(mCallback1);
            this.systemSetting.setOnClickListener(mCallback5);
            this.thirdPartyChecklistSetting.setOnClickListener(mCallback7);
            this.voiceSetting.setOnClickListener(mCallback4);
        }
        // Applies one value to the account row, its shadow and the logout button so the three
        // appear and disappear together.
        if ((dirtyFlags & 0xbL) != 0) {

            this.accountSetting.setVisibility(rBooleanAnyBoolean);
            this.btnLogout.setVisibility(rBooleanAnyBoolean);
            this.shadowAccount.setVisibility(rBooleanAnyBoolean);
        }
    }

    // callbacks
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies mPresenter into a local before the null check, so a concurrent
        // setPresenter(null) cannot null it between the check and the call. With no presenter set,
        // the click does nothing.
        switch(sourceId) {
        case 1: {
            // localize variables for thread safety
            // presenter
            com.baidu.baidumaps.setting.SettingsPresenter presenter = mPresenter;
            // presenter != null
            boolean presenterJavaLangObjectNull = false;



            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {


                {
                    // The back arrow closes the page.
                    presenter.closePage();
                }
            }
            break;
        }
        case 2: {
            // presenter
            com.baidu.baidumaps.setting.SettingsPresenter presenter = mPresenter;
            // presenter != null
            boolean presenterJavaLangObjectNull = false;



            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {


                {
                    // Taps on the title text go to handleVersionClick.
                    presenter.handleVersionClick();
                }
            }
            break;
        }
        case 3: {
            // presenter
            com.baidu.baidumaps.setting.SettingsPresenter presenter = mPresenter;
            // presenter != null
            boolean presenterJavaLangObjectNull = false;



            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {


                {
                    // The account row calls logout directly, while the logout button (source 9)
                    // calls showLogoutConfirm.
                    presenter.logout();
                }
            }
            break;
        }
        case 4: {
            // presenter
            com.baidu.baidumaps.setting.SettingsPresenter presenter = mPresenter;
            // presenter != null
            boolean presenterJavaLangObjectNull = false;



            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {


                {
                    presenter.openVoiceSettings();
                }
            }
            break;
        }
        case 5: {
            // presenter
            com.baidu.baidumaps.setting.SettingsPresenter presenter = mPresenter;
            // presenter != null
            boolean presenterJavaLangObjectNull = false;



            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {


                {
                    presenter.openSystemSettings();
                }
            }
            break;
        }
        case 6: {
            // presenter
            com.baidu.baidumaps.setting.SettingsPresenter presenter = mPresenter;
            // presenter != null
            boolean presenterJavaLangObjectNull = false;



            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {


                {
                    // The checklist row opens the privacy page.
                    presenter.openPrivacyPage();
                }
            }
            break;
        }
        case 7: {
            // presenter
            com.baidu.baidumaps.setting.SettingsPresenter presenter = mPresenter;
            // presenter != null
            boolean presenterJavaLangObjectNull = false;



            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {


                {
                    // The third-party checklist row calls openCostShare.
                    presenter.openCostShare();
                }
            }
            break;
        }
        case 8: {
            // presenter
            com.baidu.baidumaps.setting.SettingsPresenter presenter = mPresenter;
            // presenter != null
            boolean presenterJavaLangObjectNull = false;



            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {


                {
                    presenter.openAboutPage();
                }
            }
            break;
        }
        case 9: {
            // presenter
            com.baidu.baidumaps.setting.SettingsPresenter presenter = mPresenter;
            // presenter != null
            boolean presenterJavaLangObjectNull = false;



            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {


                {
                    presenter.showLogoutConfirm();
                }
            }
            break;
        }
        }
    }
}
