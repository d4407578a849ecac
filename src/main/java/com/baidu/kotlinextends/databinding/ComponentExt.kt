/*
 * Gives a BaseComponent a lazily inflated data binding. The first read of value inflates layoutId
 * with the component's context, with no parent and no attaching. It then hands the new binding to
 * onCreateCallback and caches it, so later reads return that same instance.
 */
package com.baidu.kotlinextends.databinding

import android.view.LayoutInflater
import androidx.annotation.LayoutRes
import androidx.annotation.UiThread
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.baidu.mapframework.uicomponent.mvvm.BaseComponent

/******************
 *  ViewDataBinding 相关
 ******************/
@UiThread
fun <T : ViewDataBinding> BaseComponent.viewDataBindingLazy(
    @LayoutRes layoutId: Int,
    onCreateCallback: ((binding: T) -> Unit)? = null
): Lazy<T> {
    return object : Lazy<T> {
        /**
         * Stays null until the first read of value. There is no locking, so all access is meant to
         * stay on the UI thread, as the annotation marks.
         */
        private var mLazyVal: T? = null

        override val value: T
            get() {
                if (mLazyVal == null) {
                    mLazyVal = DataBindingUtil.inflate(
                        LayoutInflater.from(context), layoutId, null, false
                    )
                    // The callback runs before value returns, so it sets up the binding before any
                    // caller sees it, and it runs only once.
                    onCreateCallback?.invoke(mLazyVal!!)
                }
                return mLazyVal!!
            }

        override fun isInitialized(): Boolean = mLazyVal != null
    }
}
