/*
 * Manages a stack of layer pages shown one at a time inside a root ViewGroup of an Activity.
 * jumpPageWithArgs either unwinds the stack back to an existing page of the requested class, or
 * creates, pushes and attaches a new one. goBack and handleBackPressed pop the top page and
 * restore the one beneath it. Lifecycle calls keep a fixed order: background, exit, destroy when a
 * page leaves, and enter, foreground when it shows. After destroy sets the destroyed flag, jumps
 * are ignored and back requests go straight to the callback.
 */
package com.baidu.navisdk.page;

import static com.baidu.navisdk.util.common.NavLogger.PAGE;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.Stack;

/**
 * 页面管理内核
 *
 */
public class LayerManagerImpl implements LayerManager {

    private static final String TAG = "LayerManagerImpl";
    /**
     * Weak, so the manager does not keep the Activity alive; getActivity may return null.
     */
    private final WeakReference<Activity> activityRef;
    private final ViewGroup rootView;
    private final PageCallback callback;
    /**
     * The top of the stack is the visible page; Stack iterates from the bottom, so findPage
     * returns the oldest page of a class.
     */
    private final Stack<AbstractLayer> pageStack = new Stack<>();

    /**
     * Set only by destroy and never cleared.
     */
    private boolean destroyed;

    public LayerManagerImpl(Activity activity, View view, PageCallback callback) {
        if (!(view instanceof ViewGroup)) {
            throw new IllegalArgumentException("Layer's root view must be ViewGroup");
        }
        this.activityRef = new WeakReference<>(activity);
        this.rootView = (ViewGroup) view;
        this.callback = callback;
    }

    /**
     * attach指定页面的layerView到界面树，若已有父view则先从父view中移除
     * @param page 需要进行显示的页面
     */
    private void attachPage(AbstractLayer page) {
        View pageView = page.layerView;
        if (pageView == null) {
            return;
        }
        // addView fails on a view that already has a parent, so the view is removed first; this
        // also moves a re-attached page to the last child slot.
        if (pageView.getParent() != null) {
            ((ViewGroup) page.layerView.getParent()).removeView(page.layerView);
        }
        rootView.addView(page.layerView);
    }

    /**
     * 判定页面是否可以返回
     * @return 不可返回时，返回false，否则true
     */
    private boolean canGoBack() {
        if (PAGE.isDebugOpen()) {
            PAGE.logDebug(TAG, " canGoback?");
        }
        if (destroyed) {
            if (PAGE.isDebugOpen()) {
                PAGE.logDebug(TAG, "destroyed");
            }
            return false;
        }
        // At least two pages are needed so that popping leaves a page to reveal; with one page,
        // back is reported through the callback instead.
        if (pageStack == null || pageStack.size() <= 1) {
            if (PAGE.isDebugOpen()) {
                PAGE.logDebug(TAG, " no 2");
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * 弹出栈顶，并将结果回调出去
     * @param result 结果数据
     * @return true：已回调结果，false：没有回调
     */
    private boolean popTopPage(Bundle result) {
        // Also runs on an empty stack, in which case only the callback is invoked; returns false
        // whenever no callback was given.
        AbstractLayer topPage = pageStack.isEmpty() ? null : pageStack.pop();
        if (null != topPage) {
            topPage.performBackground();
            topPage.performExit();
            topPage.performDestroy();
        }
        if (null != callback) {
            callback.onPageResult(result);
            return true;
        }
        return false;
    }

    /**
     * 在页面堆栈中根据类名查找页面
     * @param pageClass 页面
     * @return 页面对应的界面
     */
    private AbstractLayer findPage(Class<?> pageClass) {
        if (pageStack.size() > 0) {
            for (AbstractLayer page : pageStack) {
                // Compares exact class names, so an instance of a subclass does not match the
                // requested class.
                if (TextUtils.equals(page.getClass().getName(), pageClass.getName())) {
                    return page;
                }
            }
        }
        return null;
    }

    /**
     * 从rootview上将page的layerView移除下来
     * @param page 需要从主界面移除的页面
     */
    private void detachPage(AbstractLayer page) {
        rootView.removeView(page.layerView);
    }

    @Override
    public void onBackFromOtherPage(Bundle result) {
        // Delivers a result from outside this manager to the visible page only.
        AbstractLayer topPage = getTopLayer();
        if (topPage != null) {
            topPage.onBackFromOtherPage(result);
        }
    }

    @Override
    @Nullable
    public Activity getActivity() {
        return activityRef.get();
    }

    @Override
    public boolean handleBackPressed() {
        if (destroyed) {
            if (PAGE.isDebugOpen()) {
                PAGE.logDebug(TAG, "onbp destroyed");
            }
            return false;
        }
        AbstractLayer topPage = getTopLayer();
        if (PAGE.isDebugOpen()) {
            if (topPage != null) {
                PAGE.logDebug(TAG, " onBackPressed " + topPage.getClass().getSimpleName());
            } else {
                PAGE.logDebug(TAG, " onBackPressed null");
            }
        }
        //处理backpressed事件
        if (topPage != null && topPage.onBackPressed()) {
            return true;
        }
        return goBack(null);
    }

    @Override
    public void onDestroyView() {
        AbstractLayer topPage = getTopLayer();
        if (topPage != null) {
            // Only exits the top page; the stack and views are left as they are.
            topPage.performExit();
        }
    }

    @Override
    public void destroy() {
        destroyed = true;
        // Tears pages down from top to bottom, then removeAllViews clears whatever views remain
        // attached.
        while (pageStack.size() > 0) {
            AbstractLayer topPage = pageStack.pop();
            if (null != topPage) {
                topPage.performBackground();
                topPage.performExit();
                topPage.performDestroy();
            }
        }

        rootView.removeAllViews();
    }

    @Override
    public void jumpPage(Class<?> pageClass) {
        jumpPageWithArgs(pageClass, null);
    }

    @Override
    public void jumpPageWithArgs(Class<?> pageClass, Bundle args) {
        if (PAGE.isDebugOpen()) {
            PAGE.logDebug(TAG, " show " + pageClass);
        }
        if (destroyed) {
            if (PAGE.isDebugOpen()) {
                PAGE.logDebug(TAG, "show destroyed");
            }
            return;
        }
        AbstractLayer page = findPage(pageClass);
        // Example: stack [A, B, C] and a jump to A pops C, then B, detaching and destroying each;
        // A is re-attached with its existing view and gets args through performRelaunch.
        if (page != null) { //找到堆栈中对应的界面，则直接恢复到该界面
            if (page != getTopLayer()) {
                // page came from the stack, so the loop stops when it reaches the top.
                while (pageStack.peek() != page && pageStack.size() > 0) { //循环放出页面
                    AbstractLayer removePage = pageStack.pop();
                    detachPage(removePage);
                    removePage.performBackground();
                    removePage.performExit();
                    removePage.performDestroy();
                }
            }
            attachPage(page);
            page.performEnter();
            page.performForeground();
            page.performRelaunch(args);
        } else {
            page = createPage(pageClass);
            // createPage returns null when reflection fails; the stack is then left unchanged.
            if (page == null) {
                if (PAGE.isDebugOpen()) {
                    PAGE.logDebug(TAG, " page == null");
                }
                return;
            }
            AbstractLayer top = getTopLayer();
            // The covered page is detached and exited but not destroyed, so goBack can restore it
            // with its existing view.
            if (top != null) {
                detachPage(top);
                top.performBackground();
                top.performExit();
            }
            // Pushed before its view is created, so getTopLayer already returns the new page
            // during performCreateView.
            pageStack.push(page);

            View pageView = page.performCreateView(
                    LayoutInflater.from(rootView.getContext()), args);
            page.performViewCreated(pageView, args);

            attachPage(page);

            page.performEnter();
            page.performForeground();
        }
    }

    @Override
    public boolean goBack(Bundle result) {
        if (PAGE.isDebugOpen()) {
            if (result != null) {
                PAGE.logDebug(TAG, "goBack " + result);
            } else {
                PAGE.logDebug(TAG, "goBack");
            }
        }
        if (destroyed) {
            if (PAGE.isDebugOpen()) {
                PAGE.logDebug(TAG, "destroyed");
            }
            // When destroyed, or with one page left, no page is restored; the result goes to
            // popTopPage, which returns true only if a callback exists.
            return popTopPage(result);
        }
        if (!canGoBack()) {
            if (PAGE.isDebugOpen()) {
                PAGE.logDebug(TAG, "can not go back");
            }
            return popTopPage(result);
        }
        AbstractLayer popPage = pageStack.pop();
        if (popPage != null) {
            detachPage(popPage);
            popPage.performBackground();
            popPage.performExit();
            popPage.performDestroy();
        }
        if (pageStack.isEmpty()) {
            return popTopPage(result);
        }

        AbstractLayer topPage = pageStack.peek();
        if (topPage == null) {
            return popTopPage(result);
        }

        attachPage(topPage);
        // Example: stack [A, B] and goBack(bundle) destroys B, re-attaches A and hands it the
        // bundle before enter and foreground; returns true.
        topPage.performBackFromOther(result);
        topPage.performEnter();
        topPage.performForeground();

        return true;
    }

    /**
     * 根据指定页面生成对应的实例
     * @param pClass 页面类
     * @return 页面实例
     */
    public AbstractLayer createPage(Class<?> pClass) {
        AbstractLayer page = null;
        try {
            // Needs an accessible no-argument constructor; any failure, including a class that is
            // not an AbstractLayer, is caught and null is returned.
            page = (AbstractLayer) pClass.newInstance();
            // context and layerManager are set before any perform call reaches the page.
            page.context = rootView.getContext();
            page.layerManager = this;
        } catch (Exception e) {
            if (PAGE.isLogOpen()) {
                e.printStackTrace();
                PAGE.logException("LayerManagerImpl-create ", e);
            }
        }
        return page;
    }

    @Nullable
    @Override
    public AbstractLayer getTopLayer() {
        // Checks size first because Stack.peek throws on an empty stack.
        return pageStack.size() == 0 ? null : pageStack.peek();
    }

    @Override
    public void pause() {
        // Only the visible page is moved to the background; covered pages have already been sent
        // there.
        AbstractLayer topPage = getTopLayer();
        if (topPage != null) {
            topPage.performBackground();
        }
    }

    @Override
    public void resume() {
        AbstractLayer topPage = getTopLayer();
        if (topPage != null) {
            topPage.performForeground();
        }
    }
}
