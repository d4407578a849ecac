/*
 * Picks which fetched remote components should be downloaded. Entries are sorted with
 * VersionDescComparator and kept only when both ComponentMatcher, built from the installed
 * components, and DownloadNetworkPolicy accept them.
 */
package com.baidu.mapframework.component3.update.task;

import android.content.Context;

import androidx.annotation.NonNull;

import com.baidu.mapframework.component3.manager.Component;
import com.baidu.mapframework.component3.update.RemoteComponent;

import java.util.Collections;
import java.util.LinkedList;

import app.component.update.ComponentMatcher;
import app.component.update.DownloadNetworkPolicy;
import app.component.update.VersionDescComparator;

/**
 * 更新过滤链
 */
public class UpdateFilterChain {
    private final ComponentMatcher installedFilter;
    private final DownloadNetworkPolicy signFilter;
    private final VersionDescComparator comparator = new VersionDescComparator();

    public UpdateFilterChain(@NonNull Context context,
                             @NonNull LinkedList<Component> components) {
        this.installedFilter = new ComponentMatcher(components);
        this.signFilter = new DownloadNetworkPolicy(context);
    }

    @NonNull
    public LinkedList<RemoteComponent> filter(@NonNull LinkedList<RemoteComponent> components) {
        LinkedList<RemoteComponent> result = new LinkedList<>();

        // 把版本号高的放在前边
        Collections.sort(components, comparator);
        // Collections.sort reorders the caller's list in place, and the result keeps that order.
        // Because of the &&, shouldDownload is asked only about entries that needsUpdate accepts.
        for (RemoteComponent remote : components) {
            // 筛选安装过的和需要下载的
            if (installedFilter.needsUpdate(remote) && signFilter.shouldDownload(remote)) {
                result.add(remote);
            }
        }

        return result;
    }
}
