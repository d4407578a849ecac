/*
 * Bridges a ViewPager to a UIComponentManager. instantiateItem asks the subclass's getItem for a
 * component, registers it with the manager under the pager container and returns that component as
 * the page key. destroyItem hands the same key back to removeComponent, and isViewFromObject
 * matches a key to a page by its view.
 */
package com.baidu.mapframework.uicomponent.support.pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.baidu.mapframework.uicomponent.LifecycleObserver;
import com.baidu.mapframework.uicomponent.manage.UIComponentManager;

/**
 * Pages are LifecycleObserver components whose lifecycle belongs to the given UIComponentManager.
 * Subclasses supply each page through getItem.
 */
public abstract class ManagedPagerAdapter extends PagerAdapter {

    private final UIComponentManager manager;

    public ManagedPagerAdapter(UIComponentManager manager) {
        this.manager = manager;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        manager.removeComponent(((LifecycleObserver) object));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LifecycleObserver component = getItem(position);
        manager.addComponent(container, component);
        return component;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches by reference, so a component's getView must return the same view instance on
        // each call for its page to be recognized.
        return ((LifecycleObserver) object).getView() == view;
    }

    public abstract LifecycleObserver getItem(int position);
}
