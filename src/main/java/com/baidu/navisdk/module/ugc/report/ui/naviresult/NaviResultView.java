/*
 * The report panel UI for the route result page. initViews looks up child views in rootView, and
 * bindListeners wires the close and confirm buttons and the map and tip touch areas to the
 * presenter. The scroll view status (1 means expanded) is mirrored in scrollStatus and toggles the
 * close button and detail container. updateScrollState and collapseScrollState do nothing until
 * onReady sets ready. A static MessageDialog, shared by all instances, asks the user to confirm
 * discarding pending reports.
 */
package com.baidu.navisdk.module.ugc.report.ui.naviresult;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.ugc.report.data.datarepository.ReportRepository;
import com.baidu.navisdk.module.ugc.report.ui.UgcReportPanelContract;
import com.baidu.navisdk.module.ugc.report.ui.widget.UgcCustomLinearScrollView;
import com.baidu.navisdk.ui.widget.dialog.MessageDialog;

public class NaviResultView extends NaviResultContracts.ReportView {
    private UgcCustomLinearScrollView scrollView = null;
    private ViewGroup mapContainer = null;
    private Button confirmButton = null;
    /**
     * Last known scroll view status: 1 means expanded, 0 otherwise.
     */
    private int scrollStatus = 0;
    private View tipView = null;
    /**
     * Static, so a single dialog is shared across instances. Only the synchronized static methods
     * below touch it. It is created once and reused until dismissDiscardDialog sets it to null.
     */
    private static MessageDialog discardDialog;

    /**
     * Ignores clicks until setPresenter has stored a presenter.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (presenter == null) {
                return;
            }
            int id = v.getId();
            if (id == R.id.iv_backPage) {
                presenter.onCloseRequested();
            } else if (id == R.id.btn_confirmSubmit) {
                presenter.submitReport();
            }
        }
    };
    private View closeButton = null;
    private View panelView = null;
    private TextView hintText = null;
    private ViewGroup detailContainer = null;

    private boolean ready = false;
    private NaviResultContracts.ReportPresenter presenter;
    private TextView stepHint;

    public NaviResultView(Context iv) {
        super(iv);
        // Views must be looked up before listeners are attached to them.
        initViews();
        bindListeners();
    }

    private void initViews() {
        if (rootView == null) {
            return;
        }
        panelView = rootView.findViewById(R.id.ll_BNUgcSubmitReport);
        scrollView = (UgcCustomLinearScrollView) rootView.findViewById(R.id.ll_SubmitReport);
        hintText = (TextView) rootView.findViewById(R.id.tv_currentAddress);
        mapContainer = (ViewGroup) rootView.findViewById(R.id.ll_MapView);
        detailContainer = (ViewGroup) rootView.findViewById(R.id.ll_SubmitExtend);
        confirmButton = (Button) rootView.findViewById(R.id.btn_confirmSubmit);
        closeButton = rootView.findViewById(R.id.iv_backPage);
        stepHint = (TextView) rootView.findViewById(R.id.tv_address_hint);
        tipView = rootView.findViewById(R.id.tip_layout);

        if (mapContainer != null) {
            mapContainer.setVisibility(View.VISIBLE);
        }

        // setBackgroundColor installs a color drawable. Alpha 66 of 255 leaves it about 26%
        // opaque, dimming the map area until setStep(0) sets alpha to 0.
        if (mapContainer != null) {
            mapContainer.setBackgroundColor(Color.BLACK);
            mapContainer.getBackground().setAlpha(66);
        }
        if (confirmButton != null) {
            confirmButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always clears the field, but dismisses only when the activity is still alive and the dialog
     * is showing.
     */
    public static synchronized void dismissDiscardDialog(Activity iv) {
        if (discardDialog == null || iv == null || iv.isFinishing()) {
            discardDialog = null;
            return;
        }
        if (discardDialog.isShowing()) {
            discardDialog.dismiss();
        }
        discardDialog = null;
    }

    private void bindListeners() {
        if (closeButton != null) {
            closeButton.setOnClickListener(clickListener);
        }
        if (confirmButton != null) {
            confirmButton.setOnClickListener(clickListener);
        }
        // Only ACTION_DOWN is handled. When expanded it returns false so the touch passes through.
        // Otherwise it consumes the touch and either requests close (navi mode) or finishes the
        // panel.
        mapContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    if (isScrollExpanded()) {
                        return false;
                    }

                    if (presenter != null && presenter.isNaviMode()) {
                        presenter.onCloseRequested();
                        return true;
                    }
                    if (presenter != null) {
                        presenter.finish();
                    }
                    return true;
                }
                return false;
            }
        });
        if(tipView != null){
            // Consumes every event. On ACTION_DOWN it finishes the panel unless
            // presenter.onBackPressed handles the press.
            tipView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if(presenter != null){
                            if(!presenter.onBackPressed()){
                                presenter.finish();
                            }
                        }
                    }
                    return true;
                }
            });
        }
    }


    /**
     * Does nothing for a null or finishing activity. The dialog is built only on the first call;
     * while it exists, later calls just show it again, so its activity and listener stay those of
     * that first call.
     */
    public static synchronized void showDiscardDialog(final Activity iv, final NaviResultView.DiscardListener listener) {
        if (iv == null || iv.isFinishing()) {
            return;
        }

        if (discardDialog == null) {
            discardDialog = new MessageDialog(iv)
                    .setTitle(null)
                    .setMessage("您有未补充的上报\n是否放弃?")
                    .setMessageCentered()
                    .setFirstButtonSpanned(Html.fromHtml("<font color=\"#333333\">放弃补充</font>"))
                    .setConfirmListener(new MessageDialog.ButtonClickListener() {
                        @Override
                        public void onClick() {
                            // Confirm dismisses the dialog, notifies the listener, and then clears
                            // every entry in ReportRepository. Cancel only dismisses.
                            dismissDiscardDialog(iv);
                            if(listener != null){
                                listener.onConfirm();
                            }
                            ReportRepository.getInstance().clear();
                        }
                    })
                    .setSecondButtonSpanned(Html.fromHtml("<font color=\"#333333\">取消</font>"))
                    .setCancelListener(new MessageDialog.ButtonClickListener() {
                        @Override
                        public void onClick() {
                            dismissDiscardDialog(iv);
                        }
                    });
        }
        discardDialog.show();
    }

    /**
     * Hides the close button and makes detailContainer visible; used when the scroll view expands.
     */
    private void hideDetailPanel() {
        if (closeButton != null) {
            closeButton.setVisibility(View.GONE);
        }
        if (detailContainer != null) {
            detailContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the close button and makes detailContainer INVISIBLE, so it keeps its layout space;
     * used when the scroll view collapses.
     */
    private void showDetailPanel() {
        if (closeButton != null) {
            closeButton.setVisibility(View.VISIBLE);
        }
        if (detailContainer != null) {
            detailContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setPresenter(UgcReportPanelContract.UgcReportPresenter presenter) {
        super.setPresenter(presenter);
        // Keeps a typed reference; any presenter not extending NaviResultContracts.ReportPresenter
        // throws ClassCastException.
        this.presenter = (NaviResultContracts.ReportPresenter) presenter;
    }

    @Override
    public boolean isScrollExpanded() {
        // A null scroll view counts as not expanded.
        if(scrollView == null){
            return false;
        }
        return scrollView.getCurStatus() == 1;
    }

    @Override
    public void setStep(int place) {
        // Step 0 removes the map dimming, expands the scroll area and shows the step hint. Step 1
        // only shows the hint. Steps 2 and 3 hide the detail container and hint, show the address,
        // and collapse the scroll area. Other values change nothing.
        switch (place) {
            case 0:
                if (mapContainer != null) {
                    mapContainer.getBackground().setAlpha(0);
                }
                collapseScrollState();
                if (detailContainer != null) {
                    detailContainer.setVisibility(View.VISIBLE);
                }
                if (stepHint != null) {
                    stepHint.setVisibility(View.VISIBLE);
                    stepHint.setText("在图区确定问题位置");
                }
                if (hintText != null) {
                    hintText.setVisibility(View.GONE);
                }
                break;
            case 1:
                if (stepHint != null) {
                    stepHint.setVisibility(View.VISIBLE);
                    stepHint.setText("在图区确定问题位置");
                }
                break;
            case 2:
            case 3:
                if (detailContainer != null) {
                    detailContainer.setVisibility(View.GONE);
                }
                if (stepHint != null) {
                    stepHint.setVisibility(View.GONE);
                }
                if (hintText != null) {
                    hintText.setVisibility(View.VISIBLE);
                }
                updateScrollState();
                break;
        }
    }

    @Override
    public void setSubmitVisible(boolean show) {
        // Toggles the close button. true also shows tipView, but false leaves tipView as it is.
        if (show) {
            setCloseVisible(true);
            tipView.setVisibility(View.VISIBLE);
        } else {
            setCloseVisible(false);
        }
    }

    @Override
    public void updateScrollState() {
        // Does nothing before onReady. If collapse() succeeds, status becomes 0 and the close
        // button returns; otherwise status is recorded as 1 and visibility is left unchanged.
        if (!ready) {
            return;
        }
        if (scrollView != null) {
            if (scrollView.collapse()) {
                scrollStatus = 0;
                showDetailPanel();
            } else {
                scrollStatus = 1;
            }
        }
    }

    @Override
    public void setCloseVisible(boolean visible) {
        if (closeButton != null) {
            if (visible) {
                closeButton.setVisibility(View.VISIBLE);
            } else {
                closeButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void collapseScrollState() {
        // Does nothing before onReady. It calls expand(): on success status becomes 1 and the
        // detail container is shown; otherwise status is recorded as 0.
        if (!ready) {
            return;
        }
        if (scrollView != null) {
            if (scrollView.expand()) {
                scrollStatus = 1;
                hideDetailPanel();
            } else {
                scrollStatus = 0;
            }
        }
    }

    @Override
    public void enableScrollSupport() {
        if (scrollView != null) {
            scrollView.setScrollSupport(true);
            // Reacts to status changes reported by the scroll view. An expand reaches
            // NaviResultPresenter.onScrollExpanded, which leaves through callback.onBack.
            scrollView.setOnStatusChangeListener(new UgcCustomLinearScrollView.OnStatusChangeListener() {

                @Override
                public void onStatusChanged(int curStatus) {
                    scrollStatus = curStatus;
                    if (scrollStatus == 1) {
                        // 扩展,隐藏关闭按钮并显示详情面板
                        hideDetailPanel();
                        if (presenter != null) {
                            presenter.onScrollExpanded();
                        }
                    } else {
                        // 收起,显示关闭按钮,隐藏详情面板
                        showDetailPanel();
                        if (presenter != null) {
                            presenter.onScrollCollapsed();
                        }
                    }
                }
            });
        }
    }

    public ViewGroup getMapContainer() {
        return mapContainer;
    }

    public ViewGroup getDetailContainer() {
        return detailContainer;
    }


    @Override
    public void onReady() {
        // ready is set, and the presenter told, only when both the map container and the presenter
        // exist. Until then the scroll methods stay no-ops. The presenter ignores repeated
        // onMapReady calls.
        if (mapContainer != null && presenter != null) {
            ready = true;
            presenter.onMapReady();
        }
    }

    @Override
    public void setHintText(String addr, String houseNumber) {
        if (hintText != null) {
            // A null or empty address falls back to fixed text; houseNumber is not used.
            hintText.setText(TextUtils.isEmpty(addr) ? "地图上的点" : addr);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Called when the user confirms discarding, before ReportRepository is cleared.
     */
    public interface DiscardListener {
        void onConfirm();
    }
}
