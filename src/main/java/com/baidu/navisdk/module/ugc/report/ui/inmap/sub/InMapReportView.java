/*
 * Builds the report entry panel shown over the map and connects its views to a presenter. The
 * constructor looks up child views from rootView, sets their starting visibility from the
 * SubViewOptions answers in this class, and then attaches click, touch and scroll-status
 * listeners. The expanded or collapsed state is kept by the scroll view; showExpanded and
 * showCollapsed only switch which child views are visible. Every listener forwards to the
 * presenter, and each forward is skipped while setPresenter has not yet been called.
 */
package com.baidu.navisdk.module.ugc.report.ui.inmap.sub;

import com.baidu.navisdk.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.navisdk.module.ugc.report.ui.UgcReportPanelContract;
import com.baidu.navisdk.module.ugc.report.ui.widget.UgcCustomLinearScrollView;

/**
 * 
 * Description: 地图上上报入口页
 */
public class InMapReportView extends ReportSubContainer.ReportSubView implements SubViewOptions{

    //首页展示相关            
    //控制展开与收缩
    private UgcCustomLinearScrollView scrollView = null;
    //首页展示-展开 
    private View expandButton = null;
    //主界面的Header
    private View headerView = null;
    //地址文字 
    private TextView addressText = null;
    //触摸触发展开的控制面板 
    private ViewGroup touchPanel = null;
    //详情条目区域 
    private ViewGroup detailPanel = null;
    private View bottomView = null;
    //首页展示-立即上报
    private Button submitButton = null;
    //气泡提示
    private View hintView = null;
    
    /**
     * Holds the presenter given to setPresenter, narrowed to the sub-container type; it stays null
     * until then, so every callback checks it first.
     */
    private ReportSubContainer.ReportSubPresenter presenter = null;
    
    private View expandedPanel = null;
    
    // 1: expanded, otherwise collapsed
    private int scrollStatus = 0;

    /**
     * One listener serves both the expand button and the submit button and branches on the view
     * id; submitting passes the eventId and speechId from the presenter's current style config.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if(id == R.id.bnm_report_main_expandbtn) {
                if(presenter != null) {
                    presenter.onExpandRequested();
                }
            } else if (id == R.id.bnm_report_main_summitbtn) {
                if(presenter != null) {
                    presenter.submitReport(presenter.getStyleConfig().eventId, presenter.getStyleConfig().speechId);
                }
            }
        }
        
    };
    
    /**
     * initViews must run before bindListeners, because bindListeners attaches listeners to the
     * fields that initViews fills.
     */
    public InMapReportView(Context context) {
        super(context);
        initViews();
        bindListeners();
    }
    
    
    private void initViews() {
        // With no root view, every view field stays null.
        if(rootView == null) {
            return;
        }
        scrollView = rootView.findViewById(R.id.report_scroll);
        // hasExpandButton always returns true in this class, so the expand button is always looked
        // up.
        if(hasExpandButton()) {
            expandButton = rootView.findViewById(R.id.bnm_report_main_expandbtn);
        }
        headerView = rootView.findViewById(R.id.report_header);
        addressText = rootView.findViewById(R.id.bnm_report_main_address);
        touchPanel = rootView.findViewById(R.id.bnm_report_main_holder);
        detailPanel = rootView.findViewById(R.id.bnm_report_main_detail);
        submitButton = rootView.findViewById(R.id.bnm_report_main_summitbtn);
        hintView = rootView.findViewById(R.id.bnm_report_main_hint);
        bottomView = rootView.findViewById(R.id.bd_nav_mapv_bottom);
        expandedPanel = rootView.findViewById(R.id.bnm_report_main_expand_panel);
        
        if(expandButton != null) {
            expandButton.setVisibility(View.VISIBLE);
        }
        
        if(touchPanel != null) {
            touchPanel.setVisibility(View.VISIBLE);
        }

        if(submitButton != null) {
            submitButton.setVisibility(View.VISIBLE);
            submitButton.setText(getSubmitText());
        }

        if(hintView != null) {
            // isHintVisible returns true here, so the hint bubble starts visible.
            hintView.setVisibility(isHintVisible() ? View.VISIBLE : View.GONE);
        }
        
        if(detailPanel != null) {
            // INVISIBLE rather than GONE keeps the detail area's layout space while it is hidden
            // in the collapsed state.
            detailPanel.setVisibility(View.INVISIBLE);
        }
        
    }
    
    private void bindListeners() {
        if(expandButton != null) {
            expandButton.setOnClickListener(clickListener);
        }
        
        
        if(submitButton != null) {
            submitButton.setOnClickListener(clickListener);
        }
        
        if(scrollView != null) {
            //根据配置，确定滚动条是否支持滑动
            scrollView.setScrollSupport(isScrollEnabled());
            // A status of 1 means expanded and any other value means collapsed; each change stores
            // the status, switches the views and notifies the presenter.
            scrollView.setOnStatusChangeListener(new UgcCustomLinearScrollView.OnStatusChangeListener() {
                @Override
                public void onStatusChanged(int status) {
                    scrollStatus = status;
                    if(scrollStatus == 1) {
                        showExpanded();
                        if(presenter != null) {
                            presenter.onPanelExpanded();
                        }
                    } else {
                        showCollapsed();
                        if(presenter != null) {
                            presenter.onCollapsed();
                        }
                    }
                }
            });
          
        }
        
        if(isTouchEnabled()) {
            //初始化触摸展开
            touchPanel.setOnTouchListener(new View.OnTouchListener() {
                
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // On ACTION_DOWN while collapsed, the touch asks the presenter to expand and
                    // is consumed. When the panel is already expanded it returns false, so the
                    // touch goes on to the views inside. Other actions are not consumed.
                    if(event.getAction() == MotionEvent.ACTION_DOWN) {
                        //已经展开
                        if(InMapReportView.this.isExpanded()) {
                            return false;
                        }

                        if(presenter != null) {
                            presenter.onExpandRequested();
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
        
      //点击处理 
        if(hintView != null) {
            hintView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Every touch on the hint is consumed, but only ACTION_DOWN reaches the
                    // presenter, and only while the presenter is not busy.
                    if(event.getAction() == MotionEvent.ACTION_DOWN) {
                        if(presenter != null && !presenter.isBusy()) {
                            presenter.onHintTouched();
                        }
                    }
                    return true;
                }
            });
        }
        
    }

    private void showExpanded() {
        if(expandButton != null) {
            expandButton.setVisibility(View.GONE);
        }
        // The expanded panel takes the place of the address text only when both views exist.
        if(expandedPanel != null && addressText != null) {
            expandedPanel.setVisibility(View.VISIBLE);
            addressText.setVisibility(View.GONE);
        }
        if(detailPanel != null) {
            detailPanel.setVisibility(View.VISIBLE);
        }
    }

    private void showCollapsed() {
        if(expandButton != null) {
            expandButton.setVisibility(View.VISIBLE);
        }
        
        // This reverses showExpanded: the address text comes back and the detail area is hidden
        // again while keeping its space.
        if(expandedPanel != null) {
            expandedPanel.setVisibility(View.GONE);
            addressText.setVisibility(View.VISIBLE);
        }
        if(detailPanel != null) {
            detailPanel.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setPresenter(UgcReportPanelContract.UgcReportPresenter presenter) {
        super.setPresenter(presenter);
        // The cast requires the presenter passed in to be a ReportSubPresenter; any other type
        // throws ClassCastException.
        this.presenter = (ReportSubContainer.ReportSubPresenter) presenter;
    }

    @Override
    public View getBottomView() {
        return bottomView;
    }

    @Override
    public ViewGroup getTouchArea() {
        return touchPanel;
    }

    @Override
    public boolean isExpanded() {
        // Reads the scroll view's current status directly; without a scroll view the panel always
        // reports itself as collapsed.
        return scrollView != null && scrollView.getCurStatus() == 1;
    }

    @Override
    public void collapse() {
        // The views change and the presenter is told only when the scroll view's collapse call
        // returns true.
        if(scrollView != null && scrollView.collapse()) {
            showCollapsed();
            
            //调用presenter回调
            if(presenter != null) {
                presenter.onCollapsed();
            }
        }
    }

    @Override
    public void expand() {
        // prepareExpand runs before the scroll view is checked, so it runs even when no expansion
        // follows.
        prepareExpand();
        if(scrollView != null && scrollView.expand()) {
            showExpanded();
            
            //调用presenter回调
            if(presenter != null) {
                presenter.onPanelExpanded();
            }
        }
    }
    

    public ViewGroup getDetailPanel() {
        return detailPanel;
    }

    @Override
    public void showContent() {
        // Changes no views itself; it only tells the presenter that the content is shown, and only
        // when the touch panel exists.
        if(touchPanel != null) {
            //调用presenter回调
            if(presenter != null) {
                presenter.onContentShown();
            }
        }
    }

    @Override
    public void setHintText(String address, String extraInfo) {
        if(addressText != null) {
            // A null or empty address falls back to a fixed label, so the address line is never
            // left blank.
            addressText.setText(TextUtils.isEmpty(address) ? "地图上的点" : address);
        }
    }

    @Override
    public void release() {
        super.release();
    }


    /**
     * This answer, together with the four option methods below, is fixed for this class and is
     * read once by initViews and bindListeners while the object is being built.
     */
    @Override
    public boolean hasExpandButton() {
        return true;
    }


    @Override
    public boolean isHintVisible() {
        return true;
    }


    @Override
    public String getSubmitText() {
        // Used as the submit button's label in initViews.
        return "立即上报";
    }


    @Override
    public boolean isTouchEnabled() {
        // When true, bindListeners attaches the touch-to-expand listener to the touch panel.
        return true;
    }


    @Override
    public boolean isScrollEnabled() {
        // Passed to the scroll view in bindListeners to decide whether the panel can be expanded
        // and collapsed by sliding.
        return true;
    }
}
