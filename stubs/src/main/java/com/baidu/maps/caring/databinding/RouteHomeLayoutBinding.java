// Generated-code stand-in: the data-binding class the build tools would generate for route_home_layout.xml.
package com.baidu.maps.caring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.maps.caring.R;

public abstract class RouteHomeLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView routeHistoryClear;

    @NonNull
    public final android.widget.LinearLayout routeHistoryContainer;

    @NonNull
    public final android.widget.ImageView routeHomeBack;

    @NonNull
    public final android.widget.ScrollView routeHomeScroll;

    @NonNull
    public final android.widget.TextView routeHomeSearchBtn;

    @NonNull
    public final com.baidu.baidumaps.voice2.view.VoiceImageView routeHomeVoice;

    @NonNull
    public final android.widget.LinearLayout routeInputContainer;

    @NonNull
    public final android.widget.LinearLayout routeTypeContainer;

    protected RouteHomeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.TextView routeHistoryClear, android.widget.LinearLayout routeHistoryContainer, android.widget.ImageView routeHomeBack, android.widget.ScrollView routeHomeScroll, android.widget.TextView routeHomeSearchBtn, com.baidu.baidumaps.voice2.view.VoiceImageView routeHomeVoice, android.widget.LinearLayout routeInputContainer, android.widget.LinearLayout routeTypeContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.routeHistoryClear = routeHistoryClear;
        this.routeHistoryContainer = routeHistoryContainer;
        this.routeHomeBack = routeHomeBack;
        this.routeHomeScroll = routeHomeScroll;
        this.routeHomeSearchBtn = routeHomeSearchBtn;
        this.routeHomeVoice = routeHomeVoice;
        this.routeInputContainer = routeInputContainer;
        this.routeTypeContainer = routeTypeContainer;
    }

    @NonNull
    public static RouteHomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return (RouteHomeLayoutBinding) inflateInternal(inflater, R.layout.route_home_layout, null, false,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RouteHomeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return (RouteHomeLayoutBinding) inflateInternal(inflater, R.layout.route_home_layout, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    /**
     * Only the default component is offered; generated binding classes also have inflate and bind
     * overloads that take a component object.
     */
    public static RouteHomeLayoutBinding bind(@NonNull View view) {
        return (RouteHomeLayoutBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.route_home_layout);
    }
}
