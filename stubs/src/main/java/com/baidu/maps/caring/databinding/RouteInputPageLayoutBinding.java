// Generated-code stand-in: the data-binding class the build tools would generate for route_input_page_layout.xml (no views with ids).
package com.baidu.maps.caring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.maps.caring.R;

public abstract class RouteInputPageLayoutBinding extends ViewDataBinding {
    protected RouteInputPageLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static RouteInputPageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return (RouteInputPageLayoutBinding) inflateInternal(inflater, R.layout.route_input_page_layout, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    public static RouteInputPageLayoutBinding bind(@NonNull View view) {
        return (RouteInputPageLayoutBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.route_input_page_layout);
    }
}
