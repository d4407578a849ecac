/*
 * Keeps the state of one event detail page in a single shared instance. setEventData or
 * handleEventDetails records the event id and arguments. createView then builds a title, content
 * and close-button layout, and either reuses cached details or fetches them. A fetched reply is
 * flattened into a Bundle, cached, shown, and passed to the host callback and to the
 * DataLoadCallback listener together with map bounds read from it. Back keys reach the host first,
 * and onDestroy hands the last details to the listener before it drops views and callbacks.
 */
package com.baidu.navisdk.module.ugc.eventdetails.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.navisdk.module.ugc.https.UgcHttpCallbacks;
import com.baidu.navisdk.module.ugc.https.UgcHttpClient;

import org.json.JSONObject;

import java.util.Iterator;

import geometry.MapBounds;
import panel.DataLoadCallback;

/**
 * 事件详情页：按事件 id 向服务端取详情并显示，关闭时通知宿主
 */
public class EventDetailsController {
    private static final EventDetailsController INSTANCE = new EventDetailsController();

    private String eventId;
    private Bundle args;
    private String action;
    /**
     * Stays View.NO_ID until createView records the id it also gives the root layout.
     */
    private int containerId = View.NO_ID;
    private int state;
    private DataLoadCallback listener;
    private EventDetailsControllerCallback callback;
    /**
     * Last fetched detail bundle; setEventData resets it to null, so a rebuild never shows data
     * from a previous event.
     */
    private Bundle details;
    private TextView titleView;
    private TextView contentView;

    public static EventDetailsController getInstance() {
        return INSTANCE;
    }

    /**
     * 记下要显示的事件；没有事件 id 时不处理
     */
    public static boolean handleEventDetails(String eventId, Bundle data) {
        if (TextUtils.isEmpty(eventId)) {
            return false;
        }
        // Always passes a null action, so an action set by an earlier setEventData call is
        // cleared.
        INSTANCE.setEventData(eventId, data, null);
        return true;
    }

    public void setEventData(String eventId, Bundle args, String action) {
        this.eventId = eventId;
        this.args = args;
        this.action = action;
        this.details = null;
    }

    /**
     * 建详情视图；rebuild（横竖屏切换）时沿用已取到的详情，否则重新请求
     */
    public View createView(Context context, final EventDetailsControllerCallback callback, int id, boolean rebuild) {
        // The callback and id are stored on the shared instance, so a later createView replaces
        // them, and close, back and data notifications then go to the newest host.
        this.callback = callback;
        this.containerId = id;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setId(id);
        titleView = new TextView(context);
        contentView = new TextView(context);
        Button closeButton = new Button(context);
        // The label goes through the host's localize, which by default returns the text unchanged.
        closeButton.setText(callback.localize("关闭"));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClose();
            }
        });
        root.addView(titleView);
        root.addView(contentView);
        root.addView(closeButton);
        // Cached details are reused only when rebuild is true and a fetch has already completed; a
        // rebuild before the first reply starts a new request.
        if (rebuild && details != null) {
            bindDetails(details);
        } else {
            // Only onComplete is overridden, so a failed fetch leaves the title and content empty
            // and notifies no one.
            fetchDetails(args, eventId, new EventDetailsCallback() {
                @Override
                public void onComplete(Bundle bundle) {
                    details = bundle;
                    bindDetails(bundle);
                    // This reads the field, not the captured parameter, so a reply that arrives
                    // after onDestroy has nulled the field skips the host.
                    if (EventDetailsController.this.callback != null) {
                        // The page type comes from the response's page field and falls back to 0
                        // when that field is absent or was not stored as an int.
                        EventDetailsController.this.callback.onEventData(bundle.getInt("page", 0), bundle);
                    }
                    if (listener != null) {
                        // The bounds argument is null when the response has no usable bound
                        // fields.
                        listener.onLoadDataDone(bundle, readBounds(bundle));
                    }
                }
            });
        }
        return root;
    }

    private void bindDetails(Bundle bundle) {
        // titleView is null after onDestroy, so a late reply updates only the cache; contentView
        // is always set together with titleView, so checking one is enough.
        if (titleView != null) {
            titleView.setText(bundle.getString("title"));
            contentView.setText(bundle.getString("content"));
        }
    }

    public static MapBounds readBounds(Bundle bundle) {
        MapBounds bounds = new MapBounds();
        bounds.top = readCoordinate(bundle, "usBoundTop");
        bounds.bottom = readCoordinate(bundle, "usBoundBottom");
        bounds.left = readCoordinate(bundle, "usBoundLeft");
        bounds.right = readCoordinate(bundle, "usBoundRight");
        // A missing or non-numeric side reads as -1.0; MapBounds.isValid decides whether the box
        // counts, and null is returned instead of an invalid box.
        return bounds.isValid() ? bounds : null;
    }

    private static double readCoordinate(Bundle bundle, String key) {
        Object value = bundle.get(key);
        // Any Number is accepted because fetchDetails stores whole numbers as int and other
        // numbers as double; for example, usBoundTop stored as int 5 reads as 5.0.
        return value instanceof Number ? ((Number) value).doubleValue() : -1.0d;
    }

    /**
     * 请求事件详情；服务端返回的字段按类型放进 bundle
     */
    public void fetchDetails(Bundle businessParams, final String eventId, final EventDetailsCallback callback) {
        UgcHttpClient.queryEventDetails(eventId, businessParams, new UgcHttpCallbacks.ReportResultListener() {
            @Override
            public void onSuccess(JSONObject responseData) {
                Bundle bundle = new Bundle();
                // event_id is put first, so a response field with the same key overwrites it.
                bundle.putString("event_id", eventId);
                if (responseData != null) {
                    Iterator<String> keys = responseData.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        Object value = responseData.opt(key);
                        // Checks go from narrow to wide: a Boolean stays boolean, an Integer stays
                        // int, any other Number (a Long such as 3000000000, or a Double) becomes
                        // double, and everything else, including nested objects, arrays and
                        // JSONObject.NULL, is stored as its string form.
                        if (value instanceof Boolean) {
                            bundle.putBoolean(key, (Boolean) value);
                        } else if (value instanceof Integer) {
                            bundle.putInt(key, (Integer) value);
                        } else if (value instanceof Number) {
                            bundle.putDouble(key, ((Number) value).doubleValue());
                        } else if (value != null) {
                            bundle.putString(key, String.valueOf(value));
                        }
                    }
                }
                // onComplete runs even when responseData is null, with a bundle that holds only
                // event_id.
                callback.onComplete(bundle);
            }

            @Override
            public void onFail(String errorMessage) {
                // The error message is dropped; callers only learn that the request failed.
                callback.onError();
            }
        });
    }

    public int getContainerId() {
        return containerId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTag() {
        return "EventDetails";
    }

    public void setListener(DataLoadCallback listener) {
        this.listener = listener;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public boolean onKeyEvent(int keyCode) {
        // The host sees every key first; only a back key it does not consume falls through to
        // onBack.
        if (callback != null && callback.onKeyEvent(keyCode)) {
            return true;
        }
        return keyCode == KeyEvent.KEYCODE_BACK && onBack();
    }

    /**
     * 允许返回时关闭详情
     */
    public boolean onBack() {
        // With no host attached, or a host that refuses back, the key is reported as not handled.
        if (callback == null || !callback.canGoBack()) {
            return false;
        }
        callback.onClose();
        return true;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * 告知 listener 面板已关，带上最后取到的详情
     */
    public void onDestroy() {
        if (listener != null) {
            // The listener receives null if no fetch completed. It is then cleared, so onDismiss
            // fires at most once until setListener is called again.
            listener.onDismiss(details);
            listener = null;
        }
        // Views and the host are dropped, but eventId, args and details are kept for the next
        // createView.
        callback = null;
        titleView = null;
        contentView = null;
    }

    /**
     * 详情页向宿主要的信息和通知；除 onClose 外都有缺省
     */
    public abstract static class EventDetailsControllerCallback {
        public Activity getActivity() {
            return null;
        }

        public int getDisplayMode() {
            return 0;
        }

        public String localize(String text) {
            return text;
        }

        public boolean isSimpleMode() {
            return false;
        }

        /**
         * Defaults to true, so back closes the details unless a host overrides it.
         */
        public boolean canGoBack() {
            return true;
        }

        public boolean isNaviActive() {
            return true;
        }

        public void onEventData(int pageType, Bundle data) {
        }

        public abstract void onClose();

        public boolean onKeyEvent(int keyCode) {
            return false;
        }
    }

    /**
     * fetchDetails 的结果
     */
    public abstract static class EventDetailsCallback {
        /**
         * Both methods are no-ops by default, so callers override only the outcome they care
         * about.
         */
        public void onComplete(Bundle bundle) {
        }

        public void onError() {
        }
    }
}
