// Generated-code stand-in: the data-binding class the build tools would generate for route_result_list_page.xml.
package com.baidu.maps.caring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.maps.caring.R;

public abstract class RouteResultListPageBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView routeListTitle;

    @NonNull
    public final android.widget.ImageView routeResultListBack;

    @NonNull
    public final android.widget.ListView routeResultLv;

    protected RouteResultListPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.TextView routeListTitle, android.widget.ImageView routeResultListBack, android.widget.ListView routeResultLv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.routeListTitle = routeListTitle;
        this.routeResultListBack = routeResultListBack;
        this.routeResultLv = routeResultLv;
    }

    @NonNull
    public static RouteResultListPageBinding inflate(@NonNull LayoutInflater inflater) {
        return (RouteResultListPageBinding) inflateInternal(inflater, R.layout.route_result_list_page, null, false,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RouteResultListPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return (RouteResultListPageBinding) inflateInternal(inflater, R.layout.route_result_list_page, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    public static RouteResultListPageBinding bind(@NonNull View view) {
        return (RouteResultListPageBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.route_result_list_page);
    }
}
