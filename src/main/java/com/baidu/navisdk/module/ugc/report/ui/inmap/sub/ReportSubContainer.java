/*
 * Groups the abstract base types for in-map report sub-panels. ReportSubView adds expand, collapse
 * and touch-area access on top of BaseReportView. ReportSubPresenter declares the callbacks such a
 * view sends back, such as expansion requests, expansion and collapse events, and hint touches.
 */
package com.baidu.navisdk.module.ugc.report.ui.inmap.sub;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.module.ugc.report.data.datarepository.ReportData;
import com.baidu.navisdk.module.ugc.report.ui.BaseReportPresenter;
import com.baidu.navisdk.module.ugc.report.ui.BaseReportView;
import com.baidu.navisdk.module.ugc.report.ui.UgcReportPanelContract;

/**
 * 
 * Description:上报不同类型视图的容器
 */
public class ReportSubContainer {
    
    public static abstract class ReportSubView extends BaseReportView{
        public ReportSubView(Context context) {
            super(context);
        }
        
        /**
         * The view group whose touches can trigger expansion.
         */
        abstract ViewGroup getTouchArea();

        abstract void expand();

        abstract boolean isExpanded();

        abstract void collapse();
        
        public abstract View getBottomView();

    }
    
    public static abstract class ReportSubPresenter extends BaseReportPresenter{

        public ReportSubPresenter(Context context,
                UgcReportPanelContract.UgcReportView view, ReportData reportData, boolean inMap, int showMode) {
            // The base constructor takes showMode before inMap, the reverse of this constructor's
            // order, and null for its fourth argument.
            super(context, view, reportData, null, showMode, inMap);
        }

        abstract void onExpandRequested();

        abstract void onPanelExpanded();

        abstract void finish();

        abstract void onCollapsed();

        abstract void onHidden();

        abstract void onHintTouched();

        abstract void onContentShown();

        abstract boolean canSubmit();
        
    }
}
