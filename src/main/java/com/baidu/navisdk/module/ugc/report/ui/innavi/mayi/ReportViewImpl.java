/*
 * Shows the first-level report page: a three-column grid of report types, inflated for the
 * orientation given at construction. Taps on the grid are passed to the presenter as type
 * selections. The presenter reaches the view through onReportSelected and fills it in
 * onReportCleared. It also uses the root view's parent as the container for the second-level page.
 */
package com.baidu.navisdk.module.ugc.report.ui.innavi.mayi;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.ugc.report.data.datarepository.ReportItem;

import java.util.ArrayList;

import inflater.ViewInflater;

/**
 * Description:
 * 第一级UGC单层表单页面
 */

public class ReportViewImpl implements ReportContract.ReportView {

  //上下文
  private Context context;
  //当前机型横竖屏
  private int orientation;
  private RecyclerView recyclerView;
  //cell数据列表
  private ArrayList<ReportItem> items;
  //item适配器
  private ReportItemAdapter itemAdapter;
  //点击事件监听接口
  private ReportItemAdapter.ItemClickListener itemClickListener;

  private ReportContract.ReportPresenter presenter = null;

  //根视图布局view
  private View rootView;
  private View emptyView;


  /**
   * 构造方法
   */
  public ReportViewImpl(Context context, int orientation) {
    this.context = context;
    this.orientation = orientation;
    // Inflation must come before bindListeners, which needs the root and list views found here.
    inflateView();
    bindListeners();
  }

  /**
   * 绑定监听器
   */
  private void bindListeners() {
    itemClickListener = new ReportItemAdapter.ItemClickListener() {
      @Override
      public void onItemClick(int position) {
        // Taps are dropped until a presenter is set; the value passed is the item's type from
        // ReportItemAdapter.
        if (presenter != null) {
          presenter.onReportTypeSelected(position);
        }
      }
    };

    // The touch blocker is added only when both views were found, and it consumes every touch that
    // reaches the root view.
    if (emptyView != null && recyclerView != null) {
      emptyView.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          return true;
        }
      });
    }
  }

  /**
   * 加载一级页面布局，表示上报类型的视图
   */
  private void inflateView() {
    if (orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
      // Portrait and landscape use different layouts; orientation is set only in the constructor,
      // so the choice is fixed for this object.
      rootView = ViewInflater.inflate(context, 2131559189, null);
    } else {
      rootView = ViewInflater
              .inflate(context, 2131559190, null);
    }
    // With no root view, recyclerView and emptyView stay null, and the methods that use them check
    // for null.
    if (rootView == null) {
      return;
    } else {
      emptyView = rootView.findViewById(R.id.ugc_root_view);
      recyclerView = rootView.findViewById(R.id.ugc_report_table);
      // The layout manager is set once here; the adapter comes later in onReportCleared.
      GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
      recyclerView.setLayoutManager(layoutManager);
    }
  }

  @Override
  public View getView() {
    return rootView;
  }

  /**
   * 获取父容器
   */
  @Override
  public ViewGroup getContainer() {
    // Null until the root view has a parent.
    if (rootView != null && rootView.getParent() != null) {
      return (ViewGroup) rootView.getParent();
    }
    return null;
  }

  /**
   * 上下文传递
   */
  @Override
  public Context getContext() {
    return context;
  }

  /**
   * 方向信息传递
   */
  @Override
  public int getOrientation() {
    return orientation;
  }

  /**
   * 设置Presenter
   */
  @Override
  public void onReportSelected(ReportContract.ReportPresenter presenter) {
    this.presenter = presenter;

  }


  /**
   * 刷新ListUI
   */
  @Override
  public void onReportCleared() {
    if (presenter == null) {
      return;
    }
    // Items are fetched on every refresh, but the adapter is built only on the first refresh, with
    // the list from that call.
    items = presenter.getItems();
    if (itemAdapter == null) {
      // Orientation doubles as the cell layout style.
      itemAdapter = new ReportItemAdapter(context, orientation, items, itemClickListener);
      if (recyclerView != null) {
        recyclerView.setAdapter(itemAdapter);
      }
    }
  }

  /**
   * 倒计时更新
   */
  @Override
  public void updateCountdown(int seconds) {

  }
}
