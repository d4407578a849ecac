/*
 * Runs a multi-step report panel: the user picks a main type from a grid, confirms a point, then
 * adds a sub type, a text or voice description, a phone number and a photo before submitting.
 * changeState is the core, a four-state machine that touch masks, buttons, scroll callbacks, the
 * back key and a keyboard layout listener all feed into. Each transition toggles views and sends
 * fixed progress codes to the ReportCallback. Entered data lives in the RouteReportManager
 * singleton, which submitReport reads. The host must forward back presses, activity results and
 * permission results, and supplies snapshot bytes through loadPhoto.
 */
package com.baidu.wnplatform.routereport.view;

import com.baidu.walknavi.R;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.BaseBundle;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.util.NetworkUtil;
import com.baidu.walknavi.ui.util.TipTool;
import com.baidu.wnplatform.routereport.ImageItem;
import com.baidu.wnplatform.routereport.RouteReportManager;
import com.baidu.wnplatform.routereport.RouteReportManager.RouteItem;
import com.baidu.wnplatform.routereport.adapter.RoutePhotoPagerAdapter;
import com.baidu.wnplatform.routereport.adapter.RouteSelectAdapter;
import com.baidu.wnplatform.routereport.adapter.RouteTypeAdapter;
import com.baidu.wnplatform.routereport.controller.ReportCallback;
import com.baidu.wnplatform.routereport.utils.BitmapUtils;
import com.baidu.wnplatform.routereport.utils.KeyboardUtil;
import com.baidu.wnplatform.routereport.utils.PermissionUtils;
import com.baidu.wnplatform.routereport.utils.SnapshotAnalyzer;
import com.baidu.wnplatform.statistics.FootStatistics;

import util.log.FileLogger;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class RouteReportPanelView implements View.OnClickListener {
    private static String TAG = RouteReportPanelView.class.getCanonicalName();
    public static final int STATE_HIDDEN = 0;
    public static final int STATE_SHOWN = 1;
    private static final int DEFAULT_PAGE_INDEX = 100;
    /**
     * Drawable ids handed to setMicBackground: the IDLE one while neither typed text nor a
     * recording is present, the ACTIVE one once either exists.
     */
    private static final int BG_MIC_IDLE = 2131365895;
    private static final int BG_MIC_ACTIVE = 2131365894;
    /**
     * Time of the last accepted tap on the second-level mask, in milliseconds since the epoch; it
     * starts at 0, so the first tap is always accepted.
     */
    private static long lastClickTime = 0L;
    /**
     * Taps closer together than this many milliseconds count as a repeat in isDoubleClick.
     */
    private static long CLICK_INTERVAL_MS = 800L;
    /**
     * 事件回调接口
     */
    private ReportCallback mController = null;
    /**
     * 布局根View
     */
    private View mRootView = null;
    /**
     * Host activity; it stays null only when the constructor returned early on a null activity.
     */
    private Activity mActivity;
    private View mContentLayout;
    private View mShadowLayout;
    private View mBackView;
    private ViewGroup mContainer = null;
    private View mTypeLayout;
    /**
     * Mask around the panel; setTouchMask shows it either with a listener that swallows every
     * touch or with the transition listener supplied by changeState.
     */
    private View mTouchMask = null;
    private RelativeLayout mBottomLayout = null; // 底部布局
    private LinearLayout mFirstLevelLayout = null; // 一级布局
    private GridView mMainTypeGrid = null; // 上报主类型网格布局
    private RouteTypeAdapter mMainTypeAdapter = null; // 上报主类型网格适配器
    private UgcCustomLinearScrollView mScrollView = null; // 上报的滚动布局,包含子类型等
    private boolean mScrollReady = false;
    private ImageView mTypeIcon = null;
    private TextView mTypeNameText = null;
    private View mTypeInfoLayout = null;
    private View mTypeSelectedLayout = null;
    private TextView mAddressText = null;
    private View mPointConfirmBtn = null;
    private View mEditAddressBtn = null;
    private View mPointDetailLayout = null;
    private GridView mSubTypeGrid = null;
    private RouteSelectAdapter mSubTypeAdapter = null;
    private ImageView mVoiceBtn = null;
    private VoiceRecordDialog mVoiceDialog = null;
    private TextView mVoiceDescText = null;
    private EditText mDescEdit = null;
    private EditText mPhoneEdit = null;
    private ImageView mPhotoBtn = null;
    private View mPhotoPreviewLayout = null;
    private View mImageLayout = null;
    private ImageView mPhotoPreviewImage = null;
    private ImageView mPhotoThumb = null;
    private PhotoPickerDialog mPhotoDialog = null;
    private boolean mVoiceRecording = false;
    private boolean mHasPhoto = false;
    private Button mSubmitBtn = null;
    /**
     * Main report types for the controller state and page type, loaded once in the constructor.
     * showMainTypes builds the first-level grid from it and getPopupSize sizes the popup from its
     * count.
     */
    public ArrayList<RouteItem> mMainTypes = null;
    /**
     * Prefix of every statistics event name sent by this panel, for example the prefix followed by
     * ".ReportBtnPressed"; resolvePagePrefix sets it last in the constructor.
     */
    private String mPagePrefix = null;
    private PageType mPageType;
    private ViewStub mPreviewStub; // 预览大图
    private View mPreviewLayout;
    private ImageView mPreviewBackBtn;
    private TextView mPreviewIndexText;
    private TextView mPreviewDeleteText;
    private ViewPager mPreviewPager;
    private RoutePhotoPagerAdapter mPreviewAdapter;
    /**
     * Zero-based page of the image preview; the index label shows it plus one, and the delete
     * handler removes the image at this position.
     */
    private int mPreviewIndex = 0;
    /**
     * Images of the open preview, rebuilt by buildImageList each time the preview opens and set
     * back to null whenever it closes.
     */
    private ArrayList<ImageItem> mPreviewImages = null;
    /**
     * Current step of the state machine in changeState; it starts at NONE, and resetState moves it
     * to FIRST_LEVEL during construction.
     */
    private PanelState mState = PanelState.NONE;
    /**
     * Receives the outcome of the VoiceRecordDialog opened by startVoiceInput; the dialog is
     * dismissed before the outcome is examined, so it closes even after a failed recording.
     */
    private VoiceRecordDialog.RecordCallback mVoiceCallback = new VoiceRecordDialog.RecordCallback() {
        @Override
        public void onRecordFinished(int duration, String path, boolean success) {
            dismissVoiceDialog();
            if (!success)
                return;

            // A failed recording is dropped silently. A zero-length one is rejected with a toast
            // and is not stored.
            if (duration == 0) {
                MToast.show(mActivity, "录音时间太短");
                return;
            }

            showVoiceDesc(duration);
            // The recording path is kept through setStartName and replaces any typed description.
            // resetReportData deletes this file.
            RouteReportManager.getInstance().setStartName(path);
            RouteReportManager.getInstance().getSummary().voiceDuration = duration;
            RouteReportManager.getInstance().getSummary().description = null;
        }
    };
    /**
     * Set on the photo dialog on every camera tap. A picked photo is shown as the preview and
     * stored in the report manager, and only then is the dialog closed and the submit state
     * refreshed.
     */
    private PhotoPickerDialog.PhotoPickerCallback mPhotoCallback = new PhotoPickerDialog.PhotoPickerCallback() {
        @Override
        public void onPhotoSelected(BitmapUtils.ProcessResult result) {
            // showPhoto ignores a null bitmap, but the result is still stored below.
            showPhoto(result.bitmap);
            // The picked photo's file path goes through setEndName and the result through
            // setSecondaryListener. releasePhotos and resetReportData delete that file.
            RouteReportManager.getInstance().setEndName(result.filePath);
            RouteReportManager.getInstance().setSecondaryListener(result);
            dismissPhotoDialog();
            updateSubmitState();
        }

        @Override
        public void onFail(String failMsg) {
            // A failure shows no message and leaves any photo picked earlier in place.
            dismissPhotoDialog();
        }
    };
    /**
     * Hides the keyboard when the field loses focus. The cast means this listener may only be
     * attached to EditText views.
     */
    private View.OnFocusChangeListener mFocusListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // 失去焦点时的处理内容
            if (!hasFocus) {
                EditText et = (EditText) v;
                // The input method service is taken from the task manager's context, not from
                // mActivity.
                InputMethodManager imm = (InputMethodManager) TaskManagerFactory
                        .getTaskManager().getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et.getWindowToken(), 0);// 隐藏键盘
            }
        }
    };
    /**
     * Second-selection layout, looked up in initViews and handed out only through
     * getAddressLayout.
     */
    private View mAddressLayout = null;
    /**
     * Mirrors the description field into the report summary on every edit, keeps the mic button's
     * look in step with whether text exists, and enforces the length cap.
     */
    TextWatcher mDescWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Both views come from initViews; if either is missing, the watcher does nothing and
            // the summary is not updated.
            if (mDescEdit != null && mVoiceBtn != null) {
                // mVoiceRecording is set both by typed text and by a finished recording, and it
                // drives the mic background. The voice button uses mVoiceDescText.isShown() to
                // tell the two cases apart.
                boolean hasContent = editable.length() > 0;
                if (hasContent) {
                    if (!mVoiceRecording) {
                        mVoiceRecording = true;
                        if (mVoiceBtn != null)
                            setMicBackground(mVoiceBtn, BG_MIC_ACTIVE);
                    }
                } else {
                    if (mVoiceRecording) {
                        mVoiceRecording = false;
                        if (mVoiceBtn != null)
                            setMicBackground(mVoiceBtn, BG_MIC_IDLE);
                    }
                }

                // Caps the description at 100 characters. setText fires this watcher again, but
                // the second pass sees exactly 100 characters and does not truncate again. The
                // cursor is then moved to the end.
                if (editable.length() > 100) {
                    String content = mDescEdit.getText().toString();
                    mDescEdit.setText(content.substring(0, 100));
                    Selection.setSelection(mDescEdit.getText(), 100);
                    TipTool.onCreateToastDialog(mActivity,"字数长度不能超过100个字符");
                }
                // Stored trimmed, so "  abc " becomes "abc". The 100-character cap above counts
                // the untrimmed text.
                RouteReportManager.getInstance().getSummary().description = mDescEdit.getText().toString().trim();
                updateSubmitState();
            }
        }
    };

    /**
     * Exits early on a null activity or a failed inflate. mRootView then stays null and every view
     * field is unset, so callers must check getRootView(). controller must not be null. The steps
     * below depend on order: views are found, then inputs and listeners use them, then resetState
     * moves to FIRST_LEVEL. The page prefix is resolved last; statistics are only sent later, on
     * user actions.
     */
    public RouteReportPanelView(Activity activity, PageType pageType,
                            ReportCallback controller) {

        if (activity == null)
            return;
        // The controller is stored before the inflate, so it is set even when the layout fails to
        // load.
        mController = controller;
        mActivity = activity;
        mPageType = pageType;

        View reportView = null;
        // Any exception from inflation is swallowed and then handled like a null view below.
        try {
            reportView = activity.getLayoutInflater().inflate(
                    2131559407, null);
        } catch (Exception ex) {
            reportView = null;
        }
        if (reportView == null) {
            mRootView = null;
            return;
        }

        mRootView = reportView;

        // Items are cleared before being reloaded, so the main types always match the current
        // controller state and page type.
        RouteReportManager.getInstance().clearItems();
        // getItems receives the same controller state that resolvePagePrefix later maps to an
        // event prefix, so the types and the statistics names always match one state.
        mMainTypes = RouteReportManager.getInstance().getItems(
                controller.getState(), pageType);
        // Passes the enum ordinal (FOOT_PAGE 0, BIKE_PAGE 1), so reordering PageType changes the
        // value stored.
        RouteReportManager.getInstance().setStatus(pageType.ordinal());
        // 初始化视图
        initViews();

        // 初始化输入视图
        initInputs();

        // 绑定事件
        bindListeners();

        // 初始化面板
        resetState();

        // 更新界面前缀
        resolvePagePrefix();
    }

    /**
     * Walking or cycling variant of the panel; it picks the statistics prefix in resolvePagePrefix
     * and, through its ordinal, the status stored in the constructor.
     */
    public enum PageType {
        FOOT_PAGE, BIKE_PAGE
    }

    /**
     * Steps of changeState. NONE is the state both before resetState runs and after the panel
     * closes from SECOND_LEVEL.
     */
    public enum PanelState {
        NONE, // 空白
        FIRST_LEVEL, // 选择主类型
        SELECT_POINT, // 选择位置
        SECOND_LEVEL; // 选择子类型
    }

    /**
     * Swaps the text field for the voice label, shows the duration and marks a description as
     * present; nothing happens if any of the three views is missing.
     */
    private void showVoiceDesc(int duration) {
        if (mVoiceBtn == null || mDescEdit == null || mVoiceDescText == null)
            return;
        mVoiceDescText.setVisibility(View.VISIBLE);
        mDescEdit.setVisibility(View.GONE);
        setMicBackground(mVoiceBtn, BG_MIC_ACTIVE);
        // Shows the duration followed by a quote mark. For example, 5 shows as 5 ".
        mVoiceDescText.setText(Html.fromHtml("语音描述  <font color=\"#3a86fd\"> "
                + duration + " \""));
        // With the flag set and the voice label shown, the next mic tap clears the recording
        // instead of starting a new one.
        mVoiceRecording = true;
        updateSubmitState();
    }

    /**
     * Shows the sub type grid only when the selected main type has at least one sub item, without
     * rebuilding the adapter. mSubTypeGrid is used without a null check.
     */
    private void updateSubTypeVisibility() {
        RouteItem selected = RouteReportManager.getInstance().getSelectedItem();
        if (selected != null
                && selected.subItems != null
                && selected.subItems.size() > 0) {
            mSubTypeGrid.setVisibility(View.VISIBLE);
        } else {
            mSubTypeGrid.setVisibility(View.GONE);
        }
    }

    /**
     * Only the sub type gates submitting. Description, voice, photo and phone never disable the
     * button.
     */
    private void updateSubmitState() {
        if (mSubmitBtn == null) {
            return;
        }

        // 没有选择子类型的情况下，不允许提交
        if (RouteReportManager.getInstance().getSummary().subType == -1) {
            // For example, right after going back to FIRST_LEVEL subType is -1, so the button
            // stays disabled until a sub type is tapped again.
            mSubmitBtn.setEnabled(false);
        } else {
            mSubmitBtn.setEnabled(true);
        }
    }

    /**
     * Releases both photos: the picked one (secondary, file from getEndName) and the snapshot
     * (primary, its own filePath). Bitmaps are recycled, files deleted and references cleared.
     * After this, neither bitmap may be drawn again.
     */
    private void releasePhotos() {
        BitmapUtils.ProcessResult photo = RouteReportManager.getInstance()
                .getSecondaryListener();
        if (photo != null) {
            if (photo.bitmap != null && !photo.bitmap.isRecycled()) {
                photo.bitmap.recycle();
            }
            if (RouteReportManager.getInstance().getEndName() != null) {
                File file = new File(RouteReportManager.getInstance()
                        .getEndName());
                if (file.exists())
                    file.delete();
            }
            // Clearing the result makes a repeated call skip this whole block.
            RouteReportManager.getInstance().setSecondaryListener(null);
        }

        BitmapUtils.ProcessResult tmp = RouteReportManager.getInstance()
                .getPrimaryListener();
        if (tmp != null) {
            if (tmp.bitmap != null && !tmp.bitmap.isRecycled()) {
                tmp.bitmap.recycle();
            }
            // A null or empty path skips deletion; the bitmap has already been recycled above.
            if (!TextUtils.isEmpty(tmp.filePath)) {
                File file = new File(tmp.filePath);
                if (file.exists())
                    file.delete();
            }
            // Likewise, clearing the snapshot result makes a repeated call skip this block.
            RouteReportManager.getInstance().setPrimaryListener(null);
        }
    }

    /**
     * Clears everything entered at the second level: sub type, description, voice file and picked
     * photo. The snapshot (primary) is left as it is, because this runs when going back to type
     * selection, not when closing.
     */
    private void resetReportData() {
        // 重置子类型
        RouteReportManager.getInstance().getSummary().subType = -1;

        // 重置描述文本
        RouteReportManager.getInstance().getSummary().description = null;

        // 清空语音并清理数据
        RouteReportManager.getInstance().getSummary().voiceDuration = 0;
        // Deletion errors are swallowed so that the view reset and the photo cleanup below still
        // run.
        try {
            if (RouteReportManager.getInstance().getStartName() != null) {
                File file = new File(RouteReportManager.getInstance()
                        .getStartName());
                if (file.exists())
                    file.delete();
            }
        } catch (Throwable ex) {

        }
        RouteReportManager.getInstance().setStartName(null);
        // setText("") fires mDescWatcher, which stores an empty string as the description and
        // turns mVoiceRecording off, so the summary ends up with an empty description rather than
        // the null set above.
        if (mDescEdit != null && mVoiceDescText != null && mVoiceBtn != null) {
            mVoiceDescText.setVisibility(View.GONE);
            mDescEdit.setText("");
            mDescEdit.setVisibility(View.VISIBLE);
            setMicBackground(mVoiceBtn, BG_MIC_IDLE);
        }

        // The picked photo's file is deleted and its result dropped; errors are swallowed, as in
        // the voice cleanup above.
        try {
            if (RouteReportManager.getInstance().getSecondaryListener() != null) {
                if (RouteReportManager.getInstance().getEndName() != null) {
                    File file = new File(RouteReportManager.getInstance()
                            .getEndName());
                    if (file.exists())
                        file.delete();
                }
                RouteReportManager.getInstance().setSecondaryListener(null);
            }
        } catch (Throwable ex) {

        }

        RouteReportManager.getInstance().setStartName(null);

        // Hiding the preview brings the camera button back and refreshes the submit state.
        resetPhotoLayoutState();
    }

    /**
     * Only hides the photo preview; stored photo data is handled by the caller.
     */
    private void resetPhotoLayoutState() {
        hidePhoto();
    }

    /**
     * Dropping the reference means the next camera tap builds a new dialog, and activity results
     * arriving meanwhile are ignored.
     */
    private void dismissPhotoDialog() {
        if (mPhotoDialog != null) {
            mPhotoDialog.dismiss();
            mPhotoDialog = null;
        }
    }

    /**
     * The dialog reference is cleared only while the activity is alive. Otherwise it is kept.
     */
    private void dismissVoiceDialog() {
        if (mActivity != null && !mActivity.isFinishing() && mVoiceDialog != null) {
            if (mVoiceDialog.isShowing())
                mVoiceDialog.dismiss();
            mVoiceDialog = null;
        }
    }

    /**
     * Looks up every view field once from the inflated root. Later methods such as initInputs,
     * resetState and getSubTypeVisibility use several of these fields without null checks, so the
     * layout is expected to contain all these ids.
     */
    private void initViews() {
        /**
         * 内容布局
         */
        mContentLayout = mRootView.findViewById(R.id.bottom_container);
        /**
         * 阴影布局
         */
        mShadowLayout = mRootView.findViewById(R.id.rr_bg_shadow);
        /**
         * 后退按钮
         */
        mBackView = mRootView.findViewById(R.id.ugc_menu_back);
        mContainer = (ViewGroup) mRootView.findViewById(R.id.rr_container);

        mTypeLayout = mRootView.findViewById(R.id.rr_type_layout);
        // 位于标题栏下方
        RelativeLayout.LayoutParams lpType = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Placed below the title bar in code, which replaces the layout parameters from XML.
        lpType.addRule(RelativeLayout.BELOW, R.id.ugc_title_bar);
        mTypeLayout.setLayoutParams(lpType);

        mTouchMask = mRootView.findViewById(R.id.rr_touch_mask);
        // The map touch layer receives the same touch listener as the mask in setTouchMask and is
        // made visible whenever SELECT_POINT is entered.
        mMapTouchLayout = (RelativeLayout) mRootView
                .findViewById(R.id.map_touch_layout);
        mBottomLayout = (RelativeLayout) mRootView
                .findViewById(R.id.rr_bottom_layout);

        mFirstLevelLayout = (LinearLayout) mRootView
                .findViewById(R.id.rr_first_selection);
        /**
         * 一级层面，显示gridview主类型选择
         */
        mMainTypeGrid = (GridView) mRootView
                .findViewById(R.id.rr_first_selection_grid);
        /**
         * 二级层面，ugc上报语音按钮
         */
        mVoiceBtn = (ImageView) mRootView.findViewById(R.id.rr_voice_btn);
        /**
         * 自定义scrollview,支持二级层面的滚动
         */
        mScrollView = (UgcCustomLinearScrollView) mRootView
                .findViewById(R.id.rr_scroll_layout);
        /**
         * 选中主类型的图标与名称
         */
        mTypeIcon = (ImageView) mRootView.findViewById(R.id.rr_type_icon);
        mTypeNameText = (TextView) mRootView.findViewById(R.id.rr_type_text);

        // mTypeSelectedLayout is the address row: showPointDetail shows it and hides
        // mTypeInfoLayout, and showTypeSelected does the reverse.
        mTypeSelectedLayout = mRootView.findViewById(R.id.rr_address_layout);
        mAddressText = (TextView)  mRootView.findViewById(R.id.rr_address_text);
        mPointConfirmBtn = mRootView.findViewById(R.id.rr_point_confirm_btn);//点选
        mEditAddressBtn = mRootView.findViewById(R.id.rr_editaddress_btn);//编辑

        mTypeInfoLayout = mRootView.findViewById(R.id.rr_type_layout_info);
        mPointDetailLayout = mRootView.findViewById(R.id.type_layout_content);

        mSubTypeGrid = (GridView) mRootView.findViewById(R.id.rr_select_grid);// 子类型

        mDescEdit = (EditText) mRootView.findViewById(R.id.rr_edit_text);//输入框 点击的时候会弹出键盘

        mPhotoBtn = (ImageView) mRootView.findViewById(R.id.rr_photo_btn);//相机按钮
        mPhotoPreviewLayout = mRootView.findViewById(R.id.rr_photo_preview);//可删除的迷你图片
        mImageLayout = mRootView.findViewById(R.id.rr_image_layout);
        mPhotoPreviewImage = (ImageView) mRootView.findViewById(R.id.rr_photo_preview_img);
        mPhotoThumb = (ImageView) mRootView.findViewById(R.id.rr_photo_thumb);//迷你图
        mVoiceDescText = (TextView) mRootView.findViewById(R.id.rr_voice_desc_text);
        mSubmitBtn = (Button) mRootView.findViewById(R.id.rr_submit_btn);//上报提交按钮

        mPhoneEdit = (EditText) mRootView.findViewById(R.id.rr_phone);//输入手机号码
        // Nothing in this class reads this view besides getAddressLayout.
        mAddressLayout = mRootView.findViewById(R.id.rr_second_selection);
    }

    /**
     * If permission is missing, progress 2 is reported and recording does not start.
     * onRequestPermissionsResult with code 1001 calls this again. An existing dialog's recorder is
     * released before a new dialog is created.
     */
    private void startVoiceInput() {
        String permission = Manifest.permission.RECORD_AUDIO;
        if (!PermissionUtils
                .hasPermission(mActivity, permission, true, "没有麦克风权限，请打开后重试")) {
            mController.onProgress(2);
            return;
        }
        if (mVoiceDialog != null) {
            VoiceRecordDialog.stopIfRecording();
        }
        // A finishing activity gets no new dialog, and mVoiceDialog then keeps its earlier
        // reference.
        if (mActivity != null && !mActivity.isFinishing()) {
            mVoiceDialog = new VoiceRecordDialog(mActivity);
            mVoiceDialog.show();
            // The callback is attached after show; mVoiceCallback closes the dialog when recording
            // ends.
            mVoiceDialog.setRecordCallback(mVoiceCallback);
        }
    }

    /**
     * 主类型展示
     */
    private void showMainTypes() {
        // mainType is reset each time the first level is shown. A selection is recorded only when
        // the user touches an item.
        RouteReportManager.getInstance().getSummary().mainType = -1;
        // Without a grid or any types the grid is left as it was, but mainType has still been
        // reset above.
        if (mMainTypeGrid != null && mMainTypes != null && mMainTypes.size() > 0) {
            // A new adapter and click listener are built each time FIRST_LEVEL is entered,
            // replacing the previous ones.
            mMainTypeAdapter = new RouteTypeAdapter(mActivity, mMainTypes,
                    new RouteTypeAdapter.OnRouteTypeClickListener() {
                        @Override
                        public void onItemTouched(int position, RouteItem item) {
                            if (item != null) {
                                RouteReportManager.getInstance().getSummary().mainType = item.type;
                                // The selected item must be stored before changeState, because
                                // entering SELECT_POINT reads it in showTypeSelected for the
                                // title, icon and sub types.
                                RouteReportManager.getInstance().setSelectedItem(
                                        item);
                                // Broadcast-type events report progress 6, all others 7, before
                                // the panel moves on to point selection.
                                if (RouteReportManager
                                        .isBroadcastEvent(item.type)) {
                                    mController
                                            .onProgress(6);
                                } else {
                                    mController
                                            .onProgress(7);
                                }
                                // This runs while mState is FIRST_LEVEL, so it moves the panel on
                                // to SELECT_POINT.
                                changeState(true);
                                // 统计事件发送
                                try {
                                    // Statistics errors are swallowed; the transition has already
                                    // happened, so the panel is not affected.
                                    JSONObject attrJson = new JSONObject();
                                    attrJson.put("title", item.title);
                                    FootStatistics
                                            .getInstance()
                                            .sendFootEventWithJson(
                                                    mPagePrefix + ".MainTypeSelected",
                                                    attrJson);
                                } catch (Exception e) {

                                }
                            }
                        }
                    });
            mMainTypeAdapter.setGridView(mMainTypeGrid);
            mMainTypeGrid.setAdapter(mMainTypeAdapter);
        }
    }

    /**
     * Attaches listeners to the fixed controls once, during construction. The photo dialog's
     * callback and cancel listener and the second-level buttons are wired later, each time they
     * are needed.
     */
    private void bindListeners() {
        if (mBackView != null) {
            mBackView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The back arrow steps back one level by the same path as the back key's last
                    // case.
                    changeState(false);
                }
            });
        }

        // A one-shot layout listener. After the first layout pass, the scroll view is expanded
        // once and mScrollReady is set. showTypeSelected and showPointDetail expand or collapse
        // only after that.
        if (mSubmitBtn != null) {
            // 监听布局是否已经加载完毕
            mSubmitBtn.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            // 扩展开
                            if (!mScrollReady && mScrollView != null) {
                                mScrollReady = true;
                                mScrollView.expand();
                            }
                            mSubmitBtn.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                        }

                    });
        }
        if (mScrollView != null) {
            mScrollView
                    .setOnStatusChangeListener(new UgcCustomLinearScrollView.OnStatusChangeListener() {

                        @Override
                        public void onStatusChanged(int position) {
                            // Position 1 while in SECOND_LEVEL steps back to SELECT_POINT. Any
                            // other position while in SELECT_POINT only reports progress 11.
                            if (position == 1) {
                                // 二级面板
                                if (mState == PanelState.SECOND_LEVEL)
                                    changeState(false);
                            } else {
                                if (mState == PanelState.SELECT_POINT)
                                    mController
                                            .onProgress(11);
                            }
                        }

                    });
        }
        if (mDescEdit != null) {
            mDescEdit.setOnFocusChangeListener(mFocusListener);
        }
        if (mSubmitBtn != null) {
            mSubmitBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // submitReport can stop early with a toast, but the press is counted in
                    // statistics either way.
                    submitReport();
                    FootStatistics.getInstance().sendFootEvent(
                            mPagePrefix + ".ReportBtnPressed");//上报提交按钮埋点
                }
            });
        }
        if (mVoiceBtn != null) {
            mVoiceBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (mVoiceDescText == null || mDescEdit == null) {
                        return;
                    }
                    // When a voice description is shown, a tap clears the recording. When text was
                    // typed, a tap clears the text. With neither, a tap starts recording.
                    if (mVoiceRecording) {
                        if (mVoiceDescText.isShown()) {
                            // 清除语音描述
                            mVoiceRecording = false;
                            mVoiceDescText.setVisibility(View.GONE);
                            mDescEdit.setVisibility(View.VISIBLE);
                            setMicBackground(view, BG_MIC_IDLE);
                            RouteReportManager.getInstance().setStartName(null);
                            // voiceDuration becomes -1 here, while resetReportData sets it to 0.
                            RouteReportManager.getInstance().getSummary().voiceDuration = -1;
                            updateSubmitState();
                        } else {
                            mVoiceRecording = false;
                            setMicBackground(view, BG_MIC_IDLE);
                            if (mDescEdit != null) {
                                // setText fires mDescWatcher, which stores an empty string; the
                                // next line then overrides it with null.
                                mDescEdit.setText("");
                            }
                            RouteReportManager.getInstance().getSummary().description = null;
                            updateSubmitState();
                        }

                    } else {
                        // startVoiceInput may stop at the permission check, yet the press is
                        // always counted.
                        startVoiceInput();
                        // 主动点击语音录入埋点
                        FootStatistics.getInstance().sendFootEvent(
                                mPagePrefix + ".VoiceBtnPressed");
                    }
                }
            });
        }
        if (mPhotoBtn != null) {
            mPhotoBtn.setOnClickListener(new View.OnClickListener() {//相机
                @Override
                public void onClick(View view) {
                    // A dialog that is still open is reused. Its callback and cancel listener are
                    // set again on every tap.
                    if (mPhotoDialog == null) {
                        // Cancelling clears mPhotoDialog through the listener below, and a pick or
                        // a failure clears it through dismissPhotoDialog, so either one leads to a
                        // fresh dialog on the next tap.
                        mPhotoDialog = new PhotoPickerDialog(mActivity);
                    }
                    mPhotoDialog.setCallback(mPhotoCallback);
                    mPhotoDialog
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {

                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    if (mPhotoDialog != null) {
                                        mPhotoDialog.dismiss();
                                        mPhotoDialog = null;
                                    }
                                }
                            });
                    mPhotoDialog.show();
                    // 发送主动点击照相机事件
                    FootStatistics.getInstance().sendFootEvent(
                            mPagePrefix + ".PhotoBtnPressed");
                }
            });
        }
    }

    /**
     * Rebuilds the preview list from the two stored results, tagging the snapshot 1 and the picked
     * photo 0; the delete handler uses that tag to decide which one to clear. Only file paths are
     * copied into the items.
     */
    private void buildImageList() {
        mPreviewImages = new ArrayList<>();
        BitmapUtils.ProcessResult photo = RouteReportManager.getInstance()
                .getPrimaryListener();
        if (photo != null) {
            ImageItem item = new ImageItem();
            item.type = 1;
            item.filePath = photo.filePath;
            mPreviewImages.add(item);
        }
        photo = RouteReportManager.getInstance().getSecondaryListener();
        if (photo != null) {
            ImageItem item = new ImageItem();
            item.type = 0;
            item.filePath = photo.filePath;
            mPreviewImages.add(item);
        }
    }

    /**
     * The ViewStub is inflated once. A non-null mPreviewStub marks the preview views as created
     * and wired, so later calls only make the layout visible again.
     */
    private void showPreviewPager() {
        if (mPreviewStub == null) {
            // 放大预览首次延迟加载
            mPreviewStub = (ViewStub) mRootView
                    .findViewById(R.id.ugcPreviewStubId);
            // inflate replaces the stub in the hierarchy, so the preview views are then found from
            // mRootView.
            mPreviewLayout = mPreviewStub.inflate();
            mPreviewBackBtn = (ImageView) mRootView
                    .findViewById(R.id.viewpager_button_back);
            // Back and delete both go to this class's onClick, which tells them apart by view id.
            mPreviewBackBtn.setOnClickListener(this);
            mPreviewIndexText = (TextView) mRootView
                    .findViewById(R.id.viewpager_textview);
            mPreviewDeleteText = (TextView) mRootView
                    .findViewById(R.id.tv_delete_photo);
            mPreviewDeleteText.setOnClickListener(this);
            mPreviewPager = (ViewPager) mRootView
                    .findViewById(R.id.viewpager_image);
            // This first adapter has no photos; onClick installs a filled one each time the
            // preview opens.
            mPreviewAdapter = new RoutePhotoPagerAdapter(mActivity);
            mPreviewPager.setAdapter(mPreviewAdapter);
            // 指示当前页
            mPreviewPager
                    .addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                        @Override
                        public void onPageSelected(int position) {
                            mPreviewIndex = position;
                            // The label is one-based, so index 1 of two images reads 2/2.
                            mPreviewIndexText.setText(mPreviewIndex + 1 + "/"
                                    + mPreviewImages.size());
                        }

                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
        } else {
            // Later openings only show the already inflated layout again.
            mPreviewLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新选中主类型的子类型
     *
     * @param selectedItem
     */
    private void updateSubTypes(RouteItem selectedItem) {
        // Without a selected item the grid keeps its previous state.
        if (selectedItem == null) {
            return;
        }

        if (selectedItem.subItems != null
                && selectedItem.subItems.size() > 0) {
            mSubTypeGrid.setVisibility(View.VISIBLE);
            // At most three columns. For example, two sub types give two columns, and five give
            // three columns over two rows.
            if (selectedItem.subItems.size() >= 3) {
                mSubTypeGrid.setNumColumns(3);
            } else {
                mSubTypeGrid.setNumColumns(selectedItem.subItems.size());
            }
            // 更新子适配器
            mSubTypeAdapter = new RouteSelectAdapter(mActivity,
                    selectedItem.subItems,
                    new RouteSelectAdapter.OnRouteSelectListener() {

                        @Override
                        public void onSelectionChanged(boolean deselected,
                                                       int position, RouteItem item) {
                            // Deselecting sets -1, which disables submitting through
                            // updateSubmitState below.
                            if (deselected) {
                                RouteReportManager.getInstance().getSummary().subType = -1;
                            } else {
                                // Only a selection is counted in statistics, and errors while
                                // building the event are swallowed.
                                RouteReportManager.getInstance().getSummary().subType = item.type;
                                try {
                                    JSONObject attrJson = new JSONObject();
                                    attrJson.put("title", item.title);
                                    FootStatistics
                                            .getInstance()
                                            .sendFootEventWithJson(
                                                    mPagePrefix + ".SubTypeSelected",
                                                    attrJson);
                                } catch (Exception ex) {

                                }
                            }

                            updateSubmitState();
                        }
                    });
            // Restores the sub type kept in the summary, so coming back to this level keeps the
            // earlier choice. Going back to the first level resets it to -1.
            mSubTypeAdapter.selectByType(RouteReportManager.getInstance()
                    .getSummary().subType);
            mSubTypeAdapter.setGridView(mSubTypeGrid);
            mSubTypeGrid.setAdapter(mSubTypeAdapter);
        } else {
            // INVISIBLE keeps the grid's space in the layout, while updateSubTypeVisibility uses
            // GONE.
            mSubTypeGrid.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Map touch layer, found in initViews and exposed by getMapTouchLayout.
     */
    private RelativeLayout mMapTouchLayout;

    /**
     * Forces NONE first, so the forward call always lands in FIRST_LEVEL whatever the previous
     * state.
     */
    private void resetState() {
        mState = PanelState.NONE;
        changeState(true);

        // mScrollView is used directly, so the constructor relies on initViews having found it.
        mScrollView.setScrollSupport(true);
    }

    /**
     * Only controller states 1, 2 and 3 set a prefix. For any other state mPagePrefix stays null,
     * and event names built from it start with "null".
     */
    private void resolvePagePrefix() {
        if (mController.getState() == 1) {
            // Each known state maps to one bike and one foot prefix; for example state 2 with
            // FOOT_PAGE gives "QuareToEndUgcPg".
            if (mPageType == PageType.BIKE_PAGE) {
                mPagePrefix = "CycleUgcPg";
            } else if (mPageType == PageType.FOOT_PAGE) {
                mPagePrefix = "WalkUgcPg";
            }
        } else if (mController.getState() == 3) {
            if (mPageType == PageType.BIKE_PAGE) {
                mPagePrefix = "BikeNaviPG";
            } else if (mPageType == PageType.FOOT_PAGE) {
                mPagePrefix = "FootNaviPG";
            }
        } else if (mController.getState() == 2) {
            if (mPageType == PageType.BIKE_PAGE) {
                mPagePrefix = "BikeNaviEndUgcPg";
            } else if (mPageType == PageType.FOOT_PAGE) {
                mPagePrefix = "QuareToEndUgcPg";
            }
        }
    }

    /**
     * Puts the second-level inputs in their starting look, with the text field shown and the voice
     * label hidden, and shows the main type grid with the scroll area hidden. No view is
     * null-checked here.
     */
    private void initInputs() {
        mVoiceDescText.setVisibility(View.GONE);
        mDescEdit.setVisibility(View.VISIBLE);
        mDescEdit.addTextChangedListener(mDescWatcher);
        mDescEdit.setHintTextColor(Color.parseColor("#999999"));

        mFirstLevelLayout.setVisibility(View.VISIBLE);
        mScrollView.setVisibility(View.GONE);

        // mPhoneWatcher is declared further down, but all field initializers run before the
        // constructor body, so it is already set here.
        mPhoneEdit.addTextChangedListener(mPhoneWatcher);

        // Both the snapshot thumbnail and the picked photo's preview open the full-screen preview
        // through onClick.
        mPhotoThumb.setOnClickListener(this);
        mPhotoPreviewImage.setOnClickListener(this);
    }

    /**
     * 连续点击操作
     *
     * @return 是否是连续点击
     */
    public static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        long intervalMS = currentTime - lastClickTime;
        // lastClickTime moves only when a tap is accepted, so a burst of taps is timed from its
        // first tap. For example, an accepted tap at 1000 followed by a tap at 1500 (500 < 800) is
        // rejected and the timestamp stays 1000. A tap at 1900 (900) is accepted. An interval of 0
        // or less counts as accepted. The timestamp is static, so all instances share it.
        if (0 < intervalMS && intervalMS < CLICK_INTERVAL_MS) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * The listener is notified once and then dropped.
     */
    private void notifyUiFinish() {
        if (mUiListener != null) {
            mUiListener.onRouteReportUiFinnish();
        }

        clearListener();
    }

    /**
     * Forwards the shadow value from setTouchMask to the UI listener, if one is set.
     */
    private void notifyShadowChange(int shown) {
        if (mUiListener != null) {
            mUiListener.onShadowChange(shown);
        }
    }

    /**
     * Checked in order: network, phone length (11 digits when given), then location. The upload
     * starts only when map extras exist. Without them the method returns with no message and no
     * upload.
     */
    private void submitReport() {
        // Toasts use the task manager's current context instead of mActivity.
        Context context = TaskManagerFactory.getTaskManager().getContext(); // 获取当前的界面context
        // 提交时,未连接网络
        if (!NetworkUtil.isNetworkAvailable(context)) {
            MToast.show(context, "网络异常, 请稍后重试");
            return;
        }
        // 手机号不为空时，长度必须为11
        String phoneNum = RouteReportManager.getInstance().getSummary().phone;
        // An empty or null phone skips the length check, so the phone number is optional.
        if (!TextUtils.isEmpty(phoneNum)) {
            if (phoneNum.length() != 11) {
                MToast.show(context, "手机号码不正确，请重新输入");
                return;
            }
        }

        LocationManager.LocData data = LocationManager.getInstance().getCurLocation(null);
        // Longitude is passed first, and the same string is stored as both the user location and
        // the report location.
        String ll = RouteReportManager.formatCoordinate(data.longitude,
                data.latitude);
        RouteReportManager.getInstance().getSummary().userLocation = ll;
        RouteReportManager.getInstance().getSummary().cityName = data.city;
        try {
            // A city code that cannot be parsed stores cityId 0 instead of failing the submit.
            RouteReportManager.getInstance().getSummary().cityId = Integer
                    .valueOf(data.cityCode);
        } catch (Exception ex) {
            RouteReportManager.getInstance().getSummary().cityId = 0;
        }
        RouteReportManager.getInstance().getSummary().reportLocation = ll;
        // Without the extras the location, city and city id set above stay in the summary, but
        // mapPoint and address are not updated.
        BaseBundle bundle = RouteReportManager.getInstance().getExtras();
        if (bundle != null) {
            // Map coordinates are truncated to ints before being joined. For example, ptx
            // 12958167.8 and pty 4825923.2 give "12958167,4825923".
            int x = (int) bundle.getDouble("ptx");
            int y = (int) bundle.getDouble("pty");
            String point = x + "," + y;
            RouteReportManager.getInstance().getSummary().mapPoint = point;
            RouteReportManager.getInstance().getSummary().address = bundle
                    .getString("address");

            // The upload is started before the progress dialog is shown.
            mController.startUpload();
            // The cast requires the hosting activity to be a FragmentActivity.
            MProgressDialog.show((FragmentActivity) mActivity, null, "上报中");
        }
    }

    /**
     * drawableId must be a drawable resource id of this app.
     */
    @SuppressWarnings("deprecation")
    private void setMicBackground(View view, int drawableId) {
        // The drawable is looked up through the activity on every call; setBackgroundDrawable is
        // the deprecated setter, hence the suppression annotation.
        view.setBackgroundDrawable(mActivity.getDrawable(drawableId));
    }

    /**
     * Returns without notifying if any of the three views is missing. Hiding always reports 1 to
     * onShadowChange. Showing reports 0 for the transparent shadow variant and 1 for the content
     * variant.
     */
    private void setTouchMask(boolean show, boolean transparent,
                              View.OnTouchListener listener) {
        if (mTouchMask == null || mShadowLayout == null || mContentLayout == null) {
            return;
        }
        if (!show) {
            mTouchMask.setVisibility(View.GONE);
            mTouchMask.setOnTouchListener(null);
            // Hiding also detaches the map layer's listener, so touches there are no longer
            // intercepted.
            if (mMapTouchLayout != null) {
                mMapTouchLayout.setOnTouchListener(null);
            }
            notifyShadowChange(1);
        } else {
            mTouchMask.setVisibility(View.VISIBLE);
            // With no listener, both the mask and the map layer consume every touch, so nothing
            // behind them reacts.
            if (listener == null) {
                mTouchMask.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                if (mMapTouchLayout != null) {
                    mMapTouchLayout.setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }
                    });
                }
            } else {
                // A supplied listener serves both layers, so a touch on either one runs the same
                // transition.
                mTouchMask.setOnTouchListener(listener);
                if (mMapTouchLayout != null) {
                    mMapTouchLayout.setOnTouchListener(listener);
                }
            }
            // The transparent variant shows only the shadow and hides the content area; otherwise
            // the content is shown and the shadow hidden.
            if (transparent) {
                mShadowLayout.setVisibility(View.VISIBLE);
                mContentLayout.setVisibility(View.GONE);
                notifyShadowChange(0);
            } else {
                mShadowLayout.setVisibility(View.GONE);
                mContentLayout.setVisibility(View.VISIBLE);
                notifyShadowChange(1);
            }
        }
    }

    /**
     * A null bitmap or missing views leave the photo area unchanged.
     */
    private void showPhoto(Bitmap bitmap) {
        if (mPhotoPreviewLayout == null || mPhotoPreviewImage == null
                || mPhotoBtn == null || bitmap == null)
            return;
        // mHasPhoto records that the preview is shown; hidePhoto clears it.
        mHasPhoto = true;
        mPhotoPreviewLayout.setVisibility(View.VISIBLE);
        mPhotoBtn.setVisibility(View.GONE);
        mPhotoPreviewImage.setImageBitmap(bitmap);
    }

    /**
     * Shows the camera button again in place of the preview and refreshes the submit state; stored
     * photo data is left to the caller.
     */
    private void hidePhoto() {
        if (mPhotoPreviewLayout == null || mPhotoBtn == null)
            return;
        mHasPhoto = false;
        mPhotoPreviewLayout.setVisibility(View.GONE);
        mPhotoBtn.setVisibility(View.VISIBLE);
        updateSubmitState();
    }

    /**
     * 显示上报详情布局
     */
    private void showPointDetail() {
        // Used on entering SECOND_LEVEL: shows the type name with the address row instead of the
        // type info, and collapses the scroll view once the first layout has happened. mScrollView
        // itself is not null-checked.
        RouteItem item = RouteReportManager.getInstance().getSelectedItem();
        if (mTypeNameText == null || mTypeInfoLayout == null
                || mTypeSelectedLayout == null || item == null
                || mPointDetailLayout == null) {
            return;
        }
        // A null title is shown as an empty string.
        mTypeNameText.setText(item.title == null ? "" : item.title);
        mTypeInfoLayout.setVisibility(View.GONE);
        mTypeSelectedLayout.setVisibility(View.VISIBLE);
        updateSubmitState();

        mPointDetailLayout.setVisibility(View.VISIBLE);
        mScrollView.setVisibility(View.VISIBLE);
        if (mScrollReady) {
            mScrollView.collapse();
        }
    }

    /**
     * 展开上报的页面
     */
    private void showTypeSelected() {
        // Used on entering SELECT_POINT from either side: shows the selected type's icon and name,
        // rebuilds the sub type grid, and expands the scroll view once the first layout has
        // happened.
        RouteItem item = RouteReportManager.getInstance().getSelectedItem();
        if (mTypeNameText == null || mTypeInfoLayout == null
                || mTypeSelectedLayout == null || item == null) {
            return;
        }
        mTypeNameText.setText(item.title == null ? "" : item.title);
        // The icon comes from the manager's resource lookup for the item's type.
        RouteTypeAdapter.setIconDrawable(mTypeIcon, RouteReportManager
                .getInstance().getIconResId(item.type));
        mTypeInfoLayout.setVisibility(View.VISIBLE);
        mTypeSelectedLayout.setVisibility(View.GONE);

        // 更新子类型
        updateSubTypes(item);

        mScrollView.setVisibility(View.VISIBLE);
        if (mScrollReady) {
            mScrollView.expand();
        }
    }

    /**
     * mImageLayout is shown only while a snapshot with a bitmap exists.
     */
    private void updatePhotoLayout(BitmapUtils.ProcessResult photo) {
        if (photo == null || photo.bitmap == null) {
            mImageLayout.setVisibility(View.GONE);
        } else {
            mImageLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The phone number is only stored here, trimmed. Its length is checked at submit.
     */
    TextWatcher mPhoneWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            RouteReportManager.getInstance().getSummary().phone = mPhoneEdit
                    .getText().toString().trim();
            updateSubmitState();
        }
    };
    /**
     * A single shared listener that changeState registers while the keyboard is up, so that a
     * SECOND_LEVEL transition finishes once the keyboard hides.
     */
    ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            // The listener removes itself first, so each registration handles exactly one layout
            // pass, the one after the keyboard hides.
            if (mRootView != null)
                mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(
                        mLayoutListener);
            // If the keyboard still counts as visible on this pass, only a log line is written;
            // the listener has already removed itself, so the pending step does not run on a later
            // pass.
            boolean hasKeyboard = KeyboardUtil.isKeyboardVisible(mActivity);
            if (hasKeyboard) {
                FileLogger.logError(getClass().getSimpleName(), "键盘弹出状态");
            } else {
                FileLogger.logError(getClass().getSimpleName(), "键盘收起状态");
                // NONE here means a forward close from SECOND_LEVEL waited for the keyboard, so
                // the progress calls skipped in changeState are sent now. SECOND_LEVEL means a
                // back step waited, so it is retried now that the keyboard is down.
                if (mState == PanelState.NONE) {
                    mController
                            .onProgress(10);
                    mController
                            .onProgress(3);
                } else if (mState == PanelState.SECOND_LEVEL) {
                    changeState(false);
                }
            }
        }
    };

    /**
     * 清理监听
     */
    public void clearListener() {
        // Drops the UI listener; notifyUiFinish calls this right after notifying.
        mUiListener = null;
    }

    /**
     * 释放
     */
    public void release() {
        // Only drops the container, UI listener and root view references; dialogs, stored report
        // data and other view fields stay as they are, and getRootView returns null afterwards.
        if (mContainer != null)
            mContainer = null;

        // 移除监听
        mUiListener = null;

        mRootView = null;
    }

    public PanelState getState() {
        return mState;
    }

    public View getAddressLayout() {
        return mAddressLayout;
    }

    public RelativeLayout getMapTouchLayout() {
        return mMapTouchLayout;
    }
    public View getRootView() {
        return mRootView;
    }

    public ViewGroup getContainer() {
        return mContainer;
    }

    /**
     * Returns a fixed width and a height for rows of four types. For example, 6 types give 2 rows:
     * 2 * 77 + 50 + 1 * 22 = 226.
     */
    public int[] getPopupSize() {
        int row = 0;
        int colw = 64;
        int top = 50;
        int height = 77;
        int between = 22;
        int[] xy = new int[2];
        xy[0] = colw;
        if (mMainTypes != null) {
            // Dividing by 4.0 avoids integer division, so a partial row still counts: 5 types give
            // ceil(1.25) = 2 rows.
            row = (int) Math.ceil(mMainTypes.size() / 4.0);
        }
        // With no types row is 0, giving 0 * 77 + 50 + (-1) * 22 = 28.
        xy[1] = row * height + top + (row - 1) * between;
        return xy;
    }

    public int getSubTypeVisibility() {
        // mSubTypeGrid is read without a null check, so this needs a panel whose views were found.
        return mSubTypeGrid.getVisibility();
    }

    /**
     * Panel state machine: NONE goes to FIRST_LEVEL (choose a main type), then SELECT_POINT
     * (choose a location), then SECOND_LEVEL (details). Going forward from SECOND_LEVEL returns to
     * NONE. Going back from NONE does nothing, and each other state steps back one level. Touch
     * masks, the back key, scroll callbacks and the keyboard layout listener all call this, so it
     * is synchronized to keep one transition at a time.
     */
    public synchronized void changeState(boolean forward) {
        switch (mState) {
            case NONE:
                // 直接到一级页
                if (forward) {
                    mState = PanelState.FIRST_LEVEL;
                    if (mTypeLayout != null)
                        mTypeLayout.setVisibility(View.GONE);
                    // showMainTypes resets mainType to -1 and rebuilds the grid before the mask
                    // appears.
                    showMainTypes();
                    // In FIRST_LEVEL, touching the shadow outside the grid closes the panel.
                    setTouchMask(true, true, new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            changeState(false);
                            return true;
                        }
                    });
                    // Each transition reports its own fixed sequence of progress codes to the
                    // controller, in the order written.
                    mController.onProgress(5);
                    mController
                            .onProgress(14);
                }
                break;
            case FIRST_LEVEL:
                if (forward) {
                    mState = PanelState.SELECT_POINT;
                    if (mTypeLayout != null)
                        mTypeLayout.setVisibility(View.VISIBLE);
                    // SELECT_POINT has no mask, so neither the mask nor the map layer keeps a
                    // touch listener; the map layer is made visible below.
                    setTouchMask(false, false, null);
                    if (mMapTouchLayout != null) {
                        mMapTouchLayout.setVisibility(View.VISIBLE);
                    }

                    mController
                            .onProgress(8);
                    mController
                            .onProgress(13);
                    mController
                            .onProgress(4);
                    // The main type grid hides once a type is chosen; stepping back from
                    // SELECT_POINT shows it again.
                    if (mFirstLevelLayout != null)
                        mFirstLevelLayout.setVisibility(View.GONE);//主类型按钮的父布局
                    showTypeSelected();
                } else {
                    // Going back to NONE discards the taken photos. Any failure while releasing
                    // them is ignored, so the state change still completes.
                    mState = PanelState.NONE;

                    // 释放拍摄照片
                    try {
                        releasePhotos();
                    } catch (Throwable throwable) {
                    }

                    // Progress 1 is sent even if releasing the photos failed.
                    mController
                            .onProgress(1);
                }
                break;
            case SELECT_POINT:
                if (forward) {
                    // Visibility is refreshed from the selected item because updateSubTypes may
                    // have left the grid INVISIBLE.
                    updateSubTypeVisibility();

                    mState = PanelState.SECOND_LEVEL;
                    if (mTypeLayout != null)
                        mTypeLayout.setVisibility(View.VISIBLE);
                    // The content variant of the mask reports 1 to onShadowChange, and touches on
                    // it step back to SELECT_POINT through the double-tap guard.
                    setTouchMask(true, false, new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Taps on the second-level mask that come within CLICK_INTERVAL_MS of
                            // the last accepted tap are swallowed. This stops one fast double tap
                            // from stepping back two levels.
                            if (isDoubleClick())
                                return true;
                            else
                                changeState(false);
                            return true;
                        }
                    });
                    mController
                            .onProgress(5);
                    mController
                            .onProgress(9);

                    // An empty address shows the generic label. Without extras the previous text
                    // is left as it was.
                    if (mAddressText != null) {
                        BaseBundle extras = RouteReportManager.getInstance().getExtras();
                        if (extras != null) {
                            String address = extras.getString("address");
                            mAddressText.setText(TextUtils.isEmpty(address) ? "地图上的点"
                                    : address);
                        }
                    }

                    // Both buttons only step back to SELECT_POINT. The listeners are set again on
                    // every entry, replacing the previous ones.
                    if (mPointConfirmBtn != null) {
                        mPointConfirmBtn
                                .setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        changeState(false);
                                    }
                                });
                    }

                    if (mEditAddressBtn != null) {
                        mEditAddressBtn
                                .setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        changeState(false);
                                        // 编辑按钮按下
                                        FootStatistics
                                                .getInstance()
                                                .sendFootEvent(
                                                        mPagePrefix + ".EditAddressBtnPressed");
                                    }
                                });
                    }

                    // showPointDetail runs last, after the buttons are wired and the address text
                    // is set.
                    showPointDetail();
                } else {
                    // The state is updated before the null check below, so a missing layout still
                    // leaves the panel in FIRST_LEVEL with its data reset.
                    mState = PanelState.FIRST_LEVEL;
                    resetReportData();
                    if (mTypeLayout != null)
                        mTypeLayout.setVisibility(View.GONE);
                    // This is the same mask as on entering FIRST_LEVEL from NONE, so a touch on it
                    // goes back to NONE.
                    setTouchMask(true, true, new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            changeState(false);
                            return true;
                        }
                    });

                    mController
                            .onProgress(5);
                    mController
                            .onProgress(14);

                    if (mFirstLevelLayout == null || mScrollView == null)
                        return;
                    mFirstLevelLayout.setVisibility(View.VISIBLE);
                    mScrollView.setVisibility(View.GONE);
                    // The scroll view is reset while hidden, before the next main type is chosen.
                    mScrollView.reset();
                }
                break;
            case SECOND_LEVEL:
                // Fetched before the branch because both directions may need to hide the keyboard.
                final InputMethodManager imm = (InputMethodManager) mActivity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (forward) {
                    // mState is set to NONE before the keyboard check, so a deferred layout
                    // listener sees NONE and sends the closing progress calls itself.
                    mState = PanelState.NONE;

                    // 没有键盘则退出
                    if (!KeyboardUtil.isKeyboardVisible(mActivity)) {
                        // With no keyboard showing, the panel closes at once and photos are
                        // released. The return skips the listener registration below.
                        mController
                                .onProgress(10);
                        mController
                                .onProgress(3);

                        // 释放拍摄照片
                        releasePhotos();

                        return;
                    }

                    // 等键盘收起之后更新布局
                    if (mRootView != null)
                        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                                mLayoutListener);

                    // With the keyboard showing, photos are released right away, but the closing
                    // progress calls are deferred to mLayoutListener.
                    if (imm != null)
                        imm.hideSoftInputFromWindow(mActivity.getWindow()
                                .getDecorView().getWindowToken(), 0);

                    // 释放拍摄照片
                    releasePhotos();

                } else {
                    // 键盘弹出时先收起键盘
                    if (KeyboardUtil.isKeyboardVisible(mActivity)) {
                        // 等键盘收起之后更新布局
                        if (mRootView != null)
                            mRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                                    mLayoutListener);

                        // With the keyboard up, mState stays SECOND_LEVEL. The layout listener
                        // calls changeState(false) again once the keyboard is gone, and that
                        // second call reaches the code below.
                        if (imm != null)
                            imm.hideSoftInputFromWindow(mActivity.getWindow()
                                    .getDecorView().getWindowToken(), 0);
                        return;
                    }

                    // Reached only with the keyboard hidden. This mirrors the FIRST_LEVEL forward
                    // step: the mask is removed, the map is touchable again, and the selected type
                    // is shown expanded.
                    mState = PanelState.SELECT_POINT;
                    if (mTypeLayout != null)
                        mTypeLayout.setVisibility(View.VISIBLE);
                    setTouchMask(false, false, null);

                    if (mMapTouchLayout != null) {
                        mMapTouchLayout.setVisibility(View.VISIBLE);
                    }

                    // Progress 10 comes first on every exit from SECOND_LEVEL, forward or back,
                    // including the deferred exit in mLayoutListener.
                    mController.onProgress(10);
                    mController
                            .onProgress(4);
                    mController
                            .onProgress(13);
                    mController
                            .onProgress(12);
                    if (mFirstLevelLayout != null)
                        mFirstLevelLayout.setVisibility(View.GONE);

                    // showTypeSelected rebuilds the sub type grid and expands the scroll view
                    // again.
                    showTypeSelected();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Entry point for the host's onActivityResult; the dialog itself filters by request code and
     * result code.
     */
    public void onActivityResultForPhoto(int requestCode, int resultCode,
                                         Intent data) {
        if (mPhotoDialog != null) {
            mPhotoDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Back closes the topmost thing first: the image preview, then the voice dialog, then one
     * panel level. It always returns true, so the key is consumed even in NONE, where
     * changeState(false) does nothing.
     */
    public boolean onBackPressed() {
        // The preview counts as open only when it has been inflated and is visible.
        if (mPreviewLayout != null
                && mPreviewLayout.getVisibility() == View.VISIBLE) {
            mPreviewLayout.setVisibility(View.GONE);
            // Closing the preview recycles its pages and drops the list, the same as the preview's
            // own back button.
            mPreviewAdapter.recycleAll();
            mPreviewImages = null;
        } else if (mVoiceDialog != null && mVoiceDialog.isShowing()) {
            // dismissVoiceDialog keeps the dialog when the activity is finishing, but the key is
            // still consumed.
            dismissVoiceDialog();
        } else {
            changeState(false);
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        int vid = view.getId();
        // showPreviewPager must run first, because on first use it inflates the stub and finds
        // mPreviewIndexText and mPreviewPager. buildImageList then gives at most two items:
        // snapshot first, picked photo second.
        if (vid == R.id.rr_photo_thumb || vid == R.id.rr_photo_preview_img) {
            // 预览点击
            mPreviewIndex = 0;
            showPreviewPager();
            buildImageList();
            // mPreviewImages was just rebuilt, so it is not null here; with no photos the label
            // reads 1/0.
            mPreviewIndexText.setText(mPreviewIndex + 1 + "/"
                    + mPreviewImages.size());
            // An empty list keeps whatever adapter is already installed on the pager.
            if (mPreviewImages != null && mPreviewImages.size() > 0) {
                // A new adapter is used for each opening, because closing the preview calls
                // recycleAll on the previous one.
                mPreviewAdapter = new RoutePhotoPagerAdapter(mActivity);
                mPreviewAdapter.setPhotos(mPreviewImages);
                mPreviewPager.setAdapter(mPreviewAdapter);
            }
            // 发送主动点击预览事件
            FootStatistics.getInstance().sendFootEvent(
                    mPagePrefix + ".previewUGCImage");
        } else if (vid == R.id.viewpager_button_back) {
            // 返回按钮
            mPreviewImages = null;
            if (mPreviewAdapter != null) {
                mPreviewAdapter.recycleAll();
            }
            mPreviewLayout.setVisibility(View.GONE);
        } else if (vid == R.id.tv_delete_photo) {
            // 删除当前页图片
            new BMAlertDialog.Builder(mActivity)
                    .setTitle("提示")
                    .setMessage("确认要删除吗？")
                    .setPositiveButton("确认",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // With at most one image left, the preview closes after
                                    // removing it. In buildImageList, type 0 is the picked photo
                                    // (secondary) and type 1 the snapshot (primary). Only
                                    // references are cleared here; no file is deleted.
                                    if (mPreviewImages == null
                                            || mPreviewImages.size() <= 1) {
                                        mPreviewLayout.setVisibility(View.GONE);
                                        if (mPreviewImages == null || mPreviewImages.isEmpty()) {
                                            mPreviewImages = null;
                                            return;
                                        }
                                        // mPreviewIndex is 0 or the page the user scrolled to in
                                        // this opening.
                                        ImageItem tmp = mPreviewImages
                                                .get(mPreviewIndex);
                                        if (tmp.type == 0) {
                                            RouteReportManager.getInstance()
                                                    .setEndName(null);
                                            RouteReportManager.getInstance()
                                                    .setSecondaryListener(null);
                                            // hidePhoto swaps the preview back to the camera
                                            // button and refreshes the submit state.
                                            hidePhoto();
                                        } else {
                                            RouteReportManager.getInstance()
                                                    .setSubtitle(null);
                                            RouteReportManager.getInstance()
                                                    .setPrimaryListener(null);
                                            // The primary result was just cleared, so
                                            // updatePhotoLayout receives null and hides the image
                                            // layout.
                                            updatePhotoLayout(RouteReportManager
                                                    .getInstance()
                                                    .getPrimaryListener());
                                        }

                                        mPreviewIndex = 0;
                                        mPreviewAdapter
                                                .recycleAt(mPreviewIndex);
                                        mPreviewImages = null;
                                    } else {
                                        ImageItem tmp = mPreviewImages
                                                .get(mPreviewIndex);
                                        if (tmp.type == 0) {
                                            RouteReportManager.getInstance()
                                                    .setEndName(null);
                                            RouteReportManager.getInstance()
                                                    .setSecondaryListener(null);
                                            hidePhoto();
                                        } else {
                                            RouteReportManager.getInstance()
                                                    .setSubtitle(null);
                                            RouteReportManager.getInstance()
                                                    .setPrimaryListener(null);
                                            updatePhotoLayout(RouteReportManager
                                                    .getInstance()
                                                    .getPrimaryListener());
                                        }

                                        // The page is recycled before the list changes, so
                                        // recycleAt still addresses the image being deleted. The
                                        // index then goes back to the first page.
                                        mPreviewAdapter
                                                .recycleAt(mPreviewIndex);
                                        mPreviewAdapter
                                                .setPhotos(mPreviewImages);
                                        mPreviewImages.remove(tmp);
                                        mPreviewPager
                                                .setAdapter(mPreviewAdapter);
                                        mPreviewIndex = 0;
                                        // For example, deleting one of two images leaves the label
                                        // at 1/1.
                                        mPreviewIndexText
                                                .setText(mPreviewIndex + 1
                                                        + "/"
                                                        + mPreviewImages.size());
                                    }
                                }
                            }).setNegativeButton("取消", null).create().show();

            // 统计删除当前预览图片
            FootStatistics.getInstance().sendFootEvent(
                    mPagePrefix + ".deleteUGCImage");
        }

    }

    /**
     * The host must forward its permission results here. Code 1001 retries voice input and 1002
     * opens the camera; any other code is ignored.
     */
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1001: {
                // An empty result array, which is delivered when the request is interrupted,
                // counts as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startVoiceInput();
                } else {
                    MToast.show(mActivity, "没有麦克风权限，请打开后重试");
                }
                break;
            }
            // The camera opens only if the photo dialog still exists. Otherwise a granted result
            // does nothing.
            case 1002: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mPhotoDialog != null)
                        mPhotoDialog.openCamera();
                } else {
                    MToast.show(mActivity, "没有照相机权限，请打开后重试");
                }
                break;
            }
            default:
                break;
        }

    }

    /* listener */

    private RouteReportListener mUiListener = null;

    /**
     * onShadowChange receives 0 when the transparent shadow is shown and 1 otherwise.
     */
    public interface RouteReportListener {
        /**
         * Called by notifyUiFinish, after which the listener is cleared.
         */
        @Deprecated
        public void onRouteReportUiFinnish();

        public void onShadowChange(int visibility);
    }

    /**
     * Replaces any previous listener; clearListener and release set it back to null.
     */
    public void setListener(RouteReportListener listener) {
        mUiListener = listener;
    }

    /**
     * null clears the thumbnail and subtitle. An empty array is ignored. Otherwise the bytes are
     * analysed asynchronously, and the result is applied through an ImageLoadTask queued with
     * LooperManager instead of inside the analyzer callback.
     */
    public void loadPhoto(byte[] photo) {
        if (photo == null) {
            mPhotoThumb.setImageBitmap(null);
            RouteReportManager.getInstance().setSubtitle(null);
            return;
        }

        // An empty array is ignored and leaves the current thumbnail and stored snapshot in place.
        if (mPhotoThumb == null || photo.length == 0)
            return;

        SnapshotAnalyzer analyzer = new SnapshotAnalyzer();
        analyzer.parseSnapshotAsync(mActivity, photo,
                new SnapshotAnalyzer.OnAnalyzeResultListener() {

                    @Override
                    public void onResult(BitmapUtils.ProcessResult photo) {
                        LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE,
                                new ImageLoadTask(photo),
                                ScheduleConfig.forData());
                    }

                });
    }

    /**
     * Applies a snapshot result. With no bitmap the primary photo is cleared and the image layout
     * hidden. Otherwise the thumbnail, subtitle path and primary photo are set together.
     */
    private class ImageLoadTask extends LooperTask {
        private BitmapUtils.ProcessResult photo = null;

        public ImageLoadTask(BitmapUtils.ProcessResult photo) {
            this.photo = photo;
        }

        @Override
        public void run() {
            // A missing result or bitmap clears the snapshot; the subtitle becomes an empty string
            // here, while loadPhoto(null) sets it to null.
            if (photo == null || photo.bitmap == null) {
                RouteReportManager.getInstance().setPrimaryListener(null);
                RouteReportManager.getInstance().setSubtitle("");
                updatePhotoLayout(photo);
                return;
            }

            // The thumbnail is updated first, then the subtitle path and the primary result, and
            // finally updatePhotoLayout shows the image layout.
            mPhotoThumb.setImageBitmap(photo.bitmap);
            RouteReportManager.getInstance().setSubtitle(photo.filePath);
            RouteReportManager.getInstance().setPrimaryListener(photo);
            updatePhotoLayout(photo);
        }
    }
}
