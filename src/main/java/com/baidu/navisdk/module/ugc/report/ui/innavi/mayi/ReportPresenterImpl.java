/*
 * Drives the first-level report page. start shows the type grid through the view and starts a
 * ten-second countdown that closes the report through closeListener when it runs out. Choosing a
 * type sets state to 2 and records the type in the report data and its shared copy. It then
 * cancels the countdown and replaces the view's container content with a second-level
 * ReportSubPage. state decides what onConfigurationChanged rebuilds: in state 1 the grid with a
 * fresh countdown, in state 2 the existing sub page on a new host.
 */
package com.baidu.navisdk.module.ugc.report.ui.innavi.mayi;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.navisdk.module.ugc.report.data.datarepository.ReportItem;
import com.baidu.navisdk.module.ugc.report.data.datarepository.ReportTypeData;
import com.baidu.navisdk.module.ugc.report.data.datarepository.UgcIconResourceMapper;
import com.baidu.navisdk.module.ugc.report.ui.innavi.main.InNaviReportPresenter;
import com.baidu.navisdk.module.ugc.report.ui.innavi.sub.ReportSubPage;
import com.baidu.navisdk.module.ugc.report.ui.innavi.sub.ReportSubPageHost;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

import java.util.ArrayList;

import com.baidu.navisdk.module.ugc.report.data.datarepository.ReportData;

public class ReportPresenterImpl implements ReportContract.ReportPresenter {
  //倒计时Handler消息Key
  private static final int COUNTDOWN_MSG = 1;
  //触发倒计时秒数10s
  private static final int COUNTDOWN_SECONDS = 10;

  //二级页面的容器顶层view
  private ViewGroup container;
  //一级页面视图
  private ReportContract.ReportView view;

  //上报类型数据
  private ReportTypeData data;
  //二级页面控制器
  private ReportSubPage subPage = null;
  //关闭回调
  private InNaviReportPresenter.InNaviReportAdapter closeListener;
  //上报信息缓存
  private ReportData reportInfo;
  //接收到时钟Message处理
  private Handler countdownHandler;
  //传给二级页面的Handler
  private Handler uiHandler;


  //流程控制器
  private InNaviReportPresenter flowController;
  //类型选择回调
  private InNaviReportPresenter.ReportTypeListener resultListener;
  //当前控制器状态
  private int state = 1;
  //用户选择的类型
  private int reportType;


  /**
   * 构造方法
   */
  public ReportPresenterImpl(ReportContract.ReportView view,
                             InNaviReportPresenter.InNaviReportAdapter closeListener,
                             ReportTypeData data, ReportData reportData,
                             InNaviReportPresenter flowController,
                             InNaviReportPresenter.ReportTypeListener resultListener, Handler handler) {
    this.view = view;
    this.closeListener = closeListener;
    this.data = data;
    this.reportInfo = reportData;
    this.flowController = flowController;
    this.resultListener = resultListener;
    this.uiHandler = handler;
    // The view gets this presenter during construction, so it can call back before start runs.
    view.onReportSelected(this);
  }


  /**
   * 展示二级页面
   */
  private void showSubPage(boolean restore) {

    // The countdown is cancelled first so the timer cannot close the report while the second-level
    // page is open.
    cancelCountdown();
    if (InNaviReportPresenter.sharedReportData == null) {
      InNaviReportPresenter.sharedReportData = new ReportData();
    }
    // A new host is built each time from the view's current context and orientation.
    ReportSubPageHost host = new ReportSubPageHost(view.getContext(), view.getOrientation(), 4);
    // This local shadows the data field and is looked up by the selected reportType.
    ReportTypeData data = UgcIconResourceMapper.findItemCursor(reportType);
    // On restore the existing sub page moves to the new host and keeps its state.
    if (restore && subPage != null) {
      subPage.updateHost(host);
    } else {
      subPage = new ReportSubPage(view.getContext(), data, host, flowController,
              reportInfo, uiHandler, 2, true, 4,
              null);
    }
    host.attachSubPage(subPage);
    View v = host.getView();
    // For ReportViewImpl this is the root view's parent, so the root must be attached for anything
    // to show; otherwise neither start nor restore runs on the sub page.
    container = view.getContainer();
    if (container != null && v != null) {
      container.removeAllViews();
      container.addView(v, new FrameLayout.LayoutParams(
              FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
      if (restore) {
        subPage.onConfigurationChanged(null);
      } else {
        // Logged only on a first show, not on restore.
        UserOpStatistics.getInstance().logEvent("3.u.4.2", "2", "" + data.getId(), null);
        subPage.start();  //显示界面
      }
    }
  }


  /**
   * 倒计时handler
   */
  private void startCountdown() {
    // The handler is created lazily and dropped by cancelCountdown, so a later start builds a new
    // one.
    if (countdownHandler == null) {
      countdownHandler = new Handler(Looper.getMainLooper()) {
        /**
         * 每秒更新倒计时，结束时关闭
         */
        @Override
        public void handleMessage(Message msg) {
          // A tick handled after cancelCountdown nulled the field is ignored.
          if (countdownHandler == null) {
            return;
          }
          // Removing pending ticks first keeps only one chain running when start was called again
          // before this tick.
          countdownHandler.removeMessages(COUNTDOWN_MSG);
          // Each tick carries the seconds left in arg1. Starting from 10, the view shows 10 at
          // once, then 9 down to 1 one second apart; the tick carrying 1 gives 0 and finishes, ten
          // seconds after start.
          int second = msg.arg1 - 1;
          if (second <= 0) {
            finish();
          } else {
            view.updateCountdown(second);  //更新数字倒计时显示
            countdownHandler.sendMessageDelayed(
                    countdownHandler.obtainMessage(COUNTDOWN_MSG, second, 0),
                    1000);
          }
        }
      };
    }
    view.updateCountdown(COUNTDOWN_SECONDS);
    countdownHandler.sendMessageDelayed(countdownHandler.obtainMessage(COUNTDOWN_MSG,
            COUNTDOWN_SECONDS, 0), 1000);
  }

  /**
   * item点击了
   */
  @Override
  public void onReportTypeSelected(int type) {
    // State 2 makes onConfigurationChanged restore the sub page instead of restarting the grid.
    state = 2;
    reportType = type;
    resultListener.onTypeSelected(type);
    if (reportInfo != null) {
      reportInfo.reportType = type;
      reportInfo.step = 1;
    }
    // The shared copy is updated only if it already exists; showSubPage creates one when it is
    // missing.
    if (InNaviReportPresenter.sharedReportData != null && reportInfo != null) {
      InNaviReportPresenter.sharedReportData.reportType = reportInfo.reportType;
      InNaviReportPresenter.sharedReportData.step = reportInfo.step;
    }
    //进入二级页面
    showSubPage(false);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (subPage != null) {
      subPage.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public int getState() {
    return state;
  }

  /**
   * 接收 cell table 数据层
   */
  @Override
  public ArrayList<ReportItem> getItems() {
    if (data != null) {
      return data.getItems();
    }
    // An empty list, never null, when no type data was given.
    return new ArrayList<>(0);
  }

  /**
   * 取消倒计时
   */
  @Override
  public void cancelCountdown() {
    if (countdownHandler != null) {
      countdownHandler.removeMessages(COUNTDOWN_MSG);
      // Nulling the handler makes a tick already being handled return early and lets
      // startCountdown build a fresh one.
      countdownHandler = null;
    }
  }

  /**
   * 关闭
   */
  @Override
  public void finish() {
    if (closeListener != null) {
      // Passes true to close; nothing happens without a listener.
      closeListener.close(true);
    }
  }

  @Override
  public boolean onBack() {
    // Back only stops the countdown and reports the event as handled; the page stays open.
    cancelCountdown();
    return true;
  }

  @Override
  public void onConfigurationChanged(Configuration config) {
    // State 1 refreshes the grid and restarts the countdown from ten; any other state rebuilds the
    // sub page with restore set.
    if (state == 1) {
      start();
    } else {
      showSubPage(true);
    }

  }

  /**
   * 销毁
   */
  @Override
  public void onDestroy() {

    // The sub page is destroyed but its reference kept; the countdown is cancelled after it.
    if (subPage != null) {
      subPage.onDestroy();
    }
    cancelCountdown();
  }

  /**
   * Unlike the constructor, this does not call onReportSelected on the new view.
   */
  public void setView(ReportViewImpl view) {
    this.view = view;
  }

  /**
   * 启动，切换到一级页面
   */
  @Override
  public void start() {
    // Resets state to 1 even after a sub page was shown, so a later configuration change rebuilds
    // the grid.
    state = 1;
    if (view != null) {
      view.onReportCleared();  //展示一级页面
    }
    // Each start restarts the countdown at ten seconds.
    startCountdown();
  }
}
