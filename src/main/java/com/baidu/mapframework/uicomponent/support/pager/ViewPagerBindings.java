package com.baidu.mapframework.uicomponent.support.pager;

import androidx.databinding.BindingAdapter;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mapframework.uicomponent.LifecycleObserver;
import com.baidu.mapframework.uicomponent.manage.UIComponentManager;

public class ViewPagerBindings {

    /**
     * Data binding calls this on every pass in which either attribute changes.
     */
    @BindingAdapter({"android:manager", "android:pages"})
    public static void bindPagerAdapter(ViewPager viewPager, ObservableField<UIComponentManager> manager, ObservableArrayList<LifecycleObserver> pages) {
        // The adapter is created again when another page list is supplied; a later manager alone
        // is ignored. A null manager or list leaves the pager without an adapter until a later pass.
        if((viewPager.getAdapter() == null || ((ObservablePagerAdapter) viewPager.getAdapter()).items != pages)
                && manager != null && manager.get() != null && pages != null) {
            viewPager.setAdapter(new ObservablePagerAdapter(manager.get(), pages));
        }
    }
}
