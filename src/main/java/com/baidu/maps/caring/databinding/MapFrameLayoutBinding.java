/*
 * Declares the typed view fields of one layout and the static factories that inflate or bind it.
 * Every factory passes the same layout id to ViewDataBinding, which chooses the concrete binding
 * class registered for that layout, and casts the result to this type. The overloads without a
 * component use DataBindingUtil's default component and delegate to the deprecated ones. The
 * constructor forwards the component, root and observable-field count to ViewDataBinding and
 * stores the nine views, which a subclass supplies already cast.
 */
package com.baidu.maps.caring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.baidu.baidumaps.base.HomeMapLayout;

public abstract class MapFrameLayoutBinding extends ViewDataBinding {

    /**
     * Wraps a view tree that was already inflated from this layout, using the default component,
     * instead of inflating a new one.
     */
    public static MapFrameLayoutBinding bind(@NonNull View root) {
        return bind(root, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToRoot is false, root only supplies layout parameters and the new view is not
     * added to it.
     */
    @NonNull
    public static MapFrameLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MapFrameLayoutBinding bind(@NonNull View root, @Nullable Object dataBindingComponent) {
        // ViewDataBinding.bind looks up the binding class for this layout id and builds it around
        // the given root. The cast assumes that class extends this one.
        return (MapFrameLayoutBinding)ViewDataBinding.bind(dataBindingComponent, root, 2131558690);
    }

    @Deprecated
    @NonNull
    public static MapFrameLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object dataBindingComponent) {
        return (MapFrameLayoutBinding)ViewDataBinding.inflateInternal(inflater, 2131558690, root, attachToRoot, dataBindingComponent);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root view
     * to a hierarchy itself.
     */
    @NonNull
    public static MapFrameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MapFrameLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object dataBindingComponent) {
        return (MapFrameLayoutBinding)ViewDataBinding.inflateInternal(inflater, 2131558690, (ViewGroup)null, false, dataBindingComponent);
    }

    // views
    @NonNull
    public final android.widget.LinearLayout bottomPanel;
    @NonNull
    public final HomeMapLayout homeMapLayout;
    @NonNull
    public final android.widget.LinearLayout homeVoiceBtn;
    @NonNull
    public final View mapFramePanel;
    @NonNull
    public final View searchBox;
    @NonNull
    public final com.baidu.mapframework.widget.EmptyTopLayout topEmpty;
    @NonNull
    public final android.widget.LinearLayout userHeadIcon;
    @NonNull
    public final android.widget.ImageView voiceIcon;
    @NonNull
    public final android.widget.TextView voiceText;

    /**
     * _localFieldCount sizes ViewDataBinding's table of observed fields. The subclass passes 0, so
     * no observable field is watched and no field-change callback is expected.
     */
    protected MapFrameLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout bottomPanel
        , HomeMapLayout homeMapLayout
        , android.widget.LinearLayout homeVoiceBtn
        , View mapFramePanel
        , View searchBox
        , com.baidu.mapframework.widget.EmptyTopLayout topEmpty
        , android.widget.LinearLayout userHeadIcon
        , android.widget.ImageView voiceIcon
        , android.widget.TextView voiceText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomPanel = bottomPanel;
        this.homeMapLayout = homeMapLayout;
        this.homeVoiceBtn = homeVoiceBtn;
        this.mapFramePanel = mapFramePanel;
        this.searchBox = searchBox;
        this.topEmpty = topEmpty;
        this.userHeadIcon = userHeadIcon;
        this.voiceIcon = voiceIcon;
        this.voiceText = voiceText;
    }
}
