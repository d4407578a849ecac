package com.baidu.navisdk.module.ugc.report.ui.innavi.main;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.navisdk.module.ugc.report.data.datarepository.UgcIconResourceMapper;

/**
 * 上报结果页：按 step 显示成功或失败，点击关闭
 */
public class ReportResultPresenter implements View.OnClickListener {

    private ReportCallbacks.ReportPresenter presenter;
    private ImageView iconView;
    private TextView titleView;

    public ReportResultPresenter(ReportCallbacks.ReportPresenter presenter) {
        this.presenter = presenter;
    }

    public View createView(Activity activity, int step) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        iconView = new ImageView(activity);
        titleView = new TextView(activity);
        TextView messageView = new TextView(activity);
        messageView.setText(step == InNaviReportPresenter.STEP_SUCCESS ? "上报成功，感谢您的反馈" : "上报失败，请稍后重试");
        root.addView(iconView);
        root.addView(titleView);
        root.addView(messageView);
        root.setOnClickListener(this);
        return root;
    }

    /**
     * 显示所报类型的图标和名称
     */
    public void showPage(int reportType) {
        if (iconView == null) {
            return;
        }
        iconView.setImageResource(UgcIconResourceMapper.getIcon(reportType));
        titleView.setText(UgcIconResourceMapper.getLabel(reportType));
    }

    @Override
    public void onClick(View v) {
        if (presenter != null) {
            presenter.showContainer(false, null);
        }
    }

    public void release() {
        presenter = null;
        iconView = null;
        titleView = null;
    }
}
