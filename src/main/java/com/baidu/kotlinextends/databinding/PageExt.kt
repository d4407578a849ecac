/*
 * Gives a BasePage a lazily inflated data binding, built the same way ComponentExt builds one for
 * BaseComponent. The first read of value inflates layoutId with the page's context, detached from
 * any parent. It passes the binding to onCreateCallback and caches it for every later read.
 */
@file:JvmName("PageExt")

package com.baidu.kotlinextends.databinding

import android.view.LayoutInflater
import androidx.annotation.LayoutRes
import androidx.annotation.UiThread
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.baidu.mapframework.app.fpstack.BasePage

/**
 * 页面扩展
 */

/******************
 *  ViewDataBinding 相关
 ******************/
@UiThread
fun <T : ViewDataBinding> BasePage.viewDataBindingLazy(
    @LayoutRes layoutId: Int,
    onCreateCallback: ((binding: T) -> Unit)? = null
): Lazy<T> {
    return object : Lazy<T> {
        private var mLazyVal: T? = null

        override val value: T
            get() {
                // Inflation happens only once, and isInitialized turns true only after this branch
                // has run.
                if (mLazyVal == null) {
                    mLazyVal = DataBindingUtil.inflate(
                        LayoutInflater.from(context), layoutId, null, false
                    )
                    // The callback sees the binding before it is returned, so setup code in it
                    // runs ahead of any caller's use.
                    onCreateCallback?.invoke(mLazyVal!!)
                }
                return mLazyVal!!
            }

        override fun isInitialized(): Boolean = mLazyVal != null
    }
}
