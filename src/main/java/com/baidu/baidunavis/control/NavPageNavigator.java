/*
 * Keeps a private back stack of BasePage fragments shown inside the route-guide screen and acts as
 * their Task so pages can navigate forward and back. Each navigate method obtains or builds a
 * page, showFragment replaces the container content and pushes it, and popPageAndShow removes the
 * top page and reshows the one beneath. The singleton shares pageStack, the pageMap instance cache
 * and a lazily resolved FragmentManager that is dropped whenever the stack empties or is cleared.
 * The route-guide fragment is told when the first page covers it and when the last page leaves.
 */
package com.baidu.baidunavis.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.SandboxActivity;

import com.baidu.baidunavis.page.BNRouteGuideFragment;
import com.baidu.baidunavis.tts.NaviTtsLogger;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.Page;
import com.baidu.mapframework.app.fpstack.Task;
import com.baidu.mapframework.app.fpstack.TaskManager;
import com.baidu.mapframework.component2.message.base.ComToken;
import com.baidu.mapframework.component3.platform.ComponentPlatform;
import com.baidu.navisdk.framework.FrameworkContext;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideControl;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Stack;

public class NavPageNavigator implements Task {
   private static final String TAG = "NavPageNavigator";
   /**
    * Top is the visible page; pushing a page already present moves it up instead of duplicating
    * it, which popPageAndShow relies on when it reshows the page beneath.
    */
   final NavPageNavigator.PageStack<BasePage> pageStack = new NavPageNavigator.PageStack<>();
   /**
    * Instance cache so repeated navigation reuses page objects; keys differ by path: createPage
    * uses the simple class name, getPage class name plus tag, showFragment the full class name.
    */
   final HashMap<String, BasePage> pageMap = new HashMap<>();
   private static volatile NavPageNavigator instance;
   /**
    * Resolved by getFragmentManager and reset to null when the stack empties or is cleared, so a
    * later route-guide fragment is picked up on the next navigation.
    */
   private FragmentManager fragmentManager = null;

   private void notifyRouteGuideToBackground() {
      // Only size 1 means the page just shown is the first one over the route-guide screen; deeper
      // pushes send no notice.
      if (this.pageStack.size() != 1) {
         return;
      }
      Fragment f = ((FragmentActivity)FrameworkContext.getInstance().getActivity()).getSupportFragmentManager().findFragmentById(2130840717);
      if (f != null && f instanceof BNRouteGuideFragment) {
         ((BNRouteGuideFragment)f).onNavPageToBackgroud();
      }
   }

   private BasePage createPage(Class<? extends BasePage> pageCls) {
      // If instantiation fails, page stays null and the error is logged only when debug logging is
      // on.
      String simpleName = pageCls.getSimpleName();
      BasePage page = (BasePage)this.pageMap.get(simpleName);
      if (page == null) {
         try {
            page = (BasePage)pageCls.newInstance();
            page.setPageTag(simpleName);
            this.pageMap.put(simpleName, page);
         } catch (Exception e) {
            Throwable throwable = e;
            if (SwitchableLog.DEBUG) {
               throwable.printStackTrace();
               SwitchableLog.logError("navigateTo -> simpleName: " + simpleName, throwable);
            }
         }
      }

      if (page != null) {
         // Every returned page, cached or new, is bound to this navigator as its Task.
         page.setTask(getInstance());
      }

      return page;
   }

   private BasePage obtainPage(String componentId, String pageClsName, String pageTag, Bundle bundle) {
      BasePage page = this.getPage(componentId, pageClsName, pageTag);
      if (page != null) {
         page.setArguments(bundle);
         page.setTask(getInstance());
      }
      return page;
   }

   private ClassLoader getClassLoaderFor(String componentId) {
      // The main map component, or a platform that is not ready, loads from this class's own
      // loader; other components load from their sandbox activity, and a missing sandbox yields
      // null.
      if (ComponentPlatform.getInstance().isReady() && !"map.android.baidu.mainmap".equals(componentId)) {
         SandboxActivity activity = ComponentPlatform.getInstance().getLookup().getSandboxActivity(ComToken.fromTokenString(componentId));
         return activity != null ? activity.getClassLoader() : null;
      } else {
         return this.getClass().getClassLoader();
      }
   }

   private FragmentManager getFragmentManager() {
      if (this.fragmentManager != null) {
         return this.fragmentManager;
      } else {
         Activity activity = FrameworkContext.getInstance().getActivity();
         // A null result is not cached, so a later call retries once a suitable activity exists.
         if (activity ==  null) {
            NaviTtsLogger.log("NavPageNavigator", "startFragment fail activity is null");
            return null;
         } else if (!(activity instanceof FragmentActivity)) {
            NaviTtsLogger.log("NavPageNavigator", "startFragment fail activity is not instanceof fragmentActivity");
            return null;
         } else {
            FragmentManager mm = ((FragmentActivity)activity).getSupportFragmentManager();
            // Pages nest in the child manager of the route-guide fragment found by that fixed id;
            // otherwise the activity's own manager is cached and used.
            Fragment f = mm.findFragmentById(2130840717);
            if (f != null && f instanceof BNRouteGuideFragment) {
               this.fragmentManager = f.getChildFragmentManager();
               return this.fragmentManager;
            } else {
               NaviTtsLogger.log("NavPageNavigator", "startFragment fail activity is not instanceof fragmentActivity");
               this.fragmentManager = mm;
               return mm;
            }
         }
      }
   }

   public static NavPageNavigator getInstance() {
      // Double-checked locking; the volatile field makes the fully built instance visible to other
      // threads.
      if (instance == null) {
         synchronized(NavPageNavigator.class) {
            if (instance == null) {
               instance = new NavPageNavigator();
            }
         }
      }

      return instance;
   }

   private NavPageNavigator() {
   }

   private boolean popPageAndShow(Bundle bundle) {
      if (this.pageStack.isEmpty()) {
         return false;
      } else {
         BasePage toClosePage = (BasePage)this.pageStack.peek();
         this.pageStack.pop();
         if (toClosePage != null) {
            this.removeFragment(toClosePage);
         }

         if (!this.pageStack.isEmpty()) {
            // Worked case: stack [A, B]; B is popped and removed, leaving [A]; showFragment(A)
            // pushes A again and PageStack turns that into a move, so the stack stays [A].
            BasePage toShow = (BasePage)this.pageStack.peek();
            toShow.setArguments(bundle);
            this.showFragment(toShow);
         } else {
            // With nothing left, control returns to the route-guide fragment, which receives the
            // bundle.
            Fragment f = ((FragmentActivity)FrameworkContext.getInstance().getActivity()).getSupportFragmentManager().findFragmentById(2130840717);
            if (f != null && f instanceof BNRouteGuideFragment) {
               BNRouteGuideFragment navFragment = (BNRouteGuideFragment)f;
               navFragment.onNavPageToTop(bundle);
            }

            this.fragmentManager = null;
         }

         return true;
      }
   }

   private void removePageFromCache(BasePage page) {
      String pageName = page.getPageTag();
      // Only the entry under class name plus tag is removed from the cache.
      String key = this.buildPageKey("", page.getClass().getName(), pageName);
      this.pageMap.remove(key);
   }

   private void removeFragment(BasePage toClosePage) {
      this.removePageFromCache(toClosePage);
      FragmentTransaction mTransaction = this.getFragmentManager().beginTransaction();
      if (mTransaction != null) {
         mTransaction.remove(toClosePage);

         try {
            // State loss is allowed so the remove still commits after the activity saved its
            // state; exceptions are printed, not thrown.
            mTransaction.commitAllowingStateLoss();
         } catch (Exception e) {
            e.printStackTrace();
         }
      } else {
         NaviTtsLogger.log("NavPageNavigator", "removeFragment fail ft is null");
      }

   }

   private boolean showFragment(BasePage page) {
      if (page == null) {
         SwitchableLog.logWarn("NavPageNavigator", "startFragment, page is null.");
         return false;
      } else {
         FragmentTransaction mTransaction = this.getFragmentManager().beginTransaction();
         if (mTransaction != null) {
            // replace swaps whatever sits in the guide view container for this page, so only the
            // top page is attached.
            mTransaction.replace(this.getContainerId(), page);

            try {
               mTransaction.commitAllowingStateLoss();
            } catch (Exception e) {
               e.printStackTrace();
            }

            // The page is cached and pushed even if the commit threw, since that exception is
            // swallowed above.
            this.pageMap.put(page.getClass().getName(), page);
            this.pageStack.push(page);
            return true;
         } else {
            NaviTtsLogger.log("NavPageNavigator", "startFragment from is null");
            return false;
         }
      }
   }

   public void clear() {
      if (this.pageStack.isEmpty() && this.pageMap.isEmpty()) {
      } else {
         // Each stacked page gets its own remove transaction before both collections are emptied;
         // pages that are only cached are just dropped.
         Iterator<BasePage> iterator = this.pageStack.iterator();

         while(iterator.hasNext()) {
            BasePage page = (BasePage)iterator.next();
            this.removeFragment(page);
         }

         this.pageStack.clear();
         this.pageMap.clear();
         this.fragmentManager = null;
      }
   }

   /**
    * The Task members below are inert here: they do nothing and return null or false.
    */
   @Override
   @Deprecated
   public void finish() {
   }

   @Override
   @Deprecated
   public Stack<Page> getPageStack() {
      return null;
   }

   @Override
   @Deprecated
   public TaskManager getTaskManager() {
      return null;
   }

   @Override
   @Deprecated
   public String getTaskTag() {
      return null;
   }

   @Override
   @Deprecated
   public boolean goBackToScene(String pageClsName, Bundle bundle) {
      return false;
   }

   @Override
   @Deprecated
   public boolean handleBack(Bundle bundle) {
      return false;
   }

   @Override
   @Deprecated
   public void onShowDefaultContent(Intent intent) {
   }

   @Override
   @Deprecated
   public void setTaskTag(String s) {
   }

   public BasePage getPage(String componentId, String pageClsName, String pageTag) {
      // buildPageKey ignores componentId, so the same class and tag asked for through two
      // components resolve to one cached instance.
      String key = this.buildPageKey(componentId, pageClsName, pageTag);
      BasePage page = (BasePage)this.pageMap.get(key);
      if (page == null) {
         try {
            // Any failure, including a null loader or a class that is not a BasePage, is printed
            // and leaves page null.
            ClassLoader loader = this.getClassLoaderFor(componentId);
            Class<?> cls = loader.loadClass(pageClsName);
            page = (BasePage)cls.newInstance();
            page.setPageTag(pageTag);
            this.pageMap.put(key, page);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      return page;
   }

   public String buildPageKey(String componentId, String className, String pageTag) {
      return className + ":" + pageTag;
   }

   @Override
   public boolean goBack() {
      // The page beneath receives a null bundle through setArguments.
      return this.popPageAndShow((Bundle)null);
   }

   @Override
   public boolean goBack(Bundle bundle) {
      return this.popPageAndShow(bundle);
   }

   public int getContainerId() {
      // Every replace transaction targets this guide view id supplied by RouteGuideControl.
      return RouteGuideControl.getInstance().getGuideViewId();
   }

   public boolean isEmpty() {
      return this.pageStack.isEmpty();
   }

   @Override
   public void navigateTo(String componentId, String pageClsName, String pageTag, Bundle arguments) {
      // The route guide is notified only when showFragment managed to start a transaction.
      BasePage page = this.obtainPage(componentId, pageClsName, pageTag, arguments);
      if (page == null) {
         SwitchableLog.logWarn("NavPageNavigator", "navigateTo() page is null. componentId=" + componentId + ", pageClsName=" + pageClsName);
      } else {
         boolean result = this.showFragment(page);
         if (result) {
            this.notifyRouteGuideToBackground();
         }
      }

   }

   @Override
   public void navigateTo(String pageClsName, String pageTag, Bundle arguments) {
      // Resolves through the main map component id, so the class comes from this class's own
      // loader.
      BasePage page = this.obtainPage("map.android.baidu.mainmap", pageClsName, pageTag, arguments);
      if (page == null) {
         SwitchableLog.logWarn("NavPageNavigator", "navigateTo() page is null. pageClsName=" + pageClsName);
      } else {
         boolean result = this.showFragment(page);
         if (result) {
            this.notifyRouteGuideToBackground();
         }
      }

   }

   public void navigateToFragment(Fragment comFragmentPage, Bundle arguments) {
      if (comFragmentPage == null) {
         SwitchableLog.logWarn("NavPageNavigator", "navigateTo() comFragmentPage is null");
      } else {
         if (arguments != null) {
            // Null arguments leave any bundle the fragment already holds.
            comFragmentPage.setArguments(arguments);
         }

         // The fragment must be a BasePage; any other type fails this cast with
         // ClassCastException.
         BasePage basePage = (BasePage)comFragmentPage;
         basePage.setTask(getInstance());
         boolean result = this.showFragment(basePage);
         if (result) {
            this.notifyRouteGuideToBackground();
         }
      }

   }

   public void navigateToPage(Class<? extends BasePage> cls, Bundle arguments) {
      if (cls == null) {
         SwitchableLog.logWarn("NavPageNavigator", "navigateTo() fragment is null");
      } else {
         // Reuses the instance cached under the simple class name across navigations until clear()
         // runs.
         BasePage basePage = this.createPage(cls);
         if (basePage == null) {
            SwitchableLog.logWarn("NavPageNavigator", "navigateTo() fragment is null");
         } else {
            if (arguments != null) {
               basePage.setArguments(arguments);
            }

            boolean result = this.showFragment(basePage);
            if (result) {
               this.notifyRouteGuideToBackground();
            }
         }

      }
   }

   public boolean dispatchBackPressed() {
      if (this.pageStack.isEmpty()) {
         return false;
      } else {
         BasePage topPage = (BasePage)this.pageStack.peek();
         // The top page may consume back itself; only when it returns false is it popped.
         return topPage.onBackPressed() ? true : this.popPageAndShow((Bundle)null);
      }
   }

   public void dispatchPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
      if (this.pageStack.isEmpty()) {
      } else {
         // Only the visible page receives permission results; with an empty stack they are
         // dropped.
         BasePage topPage = (BasePage)this.pageStack.peek();
         if (topPage != null) {
            topPage.onRequestPermissionsResult(requestCode, permissions, grantResults);
         }

      }
   }

   // Stack that moves an element already contained to the top instead of holding it twice.
   static class PageStack<T> extends Stack<T> {
      PageStack() {
      }

      @Override
      public T push(T object) {
         boolean alreadyHas = this.contains(object);
         if (!alreadyHas) {
            return super.push(object);
         } else {
            int pos;
            // Scans from the top so the occurrence nearest the top is removed.
            for(pos = this.size() - 1; pos >= 0; --pos) {
               if (object.equals(this.get(pos))) {
                  this.remove(pos);
                  break;
               }
            }

            // Worked case: [A, B, A] pushing B removes B at pos 1, giving [A, A]; the entries now
            // adjacent at 0 and 1 are equal, so pos 1 goes too and the push yields [A, B]. When
            // pos is 0 or was the last index, no such pair exists.
            int frontSize = this.size();
            if (pos >= 1 && pos < frontSize && this.get(pos - 1).equals(this.get(pos))) {
               this.remove(pos);
            }

            return super.push(object);
         }
      }
   }
}
