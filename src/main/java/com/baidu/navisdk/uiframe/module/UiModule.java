/*
 * The module is its own LifecycleOwner through a private registry, and only onRelease moves that
 * registry, straight to DESTROYED. Subclasses override only the hooks they need: tags, preload and
 * load, back press, activity results, messages, and animators and callbacks for state machine
 * transitions. The defaults do nothing or return false, null, zero or an empty list.
 */
package com.baidu.navisdk.uiframe.module;

import android.animation.Animator;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.baidu.navisdk.framework.statemachine.State;
import com.baidu.navisdk.framework.statemachine.StateMachine;

import java.util.ArrayList;
import java.util.List;

/**
 * One lazily loaded piece of UI: its view comes from createView(), from getViewId() under the
 * group's view, or from inflating getLayoutId(), and is added to the container.
 */
public abstract class UiModule<C> implements LifecycleOwner, LifecycleObserver {

    protected final C context;
    public View rootView;
    public ViewGroup container;
    /**
     * Created with this before subclass fields are set; the registry starts in the INITIALIZED
     * state.
     */
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

    public UiModule(C context) {
        this.context = context;
    }

    public abstract String getFuncName();

    public C getContext() {
        return context;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public int getLayoutId() {
        return 0;
    }

    public int getViewId() {
        return 0;
    }

    public int getContainerId() {
        return 0;
    }

    public View createView() {
        return null;
    }

    public boolean isPreload() {
        return false;
    }

    /**
     * Both tag getters default to null, so check for null before passing them to containsTag.
     */
    public String[] getLoadTags() {
        return null;
    }

    public String[] getPreloadTags() {
        return null;
    }

    public void onPreload() {
    }

    public void onLoaded() {
    }

    /**
     * Overrides must call super, or observers never see DESTROYED.
     */
    protected void onRelease() {
        lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public boolean onBackPressed() {
        return false;
    }

    public void handleMessage(@NonNull Message msg) {
    }

    public List<Animator> createEnterAnimators(State ruleLeave, State ruleEnter, State ruleCurrent, long speed, StateMachine.Pathway pathway) {
        // A new mutable list on each call, so callers may add their own animators to it.
        return new ArrayList<>();
    }

    public List<Animator> createExitAnimators(State ruleLeave, State ruleEnter, State ruleCurrent, long speed, StateMachine.Pathway pathway) {
        return new ArrayList<>();
    }

    public void onTransitionStart(State ruleLeave, State ruleEnter, State ruleCurrent, StateMachine.Pathway pathway) {
    }

    public void onTransitionEnd(State ruleLeave, State ruleEnter, State ruleCurrent, StateMachine.Pathway pathway) {
    }

    public void onStateChanged(State ruleLeave, State ruleEnter, State ruleCurrent, StateMachine.Pathway pathway) {
    }

    /**
     * tags must not be null or the loop throws; null entries are skipped, so {a, null, b} with b
     * gives true.
     */
    protected static boolean containsTag(String[] tags, String tag) {
        for (String t : tags) {
            if (t != null && t.equals(tag)) {
                return true;
            }
        }
        return false;
    }
}
