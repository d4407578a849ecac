/*
 * Observable view model that holds the component it belongs to, set by DataBindingHelper.
 */
package com.baidu.mapframework.uicomponent.mvvm;

import androidx.databinding.BaseObservable;

public abstract class BindableViewModel<C extends BaseComponent> extends BaseObservable {
    public C host;

    public void setHost(C host) {
        this.host = host;
    }
}
