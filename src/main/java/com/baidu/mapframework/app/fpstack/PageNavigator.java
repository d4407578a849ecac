/*
 * Keeps a task's pages in pageStack and mirrors each change into one fragment transaction, so the
 * stack's top is always the fragment that is shown and allowed to resume. navigateTo and goBack
 * each build a transaction, commit it without waiting, update the stack and then call
 * onTransition. onTransition applies orientation and status bar style, then notifies the layer
 * transition, the page log and TaskManager's listeners. removePage and clear change the stack and
 * fragments with no transition. setContainerActivity and setContainerIds must be called before the
 * first navigation, since every transaction goes through the activity's fragment manager.
 */
package com.baidu.mapframework.app.fpstack;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.baidu.mapframework.app.map.LayerInterface;
import com.baidu.mapframework.common.util.DeviceHelper;

import java.util.HashSet;
import java.util.Set;
import java.util.Stack;

/**
 * Shows a task's pages as fragments: the top page of the stack is shown and resumed, the others are
 * hidden and paused.
 * Full-screen pages go in the main container, the others in the bottom one.
 */
public class PageNavigator {
    /**
     * Pages of these types stay when the history is cut back; they go only by back or clear.
     */
    private static final Set<Class<?>> persistTypes = new HashSet<>();

    /**
     * navigateTo removes a page before pushing it, so each page sits here at most once.
     */
    private final Stack<Page> pageStack = new Stack<>();
    /**
     * Handed to every page this navigator creates.
     */
    private final Task task;
    private FragmentActivity activity;
    private ViewGroup pageContainer;
    private int mainContainerId;
    private int bottomContainerId;
    /**
     * Package-visible and set from outside; while null, transitions skip the layer step.
     */
    LayerInterface.LayerTransition layerTransition;

    public PageNavigator(Task task) {
        this.task = task;
    }

    /**
     * The set is static, so registered types apply to every navigator, and a type given twice is
     * kept once. removePage matches the page's exact class, so subclasses are not covered.
     */
    public static void registerPersistPageTypes(Class<?>... types) {
        for (Class<?> type : types) {
            persistTypes.add(type);
        }
    }

    public void setContainerIds(int mainId, int bottomId) {
        mainContainerId = mainId;
        bottomContainerId = bottomId;
    }

    public void setContainerActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setPageContainer(ViewGroup container) {
        pageContainer = container;
    }

    public ViewGroup getPageContainer() {
        return pageContainer;
    }

    public Stack<Page> getPageStack() {
        return pageStack;
    }

    /**
     * Null on an empty stack; the cast requires every stacked Page to be a BasePage.
     */
    private BasePage top() {
        return pageStack.isEmpty() ? null : (BasePage) pageStack.peek();
    }

    /**
     * Scans from the top down, so the newest match wins. The class name must match exactly, and
     * TextUtils.equals lets a null tag match only a null tag.
     */
    private BasePage find(String pageClsName, String pageTag) {
        for (int i = pageStack.size() - 1; i >= 0; i--) {
            BasePage page = (BasePage) pageStack.get(i);
            if (page.getClass().getName().equals(pageClsName) && TextUtils.equals(page.getPageTag(), pageTag)) {
                return page;
            }
        }
        return null;
    }

    /**
     * Shows the page of that class and tag: one already in the stack moves to the top, else a new
     * one is made with the given class loader. Returns false when the class can't be made.
     */
    public boolean navigateTo(ClassLoader loader, String pageClsName, String pageTag, Bundle args) {
        BasePage from = top();
        BasePage page = find(pageClsName, pageTag);
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        if (page == null) {
            try {
                // Needs a public no-argument constructor. Any failure, including a class that is
                // not a BasePage, returns false and leaves the stack unchanged.
                page = (BasePage) loader.loadClass(pageClsName).newInstance();
            } catch (Exception e) {
                return false;
            }
            page.setPageTag(pageTag);
            page.setArguments(args);
            page.setTask(task);
            setAnimations(ft, page);
            // add, not replace, keeps the pages below attached, only hidden.
            ft.add(page.supportFullScreen() ? mainContainerId : bottomContainerId, page);
        } else {
            // Pushed again below, so a reopened page moves to the top.
            pageStack.remove(page);
            // A fragment's arguments can't be replaced once its state is saved, so then args is
            // ignored and the old arguments stay.
            if (args != null && !page.isStateSaved()) {
                page.setArguments(args);
            }
            setAnimations(ft, page);
            // the page on top, opened again with new arguments: it pauses and resumes to take them
            if (page == from) {
                activity.getSupportFragmentManager().beginTransaction().setMaxLifecycle(page, Lifecycle.State.STARTED)
                        .commitNowAllowingStateLoss();
            }
            ft.setMaxLifecycle(page, Lifecycle.State.RESUMED);
        }
        // Marks a forward arrival; goBack sets the flag true on the page it returns to.
        page.setNavigateBack(false);
        // Skipped when the page was already on top, so it isn't hidden right after being shown.
        // Capping the covered page at STARTED pauses it.
        if (from != null && from != page) {
            ft.hide(from).setMaxLifecycle(from, Lifecycle.State.STARTED);
        }
        ft.show(page);
        ft.commitAllowingStateLoss();
        // The stack changes at once, while the committed transaction runs later on the main
        // thread.
        pageStack.push(page);
        onTransition(from, page);
        return true;
    }

    /**
     * Closes the top page and shows the one below with the arguments passed back. Returns false
     * when no page is below.
     */
    public boolean goBack(Bundle bundle) {
        // With one page or none there is nothing to return to, so the root page is never popped
        // here.
        if (pageStack.size() < 2) {
            return false;
        }
        BasePage from = (BasePage) pageStack.pop();
        BasePage to = top();
        // Notified before its fragment is removed.
        from.onGoBack();
        to.setNavigateBack(true);
        to.setBackwardArguments(bundle);
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        // The leaving page's animations play on its removal.
        setAnimations(ft, from);
        // The page below was hidden and capped at STARTED when a page was opened over it; show
        // plus RESUMED undoes both.
        ft.remove(from).show(to).setMaxLifecycle(to, Lifecycle.State.RESUMED).commitAllowingStateLoss();
        onTransition(from, to);
        // Called last, after orientation and listeners are updated, with the same bundle stored by
        // setBackwardArguments.
        to.onBackFromOtherPage(bundle);
        return true;
    }

    /**
     * Takes the page of that class and tag out of the stack without showing another one.
     * Persistent pages stay.
     */
    public void removePage(String pageClsName, String pageTag) {
        BasePage page = find(pageClsName, pageTag);
        // An unknown page, or one whose exact class is registered as persistent, is left alone.
        if (page == null || persistTypes.contains(page.getClass())) {
            return;
        }
        pageStack.remove(page);
        activity.getSupportFragmentManager().beginTransaction().remove(page).commitAllowingStateLoss();
    }

    public void clear() {
        // Without an activity there is no fragment manager to use, but the stack is still emptied
        // below.
        if (activity != null && !pageStack.isEmpty()) {
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            for (Page page : pageStack) {
                ft.remove((BasePage) page);
            }
            ft.commitAllowingStateLoss();
        }
        pageStack.clear();
    }

    private static void setAnimations(FragmentTransaction ft, BasePage page) {
        int[] anim = page.getCustomAnimations();
        // Used only as four ids in setCustomAnimations' order: enter, exit, pop enter, pop exit.
        // Null or any other length keeps the default animations.
        if (anim != null && anim.length == 4) {
            ft.setCustomAnimations(anim[0], anim[1], anim[2], anim[3]);
        }
    }

    /**
     * Applies the shown page's orientation and status bar style, then tells the layers, the page
     * log and the stack listeners.
     */
    private void onTransition(BasePage from, BasePage to) {
        if (to.shouldOverrideRequestedOrientation()) {
            activity.setRequestedOrientation(to.getDefaultRequestedOrientation());
        }
        // Light status bar mode is requested only for the BLACK page style.
        DeviceHelper.setStatusBarLightMode(activity.getWindow(), to.pageStyle() == Page.PageStyle.BLACK);
        if (layerTransition != null) {
            layerTransition.onLayerTransition(from, to);
        }
        // Reopening the top page changes no page, so it is not logged.
        if (from != to) {
            PageLogHelper.nav(to, from);
        }
        // a page change inside the task activity, not a new task pushed
        TaskManagerFactory.getTaskManager().notifyPageStackChanged(false);
    }
}
