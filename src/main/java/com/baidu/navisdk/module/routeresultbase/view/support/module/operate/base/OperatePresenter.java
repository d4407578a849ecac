/*
 * Loads one OperateInfo through the repository, pushes it to the view, and on click opens the jump
 * URL either as a web page or as an API scheme. The constructor registers itself with the view.
 * start clears the stopped flag and requests data, and the result is applied on a LiteWorker task
 * that stores it in mOperateInfo and tells the view whether the icon is usable. stop releases the
 * repository and drops both view and repository; after that, start loads nothing and getKey
 * returns null.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.operate.base;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.navisdk.framework.NavFrameworkUtils;
import com.baidu.navisdk.module.routeresultbase.view.support.module.operate.base.OperateContract.Presenter;
import com.baidu.navisdk.module.routeresultbase.view.support.module.operate.base.OperateContract.View;
import com.baidu.navisdk.module.routeresultbase.view.support.module.operate.base.data.OperateInfo;
import com.baidu.navisdk.module.routeresultbase.view.support.module.operate.base.data.source.OperateDataSource;
import com.baidu.navisdk.module.routeresultbase.view.support.module.operate.base.data.source.OperateRepository;
import com.baidu.navisdk.ui.util.ToastUtils;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.NetworkInfoUtil;
import com.baidu.mapframework.nirvana.annotation.UrlEncode;
import com.baidu.mapframework.nirvana.runtime.http.URLEncodeUtils;
import com.baidu.navisdk.util.statistic.usergroup.UserGroupStatItem;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;
import com.baidu.navisdk.util.worker.lite.LiteTask;
import com.baidu.navisdk.util.worker.lite.LiteWorker;

import app.route.operate.OperateParams;

import java.util.HashMap;

/**
 * 运营位presenter基类
 */
public class OperatePresenter implements Presenter {

    public static final String TAG = "OperatePresenter";

    private View mView;
    private OperateRepository mRepository;
    private OperateInfo mOperateInfo;
    private final int mType;
    /**
     * Zero, which is what the shorter constructor passes, makes reportClick use the car_result_*
     * business names; any other value picks the new_eng_result_* ones.
     */
    private final int mEngineType;
    /**
     * Read inside the posted result task, so it is volatile to make the writes by start and stop
     * visible there.
     */
    private volatile boolean stopped;
    private final OperateParams mParams;

    public OperatePresenter(@NonNull View view, @NonNull OperateRepository repository, int type,
                               OperateParams params) {
        this(view, repository, type, 0, params);
    }


    public OperatePresenter(@NonNull View view, @NonNull OperateRepository repository, int type, int engineType,
                               OperateParams params) {
        mView = view;
        mRepository = repository;
        mType = type;
        mEngineType = engineType;
        mParams = params;
        // Registering here means the view already holds this presenter when its onCreate calls
        // start.
        mView.setPresenter(this);

    }

    private HashMap<String, String> getParamMap() {
        // Null when no params were given; generateUrl then returns the URL untouched.
        return mParams == null ? null : mParams.getParams();
    }

    @Override
    public String getId() {
        return mOperateInfo != null ? mOperateInfo.getId() : null;
    }

    @Override
    public String getKey() {
        return mRepository != null ? mRepository.getSceneKey() : null;
    }

    /**
     * Appends the params as a query string, choosing the separator from the URL. "page" becomes
     * "page?" plus the query, and "page?b=2" gets "&" before it. "page?" gets no extra separator,
     * because "?" is present but the parsed query is empty. A null or empty map returns the URL
     * unchanged.
     */
    private String generateUrl(String jumpUrl) {
        HashMap<String, String> map = getParamMap();
        if (SwitchableLog.DEBUG) {
            SwitchableLog.log(TAG, "generateUrl() --> paramMap = " + map);
        }
        if (map == null || map.isEmpty()) {
            return jumpUrl;
        }
        StringBuilder builder = new StringBuilder(jumpUrl);
        if (!jumpUrl.contains("?")) {
            builder.append("?");
        } else if (!TextUtils.isEmpty(Uri.parse(jumpUrl).getQuery())) {
            builder.append("&");
        }
        builder.append(URLEncodeUtils.getUrlQueryString(map, UrlEncode.UrlEncodeType.JAVA));
        return builder.toString();
    }

    public void requestOperateInfo() {
        if (SwitchableLog.DEBUG) {
            SwitchableLog.log(TAG, "requestOperateInfo() --> mRepository = " + mRepository);
        }
        if (mRepository == null) {
            return;
        }
        mRepository.load(new OperateDataSource.OperateCallback() {
            @Override
            public void onLoaded(@Nullable OperateInfo info) {
                if (SwitchableLog.DEBUG) {
                    SwitchableLog.log(TAG, "requestOperateInfo() --> info = " + info);
                }
                // mOperateInfo is set even when the view is gone, so getId and the jump methods
                // see the latest result.
                LiteWorker.post(new LiteTask("OperatePresenter::onResult") {
                    @Override
                    public void run() {
                        mOperateInfo = info;
                        // Copied to a local so the null check and the calls below use one
                        // reference even if stop clears the field meanwhile.
                        View view = mView;
                        if (view == null) {
                            return;
                        }
                        // A null result, a disabled one, or one arriving after stop marks the
                        // button unavailable, which makes the view hide it.
                        if (info != null && info.isEnabled() && !stopped) {
                            view.loadIcon(info.getIconType(), info.getIconUrl(), info.getAnimCount());
                            view.setOperateAvailable(true);
                        } else {
                            view.setOperateAvailable(false);
                        }
                    }
                });
            }
        });
    }

    @Override
    public int getType() {
        return mType;
    }

    @Override
    public boolean isDependsOnIdss() {
        // False until a result has been loaded.
        return mOperateInfo == null ? false : mOperateInfo.isDependsOnIdss();
    }

    @Override
    public void jumpToOperatePage() {
        if (mOperateInfo == null) {
            //防止在url 没有获取到就点击，导致的空指针
            return;
        }
        // When params are present and enabled, the click is ignored before any statistics are
        // sent.
        if(mParams != null && mParams.isEnabled()){
            if(SwitchableLog.DEBUG){
                SwitchableLog.log(TAG,"jumpToOperatePage --> route result page is not exist, return!!!");
            }
            return;
        }
        // The third value is the jump type plus one, so jump type 0 is logged as 1. The event is
        // sent even for jump types the switch below does not handle.
        UserOpStatistics.getInstance().onEvent(
                "2.11.2", String.valueOf(mType),
                String.valueOf(mOperateInfo.getJumpType() + 1), null
        );
        switch (mOperateInfo.getJumpType()) {
            case OperateInfo.JUMP_TYPE_0:
                jumpToH5();
                break;
            case OperateInfo.JUMP_TYPE_1:
                jumpToOpenApi();
                break;
        }
    }

    private void jumpToH5() {

        if (SwitchableLog.DEBUG) {
            SwitchableLog.log(TAG, "jumpToH5() --> mOperateInfo = " + mOperateInfo);
        }
        if (mOperateInfo == null || mView == null) {
            return;
        }
        // With no network a toast is shown and nothing opens; this check comes before the URL is
        // read.
        if(!NetworkInfoUtil.isNetworkAvailable(mView.getContext())){
            ToastUtils.showToast(mView.getContext(),"网络异常，请稍后重试");
            return;
        }
        String jumpUrl = mOperateInfo.getJumpUrl();
        if (TextUtils.isEmpty(jumpUrl)) {
            return;
        }
        // 增加入参
        jumpUrl = generateUrl(jumpUrl);
        if (SwitchableLog.DEBUG) {
            SwitchableLog.log(TAG, "jumpToH5() --> newUrl = " + jumpUrl);
        }
        NavFrameworkUtils.openWebPage(jumpUrl);
    }

    private void jumpToOpenApi() {
        if (SwitchableLog.DEBUG) {
            SwitchableLog.log(TAG, "jumpToOpenApi() --> mOperateInfo = " + mOperateInfo);
        }
        if (mOperateInfo == null) {
            return;
        }
        String jumpUrl = mOperateInfo.getJumpUrl();
        if (TextUtils.isEmpty(jumpUrl)) {
            return;
        }
        // Unlike jumpToH5, the params are not appended here.
        NavFrameworkUtils.openApiScheme(jumpUrl);
    }

    // ---------- 生命周期方法

    @Override
    public void start() {
        // Once stop has cleared mRepository, the request below returns at once, so a restart loads
        // nothing.
        stopped = false;
        requestOperateInfo();
    }

    @Override
    public void stop() {
        // Nulling mView makes pending result tasks return without touching the view.
        if (mRepository != null) {
            mRepository.release();
        }
        stopped = true;
        mView = null;
        mRepository = null;
    }

    @Override
    public void reportClick(String action) {
        // Only the two known scene keys produce a statistic; any other key, or the null key after
        // stop, records nothing. getId is null until info has loaded.
        if (TextUtils.equals(getKey(), "car_result_operate_btn")) {
            String btn = mEngineType != 0 ? "new_eng_result_operate_btn" : "car_result_operate_btn";
            new UserGroupStatItem.Builder()
                    .setBusiness(btn)
                    .setAction(action)
                    .setId(getId())
                    .build();
        } else if (TextUtils.equals(getKey(), "car_result_idss_operate_btn")) {
            String btn = mEngineType != 0 ? "new_eng_result_idss_operate_btn" : "car_result_idss_operate_btn";
            new UserGroupStatItem.Builder()
                    .setBusiness(btn)
                    .setAction(action)
                    .setId(getId())
                    .build();
        }
    }
}
