/*
 * Drives a licence-agreement page: it inflates a fixed layout, wires its buttons and an agreement
 * toggle, and reports the user's choices to a LicencePageCallback. Each report is a Bundle whose
 * "action" string names the event. createView or inflateView must run before onViewCreated,
 * bindListeners or setShown, because those use contentView without a null check. Agreement is
 * persisted through LicenceUtils, and the static isLicenceAgreed lets callers skip the page once
 * it is recorded. Showing or hiding the page through setContentVisible also toggles the AsrEngine,
 * while several lifecycle hooks only log.
 */
package com.baidu.navisdk.ui.licence;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;

import com.baidu.navisdk.asr.AsrEngine;
import com.baidu.navisdk.framework.FrameworkContext;
import com.baidu.navisdk.ui.util.ToastUtils;
import com.baidu.navisdk.ui.util.TouchAreaUtils;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import inflater.ViewInflater;

public class CommuteGuideLicencePage {

  private static final boolean DEBUG = true;
  private static final String LOG_TAG = "CommuteGuideLicencePage";
  private Context context = null;

  private View contentView = null;

  /**
   * Chooses which licence page variant the licence link opens: FROM_HOME opens type 1, and any
   * other value opens type 0.
   */
  private int pageType = FROM_DEFAULT;

  public static final int FROM_DEFAULT = 0;
  public static final int FROM_HOME = 1;
  public static final int FROM_SETTINGS = 2;

  @IntDef({FROM_DEFAULT, FROM_HOME, FROM_SETTINGS})
  @Retention(RetentionPolicy.SOURCE)
  public @interface FromPage {}

  /**
   * Cleared by onDestroy. While it is null, actions are only logged and never delivered.
   */
  private LicencePageCallback pageCallback;

  public CommuteGuideLicencePage(@FromPage int pageType) {
    this.pageType = pageType;
  }

  public static boolean isLicenceAgreed() {
    return LicenceUtils.isLicenceAgreed();
  }


  public Bundle saveInstanceState(Bundle outState) {
    return new Bundle();
  }

  public View getContentView() {
    return contentView;
  }

  public void bindListeners() {
    // A listener on the root makes it consume taps, so they do not fall through to views beneath
    // the page. The handler itself only logs.
    contentView.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (SwitchableLog.LOGGABLE) {
          SwitchableLog.log(LOG_TAG, "click mContentView, do nothing");
        }
      }
    });

    contentView.findViewById(2130839002).setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        onIgnoreClicked();
        UserOpStatistics.getInstance().addOp("m.2.4.2");
      }
    });

    contentView.findViewById(2130838995).setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        onBackClicked();
      }
    });


    // 确认使用
    contentView.findViewById(2130839000).setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Passes the toggle's selected state, which the toggle listener below flips on each tap.
        onEnsureClicked(contentView.findViewById(2130838997).isSelected());
        UserOpStatistics.getInstance().addOp("m.2.4.1");
      }
    });

    // 用户守则
    contentView.findViewById(2130838998).setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        onLicenseEntranceClicked();
      }
    });

    // 同意用户协议
    TouchAreaUtils.expandTouchArea(contentView.findViewById(2130838997), 20, 20, 20, 20);
    // The toggle starts selected, so the user can agree without an extra tap unless they clear it.
    contentView.findViewById(2130838997).setSelected(true);
    contentView.findViewById(2130838997).setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (v.isSelected()) {
          v.setSelected(false);
        } else {
          v.setSelected(true);
        }
      }
    });
  }

  public boolean isContentShown() {

    if (SwitchableLog.LOGGABLE) {
      SwitchableLog.log(LOG_TAG, "isShown,mContentView:" + contentView);
      if (contentView != null) {
        SwitchableLog.log(LOG_TAG, "isShown,mContentView.isShown():" + contentView.isShown());
      }
    }
    // True only when the view is inflated and Android reports it and every ancestor as visible.
    return contentView != null && contentView.isShown();

  }

  public boolean onBackPressed() {

    if (SwitchableLog.LOGGABLE) {
      SwitchableLog.log(LOG_TAG, "onBackPressed()");
    }
    // Never consumes the back press, leaving it to the host.
    return false;
  }

  public View createView() {
    if (SwitchableLog.LOGGABLE) {
      SwitchableLog.log(LOG_TAG, "onCreateView");
    }


    return inflateView(null);
  }

  public View inflateView(ViewGroup container) {
    if (SwitchableLog.LOGGABLE) {
      SwitchableLog.log(LOG_TAG, "onCreateView,container:" + container);
    }

    // The context comes from FrameworkContext rather than the caller. Each call replaces
    // contentView, so listeners must be bound again through onViewCreated.
    context = FrameworkContext.getInstance().getContext();
    contentView = ViewInflater.inflate(context, getLayoutId(), container);

    return contentView;
  }

  public void onDestroy() {



    if (SwitchableLog.LOGGABLE) {
      SwitchableLog.log(LOG_TAG, "onDestroy()");
    }
    // Dropping the callback turns every later dispatch into a log line only.
    this.pageCallback = null;
  }

  public void onGoBack() {
    if (SwitchableLog.LOGGABLE) {
      SwitchableLog.log(LOG_TAG, "onGoBack()");
    }
  }


  public void onPause() {

    if (SwitchableLog.LOGGABLE) {
      SwitchableLog.log(LOG_TAG, "onPause()");
    }
  }

  public void onResume() {
    if (SwitchableLog.LOGGABLE) {
      SwitchableLog.log(LOG_TAG, "onResume()");
    }
  }

  /**
   * 向界面回调
   */
  public void dispatchAction(String action) {
    if (SwitchableLog.LOGGABLE) {
      SwitchableLog.log(LOG_TAG, "" + "onUserGuideActionExecute,action:" + action + ",mPageCallback:" + pageCallback);
    }

    if (pageCallback != null) {
      Bundle data = new Bundle();
      data.putString("action", action);
      pageCallback.handleAction(data);
    }
  }

  public void onBackClicked() {
    dispatchAction("back_action");
  }

  public void onEnsureClicked(boolean isAgreeLicence) {
    if (SwitchableLog.LOGGABLE) {
      SwitchableLog.log(LOG_TAG, "onUserGuideEnsureUseFunctionBtnClick" + "," + "isAgreeLicence:" + isAgreeLicence);
    }
    //点击确认开启，先判定是否勾选checkbox
    if (isAgreeLicence) {//勾选，dispatchAction开启
      ensureVisible(false);
      // Persisting before notifying means the callback already sees isLicenceAgreed as true.
      LicenceUtils.setLicenceAgreed(true);//标记为已同意用户协议

      if (pageCallback != null) {
        Bundle data = new Bundle();
        data.putString("action", "onUserGuideEnsureUseFunctionBtnClick_agree");
        pageCallback.handleAction(data);
      }
    } else {//未勾选，弹出提示，要求进行用户协议勾选
      // Without agreement nothing is saved or dispatched; only a toast appears.
      ToastUtils.showToast(FrameworkContext.getInstance().getContext(), 2131821041);
    }

  }

  public void onIgnoreClicked() {
    dispatchAction("onUserGuideIgnoreFunctionBtnClick");
  }

  public void onLicenseEntranceClicked() {
    dispatchAction("onUserGuideLicenseEntranceClick");
    // The action is sent first, and the licence page then opens whether or not a callback is set.
    if (pageType == FROM_HOME) {
      LicenceUtils.openLicencePage(1);
    } else {
      LicenceUtils.openLicencePage(0);
    }

  }

  public void onViewCreated() {
    if (SwitchableLog.LOGGABLE) {
      SwitchableLog.log(LOG_TAG, "onViewCreated");
    }
    bindListeners();
  }

  public void setPageCallback(LicencePageCallback pageCallback) {
    this.pageCallback = pageCallback;
  }

  public void setContentVisible(boolean visible) {
    if(contentView != null){
      contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
      // AsrEngine is disabled while the page is visible and enabled when it is gone. With no
      // inflated view, neither visibility nor the engine changes.
      AsrEngine.getInstance().setEnabled(!visible);
    }
  }

  /**
   * 控制协议选中
   *
   * @param isShow
   */
  public void setShown(boolean isShow) {
    if (isShow) {
      //默认勾选
      contentView.findViewById(2130838997).setSelected(true);
      setContentVisible(true);
    } else {
      setContentVisible(false);
    }
  }

  /**
   * 显示页面，参数不参与判断
   *
   * @param isVisible
   */
  public void ensureVisible(boolean isVisible) {
    setContentVisible(true);

  }

  private int getLayoutId() {
    return 2131558797;
  }


}
