package com.baidu.mapframework.uicomponent.mvvm;

import androidx.databinding.BaseObservable;

/**
 * Observable data of a component, bound into its layout.
 */
public class MvvmModel<C extends BaseComponent> extends BaseObservable {
}
