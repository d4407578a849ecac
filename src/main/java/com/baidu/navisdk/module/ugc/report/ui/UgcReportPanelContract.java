/*
 * Declares the two sides of a report panel split into a presenter and a view. The presenter side
 * holds the report items, the selected position, the sub type, the state and the submit calls. The
 * view side exposes display and Android lifecycle hooks. The presenter reaches its view through
 * getView, and the view is a ReportListener typed by the presenter, so each side can refer to the
 * other. Both sides declare onDestroy for teardown.
 */
package com.baidu.navisdk.module.ugc.report.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import java.util.ArrayList;

import com.baidu.navisdk.module.ugc.report.ReportListener;
import com.baidu.navisdk.module.ugc.report.ReportStarter;
import com.baidu.navisdk.module.ugc.report.data.datarepository.ReportItem;
import operation.ReportOperation;
import com.baidu.navisdk.module.ugc.report.data.datarepository.ReportData;

public interface UgcReportPanelContract {

    /**
     * Also inherits ReportStarter, so an implementation supplies those entry points alongside the
     * item, selection and submit calls below.
     */
    interface UgcReportPresenter extends ReportStarter {

        /**
         * 页面销毁
         */
        void onDestroy();

        /**
         * 消失
         */
        void dismiss();


        /**
         * 获得页面所有条目
         *
         * @return 页面所有条目
         */
        ArrayList<ReportItem> getAllItems();

        /**
         * 重置
         */
        void reset();

        /**
         * 获取页面中条目的数量
         *
         * @return 页面中条目的数量
         */
        int getItemCount();

        /**
         * 选中某一项
         *
         * @param position 项的index
         * @param subType  子类别
         */
        void selectOption(int position, int subType);

        /**
         * 获取页面中的二级条目
         *
         * @return 页面中的二级条目
         */
        ArrayList<ReportItem> getSubOptionList();

        /**
         * 获取页面条目
         *
         * @return 页面条目
         */
        ArrayList<ReportItem> getOptionList();

        /**
         * 根据位置获取条目文字
         *
         * @param position 位置
         * @return 条目文字
         */
        String getOptionText(int position);


        /**
         * 根据位置获取tag
         *
         * @param position 位置
         * @return 条目tag
         */
        String getOptionTag(int position);

        /**
         * Takes the same position index as getOptionText and getOptionTag.
         */
        String getOptionLabel(int position);

        /**
         * 设置选中位置
         *
         * @param index 位置
         */
        void setSelectedIndex(int index);

        /**
         * 获取选中位置
         *
         * @return 位置
         */
        int getSelectedIndex();

        /**
         * 显示文字框的内容
         *
         * @param text 文字
         */
        void setSelectedText(String text);

        /**
         * 是否可以提交
         *
         * @return true：可以提交
         */
        boolean isSubmitEnabled();

        /**
         * 更新文字框页面
         */
        void updateOption(final String text, final int position);

        /**
         * Getter and setter for the sub type that selectOption also takes as its second argument.
         */
        int getSubType();

        void setSubType(int subType);

        /**
         * The panel state is passed as a bare int; no named values for it are declared in this
         * contract.
         */
        void setState(int state);

        int getState();

        int getMaxLevel();

        Activity getActivity();

        String getTitle();

        void showToast(String s);

        ReportData getStyleConfig();

        void recordEvent(String eventId, String statisticKey);

        /**
         * Returns the view side of this contract, the same type that extends ReportListener of
         * this presenter.
         */
        UgcReportView getView();

        void submitReport(String key, String voiceUrl);

        void updateReportInfo(String key, String value);

        void handleResult(ReportOperation.ReportOperationListener listener);

        int getPageIndex();

        boolean isLoading();

        boolean hasPendingRequest();

    }

    /**
     * Typed as a ReportListener of the presenter, and adds view-only hooks for configuration
     * changes, activity results, the keyboard and the content view.
     */
    interface UgcReportView extends ReportListener<UgcReportPresenter> {

        boolean isItemEnabled(int position);

        void setProgressVisible(boolean visible);

        void showDialog(String title, String content);

        void hideKeyboard();

        void onConfigurationChanged(Configuration newConfiguration);

        Context getContext();

        View getContentView();


        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onDestroy();
    }

}
