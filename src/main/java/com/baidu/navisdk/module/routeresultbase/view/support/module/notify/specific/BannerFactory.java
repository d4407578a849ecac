/*
 * Builds a notification banner inside a given container; implementations may return null when they
 * cannot build one.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.notify.specific;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.baidu.navisdk.module.routeresultbase.view.support.module.notify.NotifyItem;

public interface BannerFactory {
    @Nullable
    NotifyItem createBanner(Context context, ViewGroup container);
}
