/*
 * Builds and runs a page that lists downloadable NPC skins plus a built-in classic skin as
 * tappable rows, and keeps each row's button in step with the download manager. onCreateView
 * inflates one row per BaseNpcOperateModel from WNavigator, then appends the classic row last.
 * Each row's ItemHolder is stored as the tag of the row and, for model rows, of its button. The
 * row order therefore matches the model list index, and updateNpcAllItemStatus relies on that to
 * pair rows with models. Taps start a download through NpcSDKManager or switch the current token.
 * Manager status callbacks and download results are handed to LooperManager as tasks, which then
 * restyle the rows through switchItemViewMode and updateItemViewByClick.
 */
package com.baidu.quareto.npc.page;

import com.baidu.walknavi.R;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.widget.MToast;
import com.baidu.walknavi.WNavigator;
import com.baidu.quareto.npc.BaseNpcOperateModel;
import com.baidu.quareto.npc.INpcDownloadListener;
import com.baidu.quareto.npc.NpcSDKManager;
import com.baidu.quareto.npc.NpcSDKManagerImp;
import com.baidu.walknavi.ui.subui.UIPanel;
import com.baidu.quareto.widget.NpcSkinCircleProgressBar;
import com.baidu.wnplatform.statistics.FootStatistics;

import java.util.ArrayList;

import org.json.JSONObject;

import util.log.FileLogger;

public class NpcDownloadNewPage extends BasePage {
    /**
     * Root view, inflated once and kept for the page's life, so a later onCreateView call reuses
     * it and rebuilds only the row list.
     */
    private View mView;
    /**
     * Static input shared across page instances: set before the page is shown, read by
     * handleBundle, and cleared in onDestroy so a stale key is not replayed.
     */
    private static Bundle mBundle;

    public static void setInputBundle(Bundle bundle) {
        mBundle = bundle;
    }

    /**
     * titlebar 组件
     */
    private ImageView mTitleBackBtn;

    /**
     * Holds every row: model rows in list order first, then exactly one classic row at index
     * data.size().
     */
    private LinearLayout itemContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflate happens only on first creation. The title bar listener and the rows are
        // rebuilt on every call.
        if (mView == null) {
            mView = inflater.inflate(R.layout.activity_npc_download_new, container, false);
        }

        initTitleBar();
        itemContainer = mView.findViewById(R.id.item_container);
        // Clears rows from an earlier onCreateView on the reused view, so rows are not duplicated
        // and child indices keep matching the model list.
        itemContainer.removeAllViews();

        //创建自定义皮肤的view
        ArrayList<BaseNpcOperateModel> data = WNavigator.getInstance().getWalkNpcOperateInfo();
        // With no model list, only the classic row is created.
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                BaseNpcOperateModel baseNpcOperateModel = data.get(i);
                View childView = LayoutInflater.from(getActivity()).inflate(R.layout.npc_download_item, null);
                ItemHolder holder = new ItemHolder();

                holder.mImgHot = (ImageView) childView.findViewById(R.id.item_img_hot);
                holder.mProgressBar = (NpcSkinCircleProgressBar) childView.findViewById(R.id.download_loading_progress);
                holder.mNpcIcon = (ImageView) childView.findViewById(R.id.item_img_hot_fg);
                holder.mNpcIconBgImg = (ImageView) childView.findViewById(R.id.item_img_hot_bg);
                holder.mNameTv = (TextView) childView.findViewById(R.id.txt_curgroup_title);
                holder.mSizeMaskLayout = (FrameLayout) childView.findViewById(R.id.item_size_mask);
                holder.mStatusTv = (TextView) childView.findViewById(R.id.status_tv);
                holder.mTvDesc = (TextView) childView.findViewById(R.id.txt_desc);
                holder.mTvDownloadBtnText = (TextView) childView.findViewById(R.id.txt_download);
                holder.mImgDownloadBtnIcon = (ImageView) childView.findViewById(R.id.item_img_folder);
                holder.mDownloadBtnLayout = (LinearLayout) childView.findViewById(R.id.npc_download_container);

                //view 回填数据
                holder.mNameTv.setText(baseNpcOperateModel.getOriginTitle());
                if (baseNpcOperateModel.getBigIcon() != null) {
                    holder.mNpcIcon.setImageBitmap(baseNpcOperateModel.getBigIcon());
                } else {
                    holder.mNpcIcon.setImageResource(R.drawable.download_default_icon);
                }
                holder.mNpcIconBgImg.setImageResource(R.drawable.download_default_bg);
                // The download key is the row's identity. updateNpcAllItemStatus and handleBundle
                // match it against manager tokens and the bundle key.
                holder.token = baseNpcOperateModel.getDownLoadKey();

                childView.setTag(holder);
                // The button also carries the holder because the click listener, downLoadNpc and
                // switchItemViewMode receive the button view, not the row, and read the holder
                // from its tag.
                holder.mDownloadBtnLayout.setTag(holder);

                itemContainer.addView(childView);

                // 检查是否下载
                String localPath = NpcSDKManager.getInstance().queryLocalResource(baseNpcOperateModel.getDownLoadKey());
                boolean isExist = false;
                // A row counts as downloaded only if the manager reports a valid local path for
                // its key. Otherwise it starts in the pre-download state showing the size.
                if (NpcSDKManager.getInstance().isPathValid(localPath)) {
                    isExist = true;
                }
                if (isExist) {
                    // 已下载
                    switchItemViewMode(childView, UIPanel.NpcItemViewStatus.NORMAL, baseNpcOperateModel);
                } else {
                    // 是否下载数据
                    switchItemViewMode(childView, UIPanel.NpcItemViewStatus.PRE_DOWNLOAD, baseNpcOperateModel);
                }

                holder.mDownloadBtnLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Every click handler on this page refuses to act while any download runs,
                        // showing a toast instead. This keeps only one download going at a time
                        // from this page.
                        if (NpcSDKManager.getInstance().isDownLoading()) {
                            MToast.show(getActivity(), R.string.npc_downloading_tip);
                            return;
                        }
                        // 下载皮肤或直接切换
                        ItemHolder holder = (ItemHolder) view.getTag();
                        // The manager decides whether this key still needs fetching. If it does
                        // not, the row is switched to at once without a download.
                        boolean needDownload = NpcSDKManager.getInstance().needDownLoadNpc(holder.token);
                        if (needDownload) {
                            downLoadNpc(holder.token, view);
                        } else {
                            // A null model leaves the hot badge and description as already set.
                            // Then updateItemViewByClick marks this button as in use and resets
                            // the others before the manager token changes.
                            switchItemViewMode(view, UIPanel.NpcItemViewStatus.NORMAL, null);
                            updateItemViewByClick(view);
                            NpcSDKManager.getInstance().setCurToken(holder.token);
                        }
                    }
                });
            }
        }

        // 创建使用经典皮肤的view
        View childView = LayoutInflater.from(getActivity()).inflate(R.layout.npc_download_item, null);
        // The classic row reuses the item layout but is filled from fixed resources and text
        // rather than a model.
        ItemHolder classHolder = new ItemHolder();
        classHolder.mImgHot = (ImageView) childView.findViewById(R.id.item_img_hot);
        classHolder.mProgressBar = (NpcSkinCircleProgressBar) childView.findViewById(R.id.download_loading_progress);
        classHolder.mNpcIcon = (ImageView) childView.findViewById(R.id.item_img_hot_fg);
        classHolder.mNpcIconBgImg = (ImageView) childView.findViewById(R.id.item_img_hot_bg);
        classHolder.mSizeMaskLayout = (FrameLayout) childView.findViewById(R.id.item_size_mask);
        classHolder.mNameTv = (TextView) childView.findViewById(R.id.txt_curgroup_title);
        classHolder.mStatusTv = (TextView) childView.findViewById(R.id.status_tv);
        classHolder.mTvDesc = (TextView) childView.findViewById(R.id.txt_desc);
        classHolder.mTvDownloadBtnText = (TextView) childView.findViewById(R.id.txt_download);
        classHolder.mImgDownloadBtnIcon = (ImageView) childView.findViewById(R.id.item_img_folder);
        classHolder.mDownloadBtnLayout = (LinearLayout) childView.findViewById(R.id.npc_download_container);
        // An empty token identifies the classic skin. The manager's current token being empty is
        // read as "classic in use".
        classHolder.token = "";

        // Unlike model rows, the button gets no tag here. The classic listener does not read one,
        // and updateItemViewByClick finds the row by comparing button identity.
        childView.setTag(classHolder);

        // view 回填数据
        classHolder.mImgHot.setVisibility(View.INVISIBLE);
        classHolder.mNpcIcon.setImageResource(R.drawable.yellow_duck_icon);
        classHolder.mNpcIconBgImg.setImageResource(R.drawable.download_default_bg);
        classHolder.mSizeMaskLayout.setVisibility(View.GONE);
        classHolder.mNameTv.setText("经典");
        classHolder.mTvDesc.setText("AR导航经典款，科技让出行更简单。");
        classHolder.mStatusTv.setVisibility(View.GONE);

        itemContainer.addView(childView);

        switchItemViewMode(childView, UIPanel.NpcItemViewStatus.NORMAL, null);

        classHolder.mDownloadBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NpcSDKManager.getInstance().isDownLoading()) {
                    MToast.show(getActivity(), R.string.npc_downloading_tip);
                    return;
                }
                updateItemViewByClick(view);
                // Choosing classic clears the current token instead of naming a skin. Classic rows
                // never download.
                NpcSDKManager.getInstance().setCurToken("");
            }
        });

        // Registers a page-level listener on the shared manager. Each status change is posted as a
        // LooperManager task for this module, which refreshes all rows from the reported status.
        NpcSDKManager.getInstance().setNpcManagerStatusListener(new NpcSDKManagerImp.INpcManagerStatusListener() {
            @Override
            public void update(NpcSDKManagerImp.NpcManagerStatus status) {
                LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE,
                        new LooperTask() {
                            @Override
                            public void run() {
                                updateNpcAllItemStatus(status);
                            }
                        }, ScheduleConfig.forData());

            }
        });

        // Applies the manager's present status once right away, so rows reflect an ongoing
        // download or the current skin before any callback arrives.
        updateNpcAllItemStatus(NpcSDKManager.getInstance().getStatus());

        // Runs last so the simulated tap sees rows already styled and wired.
        handleBundle();

        return mView;
    }

    /**
     * Opens the row whose token equals the bundle's "npcKey" as if the user tapped it. Nothing
     * happens when there is no bundle, the key is empty, or no row matches.
     */
    private void handleBundle() {
        if (mBundle == null) {
            return;
        }
        // An empty key is treated like a missing key, so the classic row, whose token is also
        // empty, can never be selected this way.
        String key = mBundle.getString("npcKey", "");
        if (TextUtils.isEmpty(key)) {
            return;
        }

        for (int i = 0; i < itemContainer.getChildCount(); i++) {
            View childView = itemContainer.getChildAt(i);
            ItemHolder itemHolder = (ItemHolder) childView.getTag();
            if (TextUtils.equals(itemHolder.token, key)) {
                // Runs the same listener as a real tap, so it downloads or switches the skin. The
                // first matching row wins.
                itemHolder.mDownloadBtnLayout.performClick();
                return;
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBundle = null;
    }

    /**
     * Back button leaves the activity unless a download is in progress. In that case it only shows
     * the toast, so the user must wait for the download to end.
     */
    private void initTitleBar() {
        mTitleBackBtn = mView.findViewById(R.id.btn_left);
        mTitleBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NpcSDKManager.getInstance().isDownLoading()) {
                    MToast.show(getActivity(), R.string.npc_downloading_tip);
                    return;
                }
                Activity activity = getActivity();

                if (activity != null) {
                    activity.finish();
                }

            }
        });
    }

    /**
     * The deadline is compared in seconds. For example, currentTimeMillis 1,700,000,000,500 gives
     * t = 1,700,000,000, and a deadline of 1,700,000,000 already counts as expired because the
     * test is t >= d.
     */
    private boolean isHotIconExpired(long d) {
        long t = (System.currentTimeMillis() / 1000);
        boolean r = t >= d;
        FileLogger.logDebug("npcdev", "is HotIcon Expired" + r + " , currTime=" + t + " , deadline=" + d);
        return t >= d;
    }

    /**
     * Restyles every row from one manager status snapshot. The current token wins over the
     * downloading token, and rows matching neither fall back to NORMAL when downloaded, or
     * PRE_DOWNLOAD otherwise.
     */
    private void updateNpcAllItemStatus(NpcSDKManagerImp.NpcManagerStatus npcManagerStatus) {

        String downLoadToken = npcManagerStatus.downLoadingToken;
        String curToken = npcManagerStatus.curToken;
        int process = npcManagerStatus.downLoadProgress;

        ArrayList<BaseNpcOperateModel> data = WNavigator.getInstance().getWalkNpcOperateInfo();

        // The index is used both as the child position and the model position. This holds because
        // the rows were added in model order with classic last.
        for (int i = 0; i < itemContainer.getChildCount(); i++) {
            View childView = itemContainer.getChildAt(i);
            ItemHolder holder = (ItemHolder) childView.getTag();
            BaseNpcOperateModel baseNpcOperateModel = null;
            // Rows past the model list, which is the classic row, get a null model, so their
            // badge, description and size are left untouched.
            if (data != null && i < data.size()) {
                baseNpcOperateModel = data.get(i);
            }
            if (holder != null) {
                // TextUtils.equals treats two nulls as equal but null and "" as different. The
                // classic row shows USING only when the reported current token is exactly "".
                if (TextUtils.equals(holder.token, curToken)) {
                    switchItemViewMode(childView, UIPanel.NpcItemViewStatus.USING, baseNpcOperateModel);
                } else if (TextUtils.equals(holder.token, downLoadToken)) {
                    // The classic token "" can match an empty downloading token. The isEmpty guard
                    // keeps classic from ever showing a download progress state.
                    if (!TextUtils.isEmpty(holder.token)) {
                        holder.mProgressBar.setProgress(process);
                        // 更新激活后处于下载态的item view
                        switchItemViewMode(childView, UIPanel.NpcItemViewStatus.DOWN_LOADING, baseNpcOperateModel);
                    } else {
                        switchItemViewMode(childView, UIPanel.NpcItemViewStatus.NORMAL, null);
                    }
                } else {
                    //数据落盘的状态也是Normal
                    String localPath = NpcSDKManager.getInstance().queryLocalResource(holder.token);
                    // The empty-token check keeps the classic row NORMAL, since querying a local
                    // path for "" would not find a download.
                    if (NpcSDKManager.getInstance().isPathValid(localPath) || TextUtils.isEmpty(holder.token)) {
                        // 更新激活后处于正常态的item view
                        switchItemViewMode(childView, UIPanel.NpcItemViewStatus.NORMAL, baseNpcOperateModel);
                    } else {
                        switchItemViewMode(childView, UIPanel.NpcItemViewStatus.PRE_DOWNLOAD, baseNpcOperateModel);
                    }
                }
            } else {
                // 经典皮肤
                if (TextUtils.isEmpty(NpcSDKManager.getInstance().getCurToken()) && i >= data.size()) {
                    // 更新激活后处于使用中的item view
                    holder.mTvDownloadBtnText.setText("指路中");
                    holder.mTvDownloadBtnText.setTextColor(getResources().getColor(R.color.color_npc_downloading_btn_text));
                    holder.mImgDownloadBtnIcon.setVisibility(View.GONE);
                    holder.mDownloadBtnLayout.setBackgroundResource(R.drawable.npc_downloading_bg_shape);
                    holder.mDownloadBtnLayout.setClickable(false);
                    switchItemViewMode(childView, UIPanel.NpcItemViewStatus.USING, baseNpcOperateModel);
                } else {
                    // 更新激活后处于正常态的item view
                    holder.mTvDownloadBtnText.setText("立即使用");
                    holder.mTvDownloadBtnText.setTextColor(getResources().getColor(R.color.color_npc_uing_btn_text));
                    holder.mImgDownloadBtnIcon.setVisibility(View.VISIBLE);
                    holder.mDownloadBtnLayout.setBackgroundResource(R.drawable.npc_using_bg_shape);
                    holder.mDownloadBtnLayout.setClickable(true);
                    switchItemViewMode(childView, UIPanel.NpcItemViewStatus.NORMAL, baseNpcOperateModel);
                }
            }
        }
    }

    /**
     * Logs a statistics event, sets the shared preference flag, shows the row as downloading, and
     * starts the manager download. On success it clears the flag, marks this button in use, and
     * makes the token current.
     */
    private void downLoadNpc(String token, View view) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("arKey", token);
            FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.npcDownLoadNew", jsonObject);
        } catch (Exception e) {
        }

        // The flag stays true after a failed download, because only the success branch below
        // resets it.
        WNavigator.getInstance().getPreference().putBoolean("QUARETO_AR_NPC_IS_DOWNLOADING", true);

        // 更新下载中的item view
        switchItemViewMode(view, UIPanel.NpcItemViewStatus.DOWN_LOADING, null);

        NpcSDKManager.getInstance().startDownload(token, new INpcDownloadListener() {
            @Override
            public void onResponse(final boolean success, final String responseMessage) {
                LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE,
                        new LooperTask() {
                            @Override
                            public void run() {
                                FileLogger.logDebugMessage("success = " + success + ", responseMessage = " + responseMessage);
                                // A failure only logs. The row stays as the manager's status
                                // callbacks leave it, and the current token is not changed.
                                if (success) {
                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("arKey", token);
                                        FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.npcDownLoadSuccessNew", jsonObject);
                                    } catch (Exception e) {
                                    }
                                    WNavigator.getInstance().getPreference().putBoolean("QUARETO_AR_NPC_IS_DOWNLOADING", false);
                                    // 更新下载激活后处于使用中的item view
                                    updateItemViewByClick(view);
                                    // Restyling before setting the token means the button already
                                    // reads "in use" when the manager's own status callback
                                    // arrives.
                                    NpcSDKManager.getInstance().setCurToken(token);
                                }
                            }
                        }, ScheduleConfig.forData());

            }

            @Override
            public void onUpdate(boolean isWifi, float schedule) {

            }

            // Download progress is only logged here. The progress bar is driven by
            // downLoadProgress in updateNpcAllItemStatus.
            @Override
            public void onProgress(int process) {
                FileLogger.logDebugMessage("process = " + process);
            }
        });
    }

    /**
     * Applies one of four button styles to the row whose holder is the view's tag. A model, when
     * given, also refreshes the hot badge, which shows only when isHot is 1 and the deadline has
     * not passed, and the description.
     */
    private void switchItemViewMode(View view, UIPanel.NpcItemViewStatus status, BaseNpcOperateModel baseNpcOperateModel) {
        ItemHolder holder = (ItemHolder) view.getTag();
        if (baseNpcOperateModel != null) {
            boolean showHot = false;
            if (baseNpcOperateModel.getIsHot() == 1 && !isHotIconExpired(baseNpcOperateModel.getHotDeadline())) {
                showHot = true;
            }
            if (showHot) {
                holder.mImgHot.setVisibility(View.VISIBLE);
            } else {
                holder.mImgHot.setVisibility(View.INVISIBLE);
            }
            holder.mTvDesc.setText(baseNpcOperateModel.getDetail());
        }
        // The size mask and size text are set only when a model is supplied. With a null model,
        // whatever mask state the row had stays.
        if (status == UIPanel.NpcItemViewStatus.PRE_DOWNLOAD) {
            holder.mProgressBar.setVisibility(View.INVISIBLE);
            if(baseNpcOperateModel != null) {
                holder.mSizeMaskLayout.setVisibility(View.VISIBLE);
                holder.mStatusTv.setText(baseNpcOperateModel.getSize());
            }
            holder.mTvDownloadBtnText.setText("下载");
            holder.mTvDownloadBtnText.setTextColor(getResources().getColor(R.color.color_npc_downloadtext));
            holder.mImgDownloadBtnIcon.setVisibility(View.VISIBLE);
            holder.mDownloadBtnLayout.setBackgroundResource(R.drawable.npc_download_shape);
            holder.mDownloadBtnLayout.setClickable(true);
        } else if (status == UIPanel.NpcItemViewStatus.DOWN_LOADING) {
            holder.mProgressBar.setVisibility(View.VISIBLE);
            if(baseNpcOperateModel != null) {
                holder.mSizeMaskLayout.setVisibility(View.VISIBLE);
                holder.mStatusTv.setText(baseNpcOperateModel.getSize());
            }
            holder.mTvDownloadBtnText.setText("下载中");
            holder.mTvDownloadBtnText.setTextColor(getResources().getColor(R.color.color_npc_downloading_btn_text));
            holder.mImgDownloadBtnIcon.setVisibility(View.GONE);
            holder.mDownloadBtnLayout.setBackgroundResource(R.drawable.npc_downloading_bg_shape);
            holder.mDownloadBtnLayout.setClickable(false);
        } else if (status == UIPanel.NpcItemViewStatus.NORMAL) {
            holder.mProgressBar.setVisibility(View.INVISIBLE);
            holder.mSizeMaskLayout.setVisibility(View.GONE);
            holder.mTvDownloadBtnText.setText("立即使用");
            holder.mTvDownloadBtnText.setTextColor(getResources().getColor(R.color.color_npc_downloadtext));
            holder.mImgDownloadBtnIcon.setVisibility(View.GONE);
            holder.mDownloadBtnLayout.setBackgroundResource(R.drawable.npc_download_shape);
            holder.mDownloadBtnLayout.setClickable(true);
        } else if (status == UIPanel.NpcItemViewStatus.USING) {
            holder.mProgressBar.setVisibility(View.INVISIBLE);
            holder.mSizeMaskLayout.setVisibility(View.GONE);
            holder.mTvDownloadBtnText.setText("指路中");
            holder.mTvDownloadBtnText.setTextColor(getResources().getColor(R.color.color_npc_uing_btn_text));
            holder.mImgDownloadBtnIcon.setVisibility(View.GONE);
            holder.mDownloadBtnLayout.setBackgroundResource(R.drawable.npc_using_bg_shape);
            holder.mDownloadBtnLayout.setClickable(false);
        }
    }

    /**
     * Marks the tapped button as in use and non-clickable, and gives every other row the clickable
     * "use now" style. Progress bars and size masks are not touched.
     */
    public void updateItemViewByClick(View view) {
        for (int i = 0; i < itemContainer.getChildCount(); i++) {
            ItemHolder holder = (ItemHolder) itemContainer.getChildAt(i).getTag();
            // Identity comparison against each row's button. This is why the classic row can be
            // found even though its button has no tag.
            if (view == holder.mDownloadBtnLayout) {
                holder = (ItemHolder) itemContainer.getChildAt(i).getTag();
                holder.mTvDownloadBtnText.setText("指路中");
                holder.mTvDownloadBtnText.setTextColor(getResources().getColor(R.color.color_npc_downloading_btn_text));
                holder.mImgDownloadBtnIcon.setVisibility(View.GONE);
                holder.mDownloadBtnLayout.setBackgroundResource(R.drawable.npc_downloading_bg_shape);
                holder.mDownloadBtnLayout.setClickable(false);
            } else {
                holder = (ItemHolder) itemContainer.getChildAt(i).getTag();
                holder.mTvDownloadBtnText.setText("立即使用");
                holder.mTvDownloadBtnText.setTextColor(getResources().getColor(R.color.color_npc_uing_btn_text));
                holder.mImgDownloadBtnIcon.setVisibility(View.GONE);
                holder.mDownloadBtnLayout.setBackgroundResource(R.drawable.npc_using_bg_shape);
                holder.mDownloadBtnLayout.setClickable(true);
            }
        }
    }

    /**
     * Per-row view references plus the row's token. It is stored as a view tag so handlers and
     * refresh loops can reach a row's widgets from any of its views.
     */
    private class ItemHolder {
        ImageView mImgHot;
        NpcSkinCircleProgressBar mProgressBar;
        LinearLayout mDownloadBtnLayout;
        ImageView mImgDownloadBtnIcon;
        TextView mTvDownloadBtnText;
        TextView mTvDesc;
        ImageView mNpcIcon;
        ImageView mNpcIconBgImg;
        /**
         * Download key from the model, or "" for the classic row. It is compared with manager
         * tokens and the bundle key.
         */
        String token;
        TextView mNameTv;
        TextView mStatusTv;
        FrameLayout mSizeMaskLayout;
    }
}
