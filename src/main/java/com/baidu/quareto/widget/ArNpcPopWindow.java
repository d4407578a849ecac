package com.baidu.quareto.widget;

import com.baidu.mapframework.voice.widget.RoundImageView;
import com.baidu.walknavi.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.walknavi.WNavigator;
import com.baidu.quareto.npc.BaseArPopWinModel;
import com.baidu.quareto.npc.BaseNpcOperateModel;
import com.baidu.quareto.npc.NpcSDKManager;
import com.baidu.wnplatform.util.WalkPreferences;

import java.util.ArrayList;
import java.util.Iterator;

import util.log.FileLogger;

public class ArNpcPopWindow {


    private static final String TAG = "ArNpcPopWindow";

    /**
     * Inflated on the first show that passes the checks and reused on later shows.
     */
    private View mArPopView;

    private RoundImageView arPopWinIv;
    private TextView arPopWinTv;
    private TextView arPopWinBtn;
    private ImageView arPopWinClose;
    private Context mContext;
    /**
     * The layout from the latest show call; hide hides this whole container.
     */
    private View mRootView;

    public ArNpcPopWindow() {
    }

    /**
     * Linear search for an operate model whose download key equals the pop-up key. An empty key or
     * a null or empty list gives false.
     */
    private boolean isArPopKeyInNpcModelList(String arPopKey) {
        boolean isInList = false;
        if (TextUtils.isEmpty(arPopKey)) {
            return isInList;
        }
        ArrayList<BaseNpcOperateModel> npcModelList = WNavigator.getInstance().getWalkNpcOperateInfo();

        if (npcModelList == null || npcModelList.size() == 0) {
            return isInList;
        }

        for (BaseNpcOperateModel item : npcModelList) {
            if (TextUtils.equals(arPopKey, item.getDownLoadKey())) {
                isInList = true;
                return isInList;
            }
        }

        return isInList;
    }


    /**
     * With no stored close time (0) the check always passes. Example: closed at 1000 s, now 90000
     * s, repeat days "1": 89000 ≥ 86400, so true. A repeat-days value that fails to parse returns
     * false.
     */
    private boolean isPassExprieTime(BaseArPopWinModel arPopWinModel) {
        int currentTime = (int) (System.currentTimeMillis() / 1000);
        WalkPreferences preference = WNavigator.getInstance().getPreference();
        int lastClosetime = preference.getInt("ar_npc_pop_win_close_time", 0);
        if (lastClosetime == 0) {
            return true;
        }
        int timeInterval = currentTime - lastClosetime;
        try {
            int expireTime = Integer.parseInt(arPopWinModel.getDlgRepeatDays());
            if (timeInterval >= 24 * 60 * 60 * expireTime) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    private boolean shouldShow(BaseArPopWinModel arPopWinModel) {
        if (arPopWinModel != null) {
            String arPopKey = arPopWinModel.getDlgNpcKey();
            if (arPopWinModel.getDlgBgBitmap() != null && ArNpcPopBtnClickListener.checkUrlValid(arPopWinModel.getDlgBtnJump())) {
                String dlgBtnJump = arPopWinModel.getDlgBtnJump();
                // Each condition that fails is written to the file log with its own message, and
                // the method falls through to false.
                if (dlgBtnJump.startsWith("wbinter://")) {
                    if (isArPopKeyInNpcModelList(arPopKey)) {
                        if (NpcSDKManager.getInstance().needDownLoadNpc(arPopKey)) {
                            if (isPassExprieTime(arPopWinModel)) {
                                return true;
                            } else {
                                FileLogger.logError(TAG, "not pass expried time");
                            }
                        } else {
                            FileLogger.logError(TAG, "already download");
                        }
                    } else {
                        FileLogger.logError(TAG, "material not found");
                    }
                } else if (dlgBtnJump.startsWith("http://") || dlgBtnJump.startsWith("https://")) {
                    if (isPassExprieTime(arPopWinModel)) {
                        return true;
                    } else {
                        FileLogger.logError(TAG, "not pass expried time");
                    }
                }
            } else {
                FileLogger.logError(TAG, "operate info not ready");
            }
        }
        return false;
    }

    public void hide() {
        if (mRootView != null) {
            mRootView.setVisibility(View.GONE);
        }
    }

    /**
     * Records uiLayout as the root even when the checks fail, so hide can act on it later. A null
     * or rejected model leaves everything else untouched.
     */
    public void show(Context context, RelativeLayout uiLayout) {
        mRootView = uiLayout;
        BaseArPopWinModel arPopWinModel = WNavigator.getInstance().getArPopWinModel();
        if (arPopWinModel != null && shouldShow(arPopWinModel)) {
            ControlLogStatistics.getInstance().addLog("FootNaviPG.arPopWinShow");
            // The view is added to the container only when first inflated; later calls only make
            // the container visible.
            if (mArPopView == null) {
                mArPopView = LayoutInflater.from(context).inflate(R.layout.pop_ar_win_layout,null);
                uiLayout.setVisibility(View.VISIBLE);
                uiLayout.addView(mArPopView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            } else {
                uiLayout.setVisibility(View.VISIBLE);
            }
            mContext = context;
            // Returning true consumes every touch on the full-size pop-up, so touches do not pass
            // through to views beneath it.
            mArPopView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent motionEvent) {
                    return true;
                }
            });
            arPopWinIv = (RoundImageView) mArPopView.findViewById(R.id.ar_pop_win_riv);
            if (arPopWinModel.getDlgBgBitmap() != null) {
                arPopWinIv.setImageBitmap(arPopWinModel.getDlgBgBitmap());
            }

            arPopWinTv = (TextView) mArPopView.findViewById(R.id.ar_pop_win_tv);
            arPopWinTv.setText(arPopWinModel.getDlgTxt());

            arPopWinBtn = (TextView) mArPopView.findViewById(R.id.ar_pop_win_btn);
            arPopWinBtn.setText(arPopWinModel.getDlgBtnTxt());
            // A new click listener is attached on each show, carrying the current context, pop-up
            // view and jump URL.
            arPopWinBtn.setOnClickListener(new ArNpcPopBtnClickListener(mContext,mArPopView,arPopWinModel.getDlgBtnJump()));
            arPopWinClose = (ImageView) mArPopView.findViewById(R.id.ar_pop_win_close);
            arPopWinClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the close time in seconds; isPassExprieTime measures the repeat
                    // interval from this value.
                    int currentTime = (int) (System.currentTimeMillis() / 1000);
                    WNavigator.getInstance().getPreference().putInt("ar_npc_pop_win_close_time", currentTime);
                    mArPopView.setVisibility(View.GONE);
                    ControlLogStatistics.getInstance().addLog("FootNaviPG.arPopWinCloseClick");
                }
            });

        }
    }
}
