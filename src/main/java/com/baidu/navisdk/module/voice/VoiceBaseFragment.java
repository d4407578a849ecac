/*
 * Base fragment for voice pages that wires an optional VoiceCallback and ApplicationProxy into
 * each page, builds its view once and then reuses it, and logs lifecycle steps. Pages are created
 * through Builder, which instantiates a subclass by reflection and injects the callback, listener
 * and arguments; createFragment passes this page's own three on to the next page. onCreateView
 * calls the subclass hooks createView and initViews only the first time, then returns the cached
 * rootView. A page returning from another one gets onBackFromOtherPage once setBackPending and
 * setBackBundle have been called and its view is next created; relaunch and postToMainThread move
 * work onto the main thread.
 */
package com.baidu.navisdk.module.voice;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import lb.ApplicationProxy;
import app.voice.VoiceCallback;

import com.baidu.navisdk.util.common.NavLogger;

/**
 * 语音页面的基类，处理回调及生命周期日志
 */
public abstract class VoiceBaseFragment extends Fragment {

    protected View rootView;
    protected static final String TAG = "voice_page-VoiceBaseFragment";
    /**
     * True from onCreate until onDestroy; read through isAlive.
     */
    private boolean alive = false;
    /**
     * Bound to the main looper when the fragment is constructed, so relaunch and postToMainThread
     * run their work on the main thread whatever thread calls them.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set from outside through setBackPending; onCreate resets it to false, and onViewCreated
     * consumes it and clears it together with backBundle.
     */
    private boolean backPending;
    private Bundle backBundle;

    public ApplicationProxy listener;

    /**
     * Only BLACK changes behaviour: applyStatusBarStyle gives every other value a light status
     * bar.
     */
    protected enum Theme {
        WHITE,
        BLACK,

    }



    public static final class Builder {
        private Bundle arguments;
        private VoiceCallback callback;
        private ApplicationProxy listener;
        /**
         * Creates the subclass through its no-argument constructor, then injects callback and
         * listener even when they are null; arguments are set only when non-null. Any failure,
         * such as a class without an accessible no-argument constructor, is caught and logged only
         * when error logging is on, and null is returned, so callers must check the result.
         */
        public <T extends VoiceBaseFragment> VoiceBaseFragment build(Class<T> fragmentClass) {
            VoiceBaseFragment fragment = null;
            try {
                fragment = fragmentClass.newInstance();
                fragment.setCallback(callback);
                fragment.setListener(listener);
                if(arguments != null) {
                    fragment.setArguments(arguments);
                }
            } catch (Exception e) {
                if(NavLogger.VOICE_PAGE.isErrorEnabled()) {
                    e.printStackTrace();
                    NavLogger.VOICE_PAGE.printException(TAG + "-create ", e);
                }
            }
            return fragment;
        }

        public Builder withArguments(Bundle arguments) {
            this.arguments = arguments;
            return this;
        }

        public Builder withCallback(VoiceCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder withListener(ApplicationProxy proxy) {
            this.listener = proxy;
            return this;
        }
    }
    public static Builder newBuilder() {
        return new Builder();
    }

    private void setListener(ApplicationProxy listener) {
        this.listener = listener;
    }

    /**
     * On API 23 and above, sets the light-status-bar flag for any theme other than BLACK and
     * clears it for BLACK, keeping the other DecorView flags as they were; below API 23 or with no
     * attached activity it does nothing.
     */
    private void applyStatusBarStyle() {
        int currentVersion = android.os.Build.VERSION.SDK_INT;
       Activity activity =  getActivity();
       if(activity == null) {
           return;
       }
       Window window = activity.getWindow();
        if (currentVersion >= Build.VERSION_CODES.M) {
            // 获取系统的 DecorView 的 flag 标识
            int flag = window.getDecorView().getSystemUiVisibility();
            if (getPageTheme() != Theme.BLACK) {
                flag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flag &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(flag);
        }

    }

    /**
     * The new page receives this page's own arguments Bundle, callback and listener; the result is
     * null when Builder fails.
     */
    protected  <T extends VoiceBaseFragment> VoiceBaseFragment createFragment(Class<T>  fragmentClass) {
        return newBuilder().withArguments(getArguments()).withCallback(callback).withListener(listener)
                .build(fragmentClass);
    }

    protected abstract View createView();

    /**
     * onRelaunched runs later on the main thread, not within this call, so this can be called from
     * any thread.
     */
    public void relaunch(final Bundle bundle) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onRelaunched(bundle);
            }
        });
    }

    /**
     * Does nothing when no callback was set.
     */
    public void sendCallbackResult(Bundle bundle) {
        if(callback != null) {
            callback.handleBundle(bundle);
        }
    }

    protected VoiceCallback callback;
    protected VoiceCallback getCallback() {
        return callback;
    }

    public ApplicationProxy getListener() {
        return listener;
    }

    public boolean isAlive() {
        return alive;
    }

    /**
     * Same null check as sendCallbackResult; the event code is forwarded unchanged.
     */
    public void sendCallbackEvent(int what, Bundle bundle) {
        if(callback != null) {
            callback.handleEvent(what, bundle);
        }
    }

    public String getPageName() { return null; }

    public void onRelaunched(Bundle args) {
        if(NavLogger.VOICE_PAGE.isInfoEnabled()) {
            if (args != null) {
                NavLogger.VOICE_PAGE.info(TAG, this.getClass().getSimpleName() + " onRelaunched " + args.toString());
            } else {
                NavLogger.VOICE_PAGE.info(TAG, this.getClass().getSimpleName() + " onRelaunched");
            }
        }
    }

    /**
     * 处理返回键，默认返回false，子类可重写
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * 其他页面返回的回调
     */
    public void onBackFromOtherPage(Bundle bundle) {
        if(NavLogger.VOICE_PAGE.isDebugEnabled()) {
            NavLogger.VOICE_PAGE.debug(TAG, this.getClass().getSimpleName() + " onBackFromOtherPage " + bundle);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(NavLogger.VOICE_PAGE.isInfoEnabled()) {
            NavLogger.VOICE_PAGE.info(TAG, this.getClass().getSimpleName() + " onCreate");
        }
        // Clearing backPending here means a pending-back flag set before onCreate is dropped; it
        // has to be set after creation to reach onViewCreated.
        backPending = false;
        alive = true;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(NavLogger.VOICE_PAGE.isInfoEnabled()) {
            NavLogger.VOICE_PAGE.info(TAG, this.getClass().getSimpleName() + " onCreateView");
        }
        // The listener is told on every view creation, including when the cached rootView is
        // reused.
        if(listener != null) {
            listener.onPageCreateView();
        }

        // Re-applied on each view creation so the status bar matches this page's theme whenever it
        // comes back into view.
        applyStatusBarStyle();

        // After the first creation the cached view is returned; createView and initViews are not
        // called again.
        if(rootView != null) {
            // A View can have only one parent, so the old container's children are all removed
            // before the view is handed back for reattachment.
            if(rootView.getParent() != null) {
                ((ViewGroup)rootView.getParent()).removeAllViews();
            }
            return rootView;
        }
        rootView = createView();
        if(rootView != null) {
            // Giving the root a click listener makes it clickable, so taps on blank areas are
            // consumed here instead of reaching views beneath the page.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //防止点击穿透
                }
            });
        }
        // Runs with whatever createView returned, including null.
        initViews(rootView);
        return rootView;
    }

    protected abstract void initViews(View rootView);

    /**
     * 主题，默认白色，可根据自己的需求，重写
     */

    public Theme getPageTheme() {
        // Returning BLACK instead makes applyStatusBarStyle clear the light status bar flag.
        return Theme.WHITE;
    }

    protected void postToMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        if(NavLogger.VOICE_PAGE.isInfoEnabled()) {
            NavLogger.VOICE_PAGE.info(TAG, this.getClass().getSimpleName() + " onDestroy");
        }
        alive = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(NavLogger.VOICE_PAGE.isInfoEnabled()) {
            NavLogger.VOICE_PAGE.info(TAG, this.getClass().getSimpleName() + " onDestroyView");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(NavLogger.VOICE_PAGE.isInfoEnabled()) {
            NavLogger.VOICE_PAGE.info(TAG, this.getClass().getSimpleName() + " onHiddenCHanged " + hidden);
        }
        // Hiding or showing the fragment is mapped onto onPause and onResume, so overrides of
        // those also run when the fragment is hidden or shown while it stays resumed.
        if(hidden) {
            onPause();
        } else {
            onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(NavLogger.VOICE_PAGE.isInfoEnabled()) {
            NavLogger.VOICE_PAGE.info(TAG, this.getClass().getSimpleName() + " onPause");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(NavLogger.VOICE_PAGE.isInfoEnabled()) {
            NavLogger.VOICE_PAGE.info(TAG, this.getClass().getSimpleName() + " onResume");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Delivery is posted to the current thread's looper, so onBackFromOtherPage runs after
        // view creation finishes; backPending and backBundle are cleared only once it has run.
        if(backPending) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    onBackFromOtherPage(backBundle);
                    backPending = false;
                    setBackBundle(null);
                }
            });
        }
    }

    public void setBackBundle(Bundle backBundle) {
        this.backBundle = backBundle;
    }

    public void setBackPending(boolean backPending) {
        this.backPending = backPending;
    }

    public void setCallback(VoiceCallback callback) {
        this.callback = callback;
    }
}
