/*
 * Manages the AR character overlay of a walking-navigation screen. It attaches a GL surface for
 * the character, builds a lazily inflated horizontal picker of character models, and downloads,
 * selects, pauses and resumes characters through the NpcSDKManager singleton. Taps and timed tasks
 * lead into downNpcAndInit, which either downloads a model or reuses its local copy and then calls
 * initNpc to set the current token, voice wake-up state, route ids and button image. SDK status
 * updates are posted to the module looper and repaint every picker item. The host calls
 * startEnterArUiAnim on entry, switchMode on mode changes, resume after the download page, and
 * destory or npcDestroy on leaving.
 */
package com.baidu.quareto.widget.wrapper;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.ar.adapter.draw.DuMixGLSurfaceView;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.voice.wakeup.VoiceWakeUpManager;
import com.baidu.mapframework.voice.widget.VoiceViewInterface;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navi.voice.WBVoiceView;
import com.baidu.navi.voice.VoiceEmptyHolder;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.NetworkUtil;
import com.baidu.walknavi.WNavigator;
import com.baidu.quareto.npc.BaseNpcOperateModel;
import com.baidu.quareto.npc.INpcDownloadListener;
import com.baidu.quareto.npc.NpcSDKManager;
import com.baidu.quareto.npc.NpcSDKManagerImp;
import com.baidu.walknavi.ui.WalkUIController;
import com.baidu.walknavi.ui.subui.UIPanel;
import com.baidu.quareto.widget.ArNpcPopWindow;
import com.baidu.quareto.widget.NpcSkinCircleProgressBar;
import com.baidu.wnplatform.settting.NaviSettings;
import com.baidu.wnplatform.statistics.FootStatistics;
import com.baidu.wnplatform.tts.TtsBusyGuard;
import com.baidu.wnplatform.util.ScreenUtil;
import com.baidu.wnplatform.util.DebouncedClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

import util.log.FileLogger;

public class ArNpcUiWrapper
{
  private static final String TAG = "ArNpcUiWrapper";
  /**
   * Set when the user leaves for the model download page. It is static, so every instance shares
   * it; resume acts on it and then clears it.
   */
  public static boolean mIsGotoNpcDownloadPage = false;
  private static final int npcSize = 4;
  private ImageView arMoreNpcBtn;
  private DuMixGLSurfaceView mARNpclayout;
  private RelativeLayout mArNpcSkinSwitchPanelLayout;
  private RelativeLayout mArNpcUserGuide;
  private ViewStub mArNpcUserGuideStub;
  private ArNpcPopWindow mArPopView;
  private RelativeLayout mArPopWinContainer;
  private BMAlertDialog mDelDialog;
  private String mLocalPath;
  private HorizontalScrollView mNpcHorScroll;
  private LinearLayout mNpcItemContainer;
  private String mNpcPath;
  private ImageView mSwitchHideBtn;
  private String mTip;
  /**
   * Set once queryNpcUpdate learns the current model has an update. It forces the next
   * downNpcAndInit to download, and is cleared when that download finishes.
   */
  private boolean hasNpcUpdate = false;
  /**
   * While true, the next entry task restores the saved token instead of resuming. destory sets it
   * back to true.
   */
  private boolean mFirstEnterAr = true;
  /**
   * Set by the stub's inflate listener, so the user guide stub is inflated only once; a ViewStub
   * can be inflated a single time.
   */
  private boolean isInflate = false;
  /**
   * Opens the model picker. The first click inflates the full-screen panel, adds it to the root,
   * wires its children and sizes the inner container. Later clicks re-add the same panel, removing
   * it first if it still has a parent, because addView fails for a child that already has one.
   */
  private final View.OnClickListener npcMoreListener = new View.OnClickListener()
  {
    public void onClick(View view)
    {
      if (WNavigator.getInstance().getWNaviFirstClickArBarMore())
      {
        // The first click also dismisses the user guide (8 is GONE) and clears the persisted
        // first-click flag, so the guide does not come back.
        ArNpcUiWrapper.this.setUserGuideVisibility(8);
        WNavigator.getInstance().setWNaviFirstClickArBarMore(false);
      }
      if (ArNpcUiWrapper.this.mArNpcSkinSwitchPanelLayout == null)
      {
        ArNpcUiWrapper.this.mArNpcSkinSwitchPanelLayout = ((RelativeLayout)LayoutInflater.from(ArNpcUiWrapper.this.mContext).inflate(2131559390, null));
        RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(-1, -1);
        ArNpcUiWrapper.this.mArNpcSkinSwitchPanelLayout.setLayoutParams(panelParams);
        // The panel must be added to the root before initNpcPanel runs, because that method finds
        // the more-models view through mRootView.
        ArNpcUiWrapper.this.mRootView.addView(ArNpcUiWrapper.this.mArNpcSkinSwitchPanelLayout);
        // Tapping the panel outside its children slides it out.
        ArNpcUiWrapper.this.mArNpcSkinSwitchPanelLayout.setOnClickListener(new View.OnClickListener()
        {
          public void onClick(View panelView)
          {
            ArNpcUiWrapper.this.npcMorePanelOut();
          }
        });
        ArNpcUiWrapper.this.setupArNpcSwitchUI(ArNpcUiWrapper.this.mArNpcSkinSwitchPanelLayout);
        ArNpcUiWrapper.this.initNpcPanel();
        RelativeLayout moreContainer = (RelativeLayout)ArNpcUiWrapper.this.mArNpcSkinSwitchPanelLayout.findViewById(2130837727);
        // The container is full width and 178 dp tall, and rule 12 aligns it to the parent's
        // bottom.
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(-1, ScreenUtil.dpToPx(ArNpcUiWrapper.this.mContext, 178));
        // keep the panel above the lower half of the screen
        int bottomMargin = (int)(ScreenUtil.getScreenHeight(ArNpcUiWrapper.this.mContext) * 0.5D) - ScreenUtil.dpToPx(ArNpcUiWrapper.this.mContext, 178);
        // Worked example: on a 2000 px tall screen where 178 dp converts to 534 px and 7 dp to 21
        // px, half the height is 1000 px, so the bottom margin is 466 px and each side margin is
        // 21 px.
        containerParams.setMargins(ScreenUtil.dpToPx(ArNpcUiWrapper.this.mContext, 7), 0, ScreenUtil.dpToPx(ArNpcUiWrapper.this.mContext, 7), bottomMargin);
        containerParams.addRule(12);
        moreContainer.setLayoutParams(containerParams);
      }
      else
      {
        if (ArNpcUiWrapper.this.mArNpcSkinSwitchPanelLayout.getParent() != null) {
          ArNpcUiWrapper.this.mRootView.removeView(ArNpcUiWrapper.this.mArNpcSkinSwitchPanelLayout);
        }
        ArNpcUiWrapper.this.mRootView.addView(ArNpcUiWrapper.this.mArNpcSkinSwitchPanelLayout);
      }
      // Any exception while showing the slide-in animation is swallowed, so the rest of the click
      // still runs.
      try
      {
        ArNpcUiWrapper.this.mArNpcSkinSwitchPanelLayout.setVisibility(0);
        Animation animation = AnimationUtils.loadAnimation(ArNpcUiWrapper.this.mContext, 2130968718);
        animation.setFillAfter(true);
        ArNpcUiWrapper.this.mArNpcSkinSwitchPanelLayout.setAnimation(animation);
      }
      catch (Exception e) {}
      FootStatistics.getInstance().sendFootEvent("FootNaviPG.npcSettingClick");
      // Each opening scrolls the list back to its first item and repaints every item from the
      // SDK's current status.
      ArNpcUiWrapper.this.mNpcHorScroll.scrollTo(0, 0);
      NpcSDKManagerImp.NpcManagerStatus status = NpcSDKManager.getInstance().getStatus();
      ArNpcUiWrapper.this.updateNpcAllItemStatus(status);
      // Records the tip as seen under a key built from the bubble's tag, which is the same key
      // handleNpcTip reads. If no tip was found the tag is null, and Java string concatenation
      // makes the key end in "null".
      String tipTag = (String)ArNpcUiWrapper.this.npcBtnTip.getTag();
      WNavigator.getInstance().getPreference().putBoolean("npc_tip_has_clicked" + tipTag, true);
      ArNpcUiWrapper.this.npcBtnTip.setVisibility(8);
    }
  };
  /**
   * Start of the current usage timing, in epoch milliseconds. 0 means no timing is running, which
   * npcResume and destory both check.
   */
  private long lastTimeStamp = 0L;
  /**
   * Pending entry task from startEnterArUiAnim, kept so npcDestroy can cancel it.
   */
  private LooperTask mNpcInit4EnterTask = null;
  /**
   * Taken from the container activity when the wrapper is created. The guards below treat null as
   * no UI being available.
   */
  private Context mContext = TaskManagerFactory.getTaskManager().getContainerActivity();
  private ViewGroup mRootView;
  private TextView npcBtnTip;
  private WalkUIController walkUIController;
  
  /**
   * Builds the character views and the tip right away, so rootView must already contain every view
   * that initLayout looks up.
   */
  public ArNpcUiWrapper(ViewGroup rootView, WalkUIController walkUIController)
  {
    this.mRootView = rootView;
    this.walkUIController = walkUIController;
    initLayout();
  }
  
  /**
   * Sets the picker button image from the current token. An empty token means the classic look:
   * the button is made visible and given its default image. Otherwise every model is scanned and
   * the last one whose download key equals the token supplies the icon. If nothing matches or the
   * icon is null, a generic image is used.
   */
  private void changeMoreNpcBtnForground()
  {
    String curToken = NpcSDKManager.getInstance().getCurToken();
    if (TextUtils.isEmpty(curToken))
    {
      setNpcBtnVisible();
      this.arMoreNpcBtn.setImageResource(2131365797);
      return;
    }
    Bitmap icon = null;
    for (BaseNpcOperateModel model : WNavigator.getInstance().getWalkNpcOperateInfo())
    {
      if (TextUtils.equals(model.getDownLoadKey(), curToken)) {
        icon = model.getIcon();
      }
    }
    if (icon != null) {
      this.arMoreNpcBtn.setImageBitmap(icon);
    } else {
      this.arMoreNpcBtn.setImageResource(2131365842);
    }
  }
  
  /**
   * Starts an SDK download for the token, logs a start event, and sets the persisted downloading
   * flag that npcDownloadCancel checks. Only a successful response is acted on. On the module
   * looper the path becomes the response message followed by a separator and "ar" (for
   * "/sd/npc/k1" it is "/sd/npc/k1/ar"), then the callback is told, the flag is cleared and a
   * success event is logged.
   */
  private void downloadNpc(final String downloadToken, final UIPanel.DownLoadNpcCallBack callBack)
  {
    try
    {
      JSONObject eventJson = new JSONObject();
      eventJson.put("arKey", downloadToken);
      FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.npcDownLoadNew", eventJson);
    }
    catch (Exception e) {}
    WNavigator.getInstance().getPreference().putBoolean("QUARETO_AR_NPC_IS_DOWNLOADING", true);
    NpcSDKManager.getInstance().startDownload(downloadToken, new INpcDownloadListener()
    {
      public void onProgress(int progress) {}
      
      public void onResponse(final boolean success, final String responseMessage)
      {
        FileLogger.logDebugMessage("downloadnpc:success = " + success + ", responseMessage = " + responseMessage);
        // The result is posted to the module looper, so mNpcPath and the caller's callback are
        // handled there rather than directly inside the listener.
        LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new LooperTask()
        {
          public void run()
          {
            if (success)
            {
              ArNpcUiWrapper.this.mNpcPath = responseMessage + File.separator + "ar";
              callBack.downloadFinished(ArNpcUiWrapper.this.mNpcPath);
              WNavigator.getInstance().getPreference().putBoolean("QUARETO_AR_NPC_IS_DOWNLOADING", false);
              try
              {
                JSONObject successJson = new JSONObject();
                successJson.put("arKey", downloadToken);
                FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.npcDownLoadSuccessNew", successJson);
              }
              catch (Exception e) {}
            }
          }
        }, ScheduleConfig.forData());
      }
      
      public void onUpdate(boolean hasUpdate, float updateSize) {}
    });
  }
  
  /**
   * Switches to the classic look. It reports the time spent with the previous model, applies voice
   * state for an empty token, and then clears the current token.
   */
  private void handleClickClassicItem()
  {
    handleNpcDurTimeStatics(true);
    handleXiaoDuNpc("");
    NpcSDKManager.getInstance().setCurToken("");
  }
  
  /**
   * Handles a tap on a model item. The checks run in order: a context must exist, and the voice
   * view must be in FINISH or CANCEL state. Then the previous model's usage time is reported, the
   * network must be available, and on a non-Wi-Fi network a model with no valid local copy needs
   * the user to confirm first. Otherwise the model is downloaded or reused, and the item is marked
   * in use on success or reset to the pre-download look on failure.
   */
  private void handleClickNpcItem(BaseNpcOperateModel model, final View view)
  {
    FileLogger.logError(TAG, "handleClickNpcItem:");
    if (this.mContext == null) {
      return;
    }
    if ((WBVoiceView.currentStatus != VoiceViewInterface.Status.FINISH) && (WBVoiceView.currentStatus != VoiceViewInterface.Status.CANCEL))
    {
      MToast.show(this.mContext, "小度正在分析，请稍后重试");
      return;
    }
    handleNpcDurTimeStatics(true);
    if (!NetworkUtil.isNetworkAvailable(this.mContext))
    {
      MToast.show(this.mContext, this.mContext.getString(2131822726));
      return;
    }
    String localPath = NpcSDKManager.getInstance().queryLocalResource(model.getDownLoadKey());
    // A valid local copy is used on mobile data without asking. The confirmation path calls
    // downNpcAndInit with a null callback, so the tapped item is not updated through a callback
    // there.
    if ((!NetworkUtil.isWifiState(this.mContext)) && (!NpcSDKManager.getInstance().isPathValid(localPath)))
    {
      handleWarning(model.getDownLoadKey(), "当前为移动网络环境，是否继续？", 4);
      return;
    }
    downNpcAndInit(model.getDownLoadKey(), new UIPanel.NpcDownLoadAndInitCallBack()
    {
      public void onFail()
      {
        ArNpcUiWrapper.this.switchItemViewMode(view, UIPanel.NpcItemViewStatus.PRE_DOWNLOAD);
      }
      
      public void onSuccess()
      {
        ArNpcUiWrapper.this.updateNpcItemViewByClick(view);
      }
    });
  }
  
  /**
   * With report false, a new timing starts at the current time. With report true, the seconds
   * since lastTimeStamp are logged for the current token, but only if a token is set; the
   * timestamp is not reset here. Example: a timing started 95,400 ms earlier logs 95, because
   * integer division drops the remainder.
   */
  private void handleNpcDurTimeStatics(boolean report)
  {
    if (!report)
    {
      this.lastTimeStamp = System.currentTimeMillis();
      return;
    }
    if (!TextUtils.isEmpty(NpcSDKManager.getInstance().getCurToken()))
    {
      int seconds = (int)(System.currentTimeMillis() - this.lastTimeStamp) / 1000;
      ControlLogStatistics.getInstance().addArg("arKey", NpcSDKManager.getInstance().getCurToken());
      ControlLogStatistics.getInstance().addArg("time", seconds);
      ControlLogStatistics.getInstance().addLog("FootNaviPG.npcUseDurTime");
      FileLogger.logDebugMessage("stay:npcUseDurTime" + seconds);
    }
  }
  
  /**
   * Shows the tip bubble until it is clicked. If there is no tip text, or the preference for this
   * tip's key says it was already clicked, the bubble is hidden; otherwise its text is set and it
   * is shown.
   */
  private void handleNpcTip()
  {
    if (this.npcBtnTip == null) {
      return;
    }
    if (!TextUtils.isEmpty(this.mTip))
    {
      String tipTag = (String)this.npcBtnTip.getTag();
      if (WNavigator.getInstance().getPreference().getBoolean("npc_tip_has_clicked" + tipTag, false))
      {
        this.npcBtnTip.setVisibility(8);
      }
      else
      {
        this.npcBtnTip.setText(this.mTip);
        this.npcBtnTip.setVisibility(0);
        // hide the tip again after five seconds
        LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new LooperTask(5000L)
        {
          // This timed hide runs even if the bubble was already hidden by a click in the meantime.
          public void run()
          {
            ArNpcUiWrapper.this.npcBtnTip.setVisibility(8);
          }
        }, ScheduleConfig.forData());
      }
    }
    else
    {
      this.npcBtnTip.setVisibility(8);
    }
  }
  
  /**
   * Builds and shows a confirmation dialog, kept in mDelDialog. The count is passed to
   * String.format, so it appears only where the message has a format specifier. Confirming calls
   * downNpcAndInit with a null callback; cancelling does nothing.
   */
  private void handleWarning(final String downLoadToken, String messageFormat, int count)
  {
    String message = String.format(messageFormat, new Object[] { Integer.valueOf(count) });
    this.mDelDialog = new BMAlertDialog.Builder(this.mContext).setTitle("提示").setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener()
    {
      public void onClick(DialogInterface dialog, int which)
      {
        ArNpcUiWrapper.this.downNpcAndInit(downLoadToken, null);
      }
    }).setNegativeButton("取消", new DialogInterface.OnClickListener()
    {
      public void onClick(DialogInterface dialog, int which) {}
    }).create();
    this.mDelDialog.show();
  }
  
  /**
   * Sets the voice wake-up state for a token. The first model whose download key equals the token
   * is chosen. If its title contains the marker text, the SDK flag and wake-up are enabled and the
   * voice entry is shown. In every other case (no match, an empty title, or a title without the
   * marker) the flag and wake-up are turned off, the entry becomes invisible but keeps its space,
   * and a VoiceEmptyHolder event is posted on the bus.
   */
  private void handleXiaoDuNpc(String token)
  {
    ArrayList<BaseNpcOperateModel> modelList = WNavigator.getInstance().getWalkNpcOperateInfo();
    BaseNpcOperateModel matchedModel = null;
    for (int i = 0; i < modelList.size(); i++)
    {
      if (TextUtils.equals(token, modelList.get(i).getDownLoadKey()))
      {
        matchedModel = modelList.get(i);
        break;
      }
    }
    if ((matchedModel != null) && (!TextUtils.isEmpty(matchedModel.getOriginTitle())))
    {
      if (matchedModel.getOriginTitle().contains("小度"))
      {
        NpcSDKManager.getInstance().setXiaoDuNpc(true);
        VoiceWakeUpManager.getInstance().setEnable(true);
        if (this.walkUIController != null) {
          this.walkUIController.getXiaoDuEntry().setVisibility(0);
        }
      }
      else
      {
        NpcSDKManager.getInstance().setXiaoDuNpc(false);
        VoiceWakeUpManager.getInstance().setEnable(false);
        if (this.walkUIController != null) {
          this.walkUIController.getXiaoDuEntry().setVisibility(4);
        }
        BMEventBus.getInstance().post(new VoiceEmptyHolder());
      }
    }
    else
    {
      NpcSDKManager.getInstance().setXiaoDuNpc(false);
      VoiceWakeUpManager.getInstance().setEnable(false);
      if (this.walkUIController != null) {
        this.walkUIController.getXiaoDuEntry().setVisibility(4);
      }
      BMEventBus.getInstance().post(new VoiceEmptyHolder());
    }
  }
  
  /**
   * Wires the root view: the character surface and tip first, then the picker button, then an
   * inflate listener on the user guide stub. The listener is attached only when the stub is found.
   */
  private void initLayout()
  {
    initNpcViews(this.mRootView);
    initNpcTip(this.mRootView);
    this.arMoreNpcBtn = ((ImageView)this.mRootView.findViewById(2130837724));
    this.arMoreNpcBtn.setOnClickListener(this.npcMoreListener);
    this.mArNpcUserGuideStub = ((ViewStub)this.mRootView.findViewById(2130837729));
    if (this.mArNpcUserGuideStub != null) {
      this.mArNpcUserGuideStub.setOnInflateListener(new ViewStub.OnInflateListener()
      {
        public void onInflate(ViewStub stub, View inflated)
        {
          ArNpcUiWrapper.this.isInflate = true;
        }
      });
    }
  }
  
  /**
   * Order matters: handleXiaoDuNpc runs before the current token is replaced, and the wake-up
   * and the entry are enabled whenever a model titled with 小度 is chosen.
   */
  private void initNpc(String token, String path)
  {
    handleXiaoDuNpc(token);
    NpcSDKManager.getInstance().setCurToken(token);
    // Starts usage timing for the new token, so the next report measures from this point.
    handleNpcDurTimeStatics(false);
    // This call reads the token just stored through getCurToken rather than taking it as a
    // parameter, so setCurToken must come first.
    setUpNpcAndChangeRouteId(path);
    changeMoreNpcBtnForground();
  }
  
  /**
   * Fills one picker item. A String item is one of three fixed labels: the classic and coming-soon
   * labels hide the progress ring and set their own icons, while "more" shows a see-more caption
   * with the size and download icon hidden. Any other string leaves everything but the background
   * untouched. A model item shows its title, the marker badge when the title contains the marker
   * text, its icon or a generic fallback, and its size text.
   */
  private void initNpcItemView(View itemView, Object item)
  {
    NpcSkinCircleProgressBar progressBar = (NpcSkinCircleProgressBar)itemView.findViewById(2130839184);
    TextView nameView = (TextView)itemView.findViewById(2130841958);
    ImageView bgView = (ImageView)itemView.findViewById(2130839702);
    ImageView iconView = (ImageView)itemView.findViewById(2130839701);
    TextView sizeView = (TextView)itemView.findViewById(2130840648);
    ImageView downloadIcon = (ImageView)itemView.findViewById(2130842401);
    ImageView xiaoDuIcon = (ImageView)itemView.findViewById(2130842337);
    bgView.setImageResource(2131365843);
    if ((item instanceof String))
    {
      String label = (String)item;
      if (TextUtils.equals(label, "经典"))
      {
        progressBar.setVisibility(4);
        nameView.setText(label);
        iconView.setImageResource(2131365797);
      }
      else if (TextUtils.equals(label, "敬请期待"))
      {
        progressBar.setVisibility(4);
        nameView.setText(label);
        iconView.setImageResource(2131365798);
      }
      else if (TextUtils.equals(label, "more"))
      {
        nameView.setText("查看更多");
        progressBar.setVisibility(4);
        iconView.setImageResource(2131365844);
        sizeView.setVisibility(8);
        downloadIcon.setVisibility(8);
      }
    }
    else if ((item instanceof BaseNpcOperateModel))
    {
      BaseNpcOperateModel model = (BaseNpcOperateModel)item;
      nameView.setText(model.getOriginTitle());
      if (model.getOriginTitle().contains("小度")) {
        xiaoDuIcon.setVisibility(0);
      } else {
        xiaoDuIcon.setVisibility(8);
      }
      if (model.getIcon() != null) {
        iconView.setImageBitmap(model.getIcon());
      } else {
        iconView.setImageResource(2131365842);
      }
      sizeView.setText(model.getSize());
    }
  }
  
  /**
   * Fills the picker. The classic item comes first, followed by model items for indices 0 through
   * 4 of the list, so at most five, each tagged with its model. The classic item stays untagged at
   * index 0, which is how updateNpcAllItemStatus recognises it. This method also registers the
   * status listener and wires the more-models entry.
   */
  private void initNpcPanel()
  {
    ArrayList<BaseNpcOperateModel> modelList = WNavigator.getInstance().getWalkNpcOperateInfo();
    View classicView = LayoutInflater.from(this.mContext).inflate(2131559400, null);
    initNpcItemView(classicView, "经典");
    this.mNpcItemContainer.addView(classicView);
    classicView.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        // While a model is being created or downloaded, switching is blocked and a toast is shown.
        if (NpcSDKManager.getInstance().isNpcCreating())
        {
          MToast.show(ArNpcUiWrapper.this.mContext, 2131822714);
          return;
        }
        if (NpcSDKManager.getInstance().isDownLoading())
        {
          MToast.show(ArNpcUiWrapper.this.mContext, 2131822713);
          return;
        }
        // Order: report time and clear the token, hide and pause the character, mark this item in
        // use, restore the default button image, then reset both route ids to 0.
        ArNpcUiWrapper.this.handleClickClassicItem();
        ArNpcUiWrapper.this.npcPause(true);
        ArNpcUiWrapper.this.updateNpcItemViewByClick(view);
        ArNpcUiWrapper.this.changeMoreNpcBtnForground();
        WNavigator.getInstance().getNaviGuidance().setNpcRouteIds(0, 0);
      }
    });
    for (int i = 0; (i < modelList.size()) && (i <= 4); i++)
    {
      final BaseNpcOperateModel model = modelList.get(i);
      View itemView = LayoutInflater.from(this.mContext).inflate(2131559400, null);
      initNpcItemView(itemView, model);
      itemView.setTag(model);
      this.mNpcItemContainer.addView(itemView);
      itemView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          FileLogger.logError(ArNpcUiWrapper.TAG, "onClick item:");
          if (NpcSDKManager.getInstance().isNpcCreating())
          {
            MToast.show(ArNpcUiWrapper.this.mContext, 2131822714);
            return;
          }
          if (NpcSDKManager.getInstance().isDownLoading())
          {
            MToast.show(ArNpcUiWrapper.this.mContext, 2131822713);
            return;
          }
          ArNpcUiWrapper.this.handleClickNpcItem(model, view);
        }
      });
    }
    // The more-models entry is shown when the list has at least one model and hidden when it is
    // empty. A null list leaves its visibility as inflated.
    ArrayList<BaseNpcOperateModel> currentModelList = WNavigator.getInstance().getWalkNpcOperateInfo();
    NpcSDKManager.getInstance().setNpcManagerStatusListener(new INpcManagerStatusListenerWrapper());
    TextView moreModelView = (TextView)this.mRootView.findViewById(2130839410);
    if (currentModelList != null)
    {
      if (currentModelList.size() < 1) {
        moreModelView.setVisibility(8);
      } else {
        moreModelView.setVisibility(0);
      }
    }
    moreModelView.setOnClickListener(new DebouncedClickListener()
    {
      // Only the creating guard applies here, not the downloading one. The static flag is set
      // before navigating so that resume re-applies the chosen model on return.
      public void onMutexClick(View view)
      {
        if (NpcSDKManager.getInstance().isNpcCreating())
        {
          MToast.show(ArNpcUiWrapper.this.mContext, 2131822714);
          return;
        }
        ArNpcUiWrapper.this.npcMorePanelOut();
        ArNpcUiWrapper.mIsGotoNpcDownloadPage = true;
        WNavigator.getInstance().gotoNpcDownloadPage();
        FootStatistics.getInstance().sendFootEvent("FootNaviPG.npcListPage");
      }
    });
  }
  
  /**
   * Picks the first model with non-empty tip text, and tags the bubble with that model's download
   * key, which keys the clicked preference. With no such model the tip stays empty and the tag is
   * left unchanged.
   */
  private void initNpcTip(View rootView)
  {
    this.npcBtnTip = ((TextView)rootView.findViewById(2130840365));
    Iterator<BaseNpcOperateModel> iterator = WNavigator.getInstance().getWalkNpcOperateInfo().iterator();
    String tip = "";
    while (iterator.hasNext())
    {
      BaseNpcOperateModel model = iterator.next();
      if (!TextUtils.isEmpty(model.getNpcTip()))
      {
        tip = model.getNpcTip();
        this.npcBtnTip.setTag(model.getDownLoadKey());
        break;
      }
    }
    this.mTip = tip;
  }
  
  /**
   * Creates the GL surface and asks for it to be layered on top and as a media overlay. The SDK's
   * AR controller is created only if none exists, with a callback that runs queryNpcUpdate. The
   * layout and surface are then handed to the SDK.
   */
  private void initNpcViews(View rootView)
  {
    RelativeLayout arViewLayout = (RelativeLayout)rootView.findViewById(2130842184);
    this.mARNpclayout = new DuMixGLSurfaceView(this.mContext);
    this.mARNpclayout.setZOrderOnTop(true);
    this.mARNpclayout.setZOrderMediaOverlay(true);
    if (!NpcSDKManager.getInstance().hasArController()) {
      NpcSDKManager.getInstance().initArController(new UIPanel.UIPanelCtrlCallBack()
      {
        public void onQueryUpdate()
        {
          ArNpcUiWrapper.this.queryNpcUpdate();
        }
      });
    }
    NpcSDKManager.getInstance().initArView(arViewLayout, this.mARNpclayout);
  }
  
  /**
   * Returns true if any model's download key equals the token, and false for a null list or no
   * match. The loop does not stop early, and duplicate keys still give true.
   */
  private boolean isTokenInModelList(String token)
  {
    boolean found = false;
    ArrayList<BaseNpcOperateModel> modelList = WNavigator.getInstance().getWalkNpcOperateInfo();
    if (modelList != null)
    {
      for (int i = 0; i < modelList.size(); i++)
      {
        if (TextUtils.equals(token, modelList.get(i).getDownLoadKey())) {
          found = true;
        }
      }
    }
    return found;
  }
  
  /**
   * Cancels only while the persisted downloading flag is set; with no download recorded, it does
   * nothing.
   */
  private void npcDownloadCancel()
  {
    if (WNavigator.getInstance().getPreference().getBoolean("QUARETO_AR_NPC_IS_DOWNLOADING", false))
    {
      NpcSDKManager.getInstance().downloadCancel();
      FootStatistics.getInstance().sendFootEvent("FootNaviPG.npcCancelDownLoad");
    }
  }
  
  /**
   * Slides the panel out; when the animation ends, the panel is hidden and detached from the root,
   * and the next button click re-adds it. The panel must already have been created.
   */
  private void npcMorePanelOut()
  {
    if (this.mContext == null) {
      return;
    }
    this.mArNpcSkinSwitchPanelLayout.clearAnimation();
    Animation animation = AnimationUtils.loadAnimation(this.mContext, 2130968719);
    animation.setFillAfter(true);
    this.mArNpcSkinSwitchPanelLayout.setAnimation(animation);
    animation.setAnimationListener(new Animation.AnimationListener()
    {
      public void onAnimationEnd(Animation endedAnimation)
      {
        ArNpcUiWrapper.this.mArNpcSkinSwitchPanelLayout.setVisibility(8);
        ArNpcUiWrapper.this.mRootView.removeView(ArNpcUiWrapper.this.mArNpcSkinSwitchPanelLayout);
      }
      
      public void onAnimationRepeat(Animation repeatedAnimation) {}
      
      public void onAnimationStart(Animation startedAnimation) {}
    });
  }
  
  private void npcSwitchCase(String token, String path)
  {
    FileLogger.logError("tag", "call npcSwitchCase");
    NpcSDKManager.getInstance().switchCase(token);
  }
  
  private void setNpcBtnVisible()
  {
    this.arMoreNpcBtn.setVisibility(0);
  }
  
  /**
   * Shows the surface, logs a use event, and sets navigation route ids from the model matching the
   * current token. Ids are parsed as integers, so "12" and "34" give setNpcRouteIds(12, 34). If
   * either id is empty, both are set to 0. A non-numeric id throws NumberFormatException, which is
   * swallowed and leaves the previous ids. An empty token matches nothing and leaves the ids
   * unchanged.
   */
  private void setUpNpcAndChangeRouteId(final String path)
  {
    this.mARNpclayout.setVisibility(0);
    // Captured now, so the posted task uses the token as it was when this method was called.
    final String token = NpcSDKManager.getInstance().getCurToken();
    try
    {
      JSONObject eventJson = new JSONObject();
      eventJson.put("arKey", token);
      FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.npcUse", eventJson);
    }
    catch (Exception e) {}
    ArrayList<BaseNpcOperateModel> modelList = WNavigator.getInstance().getWalkNpcOperateInfo();
    if (modelList != null)
    {
      for (int i = 0; i < modelList.size(); i++)
      {
        if ((!TextUtils.isEmpty(token)) && (TextUtils.equals(token, modelList.get(i).getDownLoadKey())))
        {
          String normalRouteId = modelList.get(i).getNormalRouteId();
          String passedRouteId = modelList.get(i).getPassedRouteId();
          if ((!TextUtils.isEmpty(normalRouteId)) && (!TextUtils.isEmpty(passedRouteId)))
          {
            try
            {
              int normalId = Integer.parseInt(normalRouteId);
              int passedId = Integer.parseInt(passedRouteId);
              WNavigator.getInstance().getNaviGuidance().setNpcRouteIds(normalId, passedId);
            }
            catch (Exception e) {}
          }
          else
          {
            WNavigator.getInstance().getNaviGuidance().setNpcRouteIds(0, 0);
          }
        }
      }
    }
    // On the module looper, guidance is activated, the SDK switches to the token's case, and the
    // SDK resumes.
    LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new LooperTask()
    {
      public void run()
      {
        WNavigator.getInstance().getNaviGuidance().setNpcActive(true);
        ArNpcUiWrapper.this.npcSwitchCase(token, path);
        NpcSDKManager.getInstance().onResume();
      }
    }, ScheduleConfig.forData());
  }
  
  /**
   * Does nothing until the guide has been inflated.
   */
  private void setUserGuideVisibility(int visibility)
  {
    if (this.mArNpcUserGuide != null) {
      this.mArNpcUserGuide.setVisibility(visibility);
    }
  }
  
  /**
   * Finds the picker's list, scroller and hide button; the hide button slides the panel out. This
   * must run before initNpcPanel, which adds items to mNpcItemContainer.
   */
  private void setupArNpcSwitchUI(RelativeLayout panelLayout)
  {
    this.mNpcItemContainer = ((LinearLayout)panelLayout.findViewById(2130840368));
    this.mNpcHorScroll = ((HorizontalScrollView)panelLayout.findViewById(2130840366));
    this.mSwitchHideBtn = ((ImageView)panelLayout.findViewById(2130840371));
    this.mSwitchHideBtn.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        ArNpcUiWrapper.this.npcMorePanelOut();
      }
    });
  }
  
  /**
   * While the first-time flag is set, the guide is inflated on the first call and made visible on
   * later calls. Once the flag is cleared, the guide is hidden. Clicking the guide hides it and
   * clears the flag.
   */
  private void showNpcUserGuideOrPop()
  {
    if (WNavigator.getInstance().getWNaviFirstClickArBarMore())
    {
      if (!this.isInflate)
      {
        this.mArNpcUserGuideStub.inflate();
        this.mArNpcUserGuide = ((RelativeLayout)this.mRootView.findViewById(2130840367));
        this.mArNpcUserGuide.setOnClickListener(new View.OnClickListener()
        {
          public void onClick(View view)
          {
            ArNpcUiWrapper.this.setUserGuideVisibility(8);
            WNavigator.getInstance().setWNaviFirstClickArBarMore(false);
          }
        });
      }
      else
      {
        setUserGuideVisibility(0);
      }
      return;
    }
    setUserGuideVisibility(8);
  }
  
  /**
   * Sets an item's badge views for a state. PRE_DOWNLOAD shows the download icon and size without
   * the ring, and DOWN_LOADING adds the progress ring. NORMAL hides all three. USING shows an
   * in-use icon and replaces the size text with a guiding caption. A null view, or any other
   * status, changes nothing.
   */
  private void switchItemViewMode(View itemView, UIPanel.NpcItemViewStatus status)
  {
    if (itemView == null) {
      return;
    }
    ImageView downloadIcon = (ImageView)itemView.findViewById(2130842401);
    TextView sizeView = (TextView)itemView.findViewById(2130840648);
    NpcSkinCircleProgressBar progressBar = (NpcSkinCircleProgressBar)itemView.findViewById(2130839184);
    if (status == UIPanel.NpcItemViewStatus.PRE_DOWNLOAD)
    {
      progressBar.setVisibility(4);
      downloadIcon.setVisibility(0);
      sizeView.setVisibility(0);
      downloadIcon.setImageResource(2131365840);
    }
    else if (status == UIPanel.NpcItemViewStatus.DOWN_LOADING)
    {
      progressBar.setVisibility(0);
      downloadIcon.setVisibility(0);
      sizeView.setVisibility(0);
      downloadIcon.setImageResource(2131365840);
    }
    else if (status == UIPanel.NpcItemViewStatus.NORMAL)
    {
      progressBar.setVisibility(4);
      downloadIcon.setVisibility(4);
      sizeView.setVisibility(4);
    }
    else if (status == UIPanel.NpcItemViewStatus.USING)
    {
      progressBar.setVisibility(4);
      downloadIcon.setVisibility(0);
      sizeView.setVisibility(0);
      downloadIcon.setImageResource(2131365841);
      sizeView.setText("指路中");
    }
  }
  
  /**
   * Repaints every picker item from an SDK status snapshot. For tagged items, the current token
   * takes priority over the downloading token; an item matching neither shows NORMAL when a valid
   * local copy exists and PRE_DOWNLOAD otherwise. Example: with curToken "a" and downLoadingToken
   * "b", item "a" shows USING, item "b" shows its ring at the snapshot's progress, and item "c"
   * depends on its local copy.
   */
  private void updateNpcAllItemStatus(NpcSDKManagerImp.NpcManagerStatus status)
  {
    for (int i = 0; i < this.mNpcItemContainer.getChildCount(); i++)
    {
      View childView = this.mNpcItemContainer.getChildAt(i);
      TextView sizeView = (TextView)childView.findViewById(2130840648);
      ImageView downloadIcon = (ImageView)childView.findViewById(2130842401);
      BaseNpcOperateModel model = (BaseNpcOperateModel)childView.getTag();
      if (model != null)
      {
        String curToken = status.curToken;
        if (TextUtils.equals(model.getDownLoadKey(), status.curToken))
        {
          switchItemViewMode(childView, UIPanel.NpcItemViewStatus.USING);
        }
        else if (TextUtils.equals(model.getDownLoadKey(), status.downLoadingToken))
        {
          ((NpcSkinCircleProgressBar)childView.findViewById(2130839184)).setProgress(status.downLoadProgress);
          switchItemViewMode(childView, UIPanel.NpcItemViewStatus.DOWN_LOADING);
        }
        else
        {
          String localPath = NpcSDKManager.getInstance().queryLocalResource(model.getDownLoadKey());
          if (!NpcSDKManager.getInstance().isPathValid(localPath)) {
            switchItemViewMode(childView, UIPanel.NpcItemViewStatus.PRE_DOWNLOAD);
          } else {
            switchItemViewMode(childView, UIPanel.NpcItemViewStatus.NORMAL);
          }
        }
      }
      // the first child without a model is the classic item
      else if ((TextUtils.isEmpty(NpcSDKManager.getInstance().getCurToken())) && (i == 0))
      {
        switchItemViewMode(childView, UIPanel.NpcItemViewStatus.USING);
      }
      else
      {
        // Reached by untagged children other than index 0, and by the classic item while a model
        // is in use; both get their size and download icon hidden.
        sizeView.setVisibility(4);
        downloadIcon.setVisibility(4);
      }
    }
  }
  
  /**
   * Marks only the clicked child as USING. The other children keep their current look until
   * updateNpcAllItemStatus runs again.
   */
  private void updateNpcItemViewByClick(View clickedView)
  {
    int childCount = this.mNpcItemContainer.getChildCount();
    for (int i = 0; i < childCount; i++)
    {
      View childView = this.mNpcItemContainer.getChildAt(i);
      TextView sizeView = (TextView)childView.findViewById(2130840648);
      ImageView downloadIcon = (ImageView)childView.findViewById(2130842401);
      if (childView == clickedView) {
        switchItemViewMode(childView, UIPanel.NpcItemViewStatus.USING);
      }
    }
  }
  
  /**
   * Resets the first-entry flag so the next entry restores the saved token, and reports usage time
   * if a timing is running. It then destroys the SDK and hides the pop window if one exists.
   */
  public void destory()
  {
    this.mFirstEnterAr = true;
    if (this.lastTimeStamp > 0L) {
      handleNpcDurTimeStatics(true);
    }
    NpcSDKManager.getInstance().onDestroy();
    if (this.mArPopView != null) {
      this.mArPopView.hide();
    }
  }
  
  /**
   * Downloads the model when the SDK says it is needed or an update is pending, and otherwise
   * reuses the local copy with a trailing separator added. In both cases initNpc and the success
   * callback run only when NaviSettings flag 2 is set; without it nothing is applied. The callback
   * may be null on the local path and the success path.
   */
  public void downNpcAndInit(final String downLoadToken, final UIPanel.NpcDownLoadAndInitCallBack callBack)
  {
    FileLogger.logError(TAG, "downNpcAndInit1:" + downLoadToken + "need:" + NpcSDKManager.getInstance().needDownLoadNpc(downLoadToken) + "update:" + this.hasNpcUpdate);
    this.mLocalPath = NpcSDKManager.getInstance().queryLocalResource(downLoadToken);
    if ((NpcSDKManager.getInstance().needDownLoadNpc(downLoadToken)) || (this.hasNpcUpdate))
    {
      FileLogger.logError(TAG, "downNpcAndInit2:" + downLoadToken);
      downloadNpc(downLoadToken, new UIPanel.DownLoadNpcCallBack()
      {
        public void downloadFail(int errorCode)
        {
          FileLogger.logError(ArNpcUiWrapper.TAG, "downNpcAndInit5:" + downLoadToken);
          callBack.onFail();
        }
        
        public void downloadFinished(String npcPath)
        {
          FileLogger.logError(ArNpcUiWrapper.TAG, "downNpcAndInit4:" + ArNpcUiWrapper.this.hasNpcUpdate);
          // An update download is not applied right away: the pending flag is cleared, and a toast
          // says the update takes effect on the next entry.
          if (ArNpcUiWrapper.this.hasNpcUpdate)
          {
            ArNpcUiWrapper.this.hasNpcUpdate = false;
            MToast.show(ArNpcUiWrapper.this.mContext, "模型更新成功，下次进入时即可生效");
          }
          else if (NaviSettings.getInstance().isFlag2Set())
          {
            ArNpcUiWrapper.this.initNpc(downLoadToken, npcPath);
            if (callBack != null) {
              callBack.onSuccess();
            }
          }
        }
      });
    }
    else
    {
      FileLogger.logError(TAG, "downNpcAndInit3:" + downLoadToken);
      String localPath = this.mLocalPath + File.separator;
      if (NaviSettings.getInstance().isFlag2Set())
      {
        initNpc(downLoadToken, localPath);
        if (callBack != null) {
          callBack.onSuccess();
        }
      }
    }
  }
  
  /**
   * Clears the TTS busy flag in every case. When an AR controller exists, it cancels a running
   * download, clears the creating flag, calls setLuaEnable(false) and destroys the SDK. A pending
   * entry task is cancelled and dropped so it cannot run after teardown.
   */
  public void npcDestroy()
  {
    TtsBusyGuard.getInstance().setBusy(false);
    if (NpcSDKManager.getInstance().hasArController())
    {
      npcDownloadCancel();
      NpcSDKManager.getInstance().setNpcCreating(false);
      NpcSDKManager.getInstance().setLuaEnable(false);
      NpcSDKManager.getInstance().onDestroy();
    }
    if (this.mNpcInit4EnterTask != null)
    {
      this.mNpcInit4EnterTask.cancel();
      this.mNpcInit4EnterTask = null;
    }
  }
  
  /**
   * With hideNpc, guidance is deactivated, the surface hidden, the SDK paused, timing stopped by
   * zeroing lastTimeStamp, and the TTS busy flag cleared. Without it only the SDK pauses, so
   * timing keeps running.
   */
  public void npcPause(boolean hideNpc)
  {
    FileLogger.logError(TAG, "call npcPause:" + hideNpc);
    if (hideNpc)
    {
      WNavigator.getInstance().getNaviGuidance().setNpcActive(false);
      this.mARNpclayout.setVisibility(8);
      NpcSDKManager.getInstance().onPause();
      this.lastTimeStamp = 0L;
      TtsBusyGuard.getInstance().setBusy(false);
    }
    else
    {
      NpcSDKManager.getInstance().onPause();
    }
  }
  
  public void npcPauseAfterCreate(boolean hideNpc)
  {
    npcPause(hideNpc);
  }
  
  /**
   * Reverses a hiding pause. Timing restarts only when none is running, so resuming after a
   * non-hiding pause keeps the original start time.
   */
  public void npcResume()
  {
    WNavigator.getInstance().getNaviGuidance().setNpcActive(true);
    this.mARNpclayout.setVisibility(0);
    NpcSDKManager.getInstance().onResume();
    if (this.lastTimeStamp == 0L) {
      handleNpcDurTimeStatics(false);
    }
  }
  
  /**
   * Asks the SDK whether the current model has an update. Only onUpdate acts: with an update,
   * hasNpcUpdate is set, and on the module looper the user is asked to confirm when off Wi-Fi. On
   * Wi-Fi, downNpcAndInit runs at once and downloads because the flag is set.
   */
  public void queryNpcUpdate()
  {
    final String token = NpcSDKManager.getInstance().getCurToken();
    NpcSDKManager.getInstance().queryNpcUpdate(token, new INpcDownloadListener()
    {
      public void onProgress(int progress)
      {
        FileLogger.logDebugMessage("aaaaa progress: " + progress);
      }
      
      public void onResponse(boolean success, String responseMessage)
      {
        FileLogger.logDebugMessage("aaaaa success = " + success + ", responseMessage = " + responseMessage);
      }
      
      public void onUpdate(boolean hasUpdate, float updateSize)
      {
        // A false result never clears a flag that is already set.
        if (hasUpdate)
        {
          ArNpcUiWrapper.this.hasNpcUpdate = hasUpdate;
          LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new LooperTask()
          {
            public void run()
            {
              if (!NetworkUtil.isWifiState(ArNpcUiWrapper.this.mContext))
              {
                if (ArNpcUiWrapper.this.mContext != null) {
                  ArNpcUiWrapper.this.handleWarning(token, ArNpcUiWrapper.this.mContext.getString(2131822728), 4);
                }
                return;
              }
              ArNpcUiWrapper.this.downNpcAndInit(token, null);
            }
          }, ScheduleConfig.forData());
        }
      }
    });
  }
  
  /**
   * Acts only if the download page was opened. It reports usage time and re-registers the status
   * listener. With no token set it returns to the classic look and resets the route ids; otherwise
   * it re-applies the token, which may download it. The static flag is then reset.
   */
  public void resume()
  {
    FileLogger.logError(TAG, "resume:" + mIsGotoNpcDownloadPage);
    if (mIsGotoNpcDownloadPage)
    {
      handleNpcDurTimeStatics(true);
      NpcSDKManager.getInstance().setNpcManagerStatusListener(new INpcManagerStatusListenerWrapper());
      String curToken = NpcSDKManager.getInstance().getCurToken();
      if (TextUtils.isEmpty(curToken))
      {
        npcPause(true);
        WNavigator.getInstance().getNaviGuidance().setNpcRouteIds(0, 0);
        changeMoreNpcBtnForground();
      }
      else
      {
        downNpcAndInit(curToken, null);
      }
      mIsGotoNpcDownloadPage = false;
    }
  }
  
  /**
   * Posts a zero-delay entry task on the module looper and keeps it in a field. On the first
   * entry, the token saved in preferences is restored if it is still in the model list; otherwise
   * the classic look is applied. On later entries the character is resumed if a token is set. Both
   * paths then show the pop window, which is created once and reused.
   */
  public void startEnterArUiAnim(boolean animate)
  {
    this.mArPopWinContainer = ((RelativeLayout)this.mRootView.findViewById(2130837736));
    this.mNpcInit4EnterTask = new LooperTask(0L)
    {
      public void run()
      {
        if (ArNpcUiWrapper.this.mFirstEnterAr)
        {
          ArNpcUiWrapper.this.mFirstEnterAr = false;
          String savedToken = WNavigator.getInstance().getPreference().getString("quareto_current_npc_token", "");
          if ((!TextUtils.isEmpty(savedToken)) && (ArNpcUiWrapper.this.isTokenInModelList(savedToken)))
          {
            ArNpcUiWrapper.this.downNpcAndInit(savedToken, null);
          }
          else
          {
            ArNpcUiWrapper.this.handleXiaoDuNpc("");
            NpcSDKManager.getInstance().setCurToken("");
            ArNpcUiWrapper.this.changeMoreNpcBtnForground();
          }
        }
        else if (!TextUtils.isEmpty(NpcSDKManager.getInstance().getCurToken()))
        {
          ArNpcUiWrapper.this.npcResume();
        }
        if (ArNpcUiWrapper.this.mArPopView == null) {
          ArNpcUiWrapper.this.mArPopView = new ArNpcPopWindow();
        }
        ArNpcUiWrapper.this.mArPopView.show(ArNpcUiWrapper.this.mContext, ArNpcUiWrapper.this.mArPopWinContainer);
      }
    };
    LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, this.mNpcInit4EnterTask, ScheduleConfig.forData());
  }
  
  /**
   * Branches on NaviSettings flag 1. When it is set, the guide is hidden, the character paused and
   * hidden if a controller exists, the pop window hidden, and the panel removed. Otherwise the
   * guide is shown or hidden, the panel's animation cleared, the picker button shown, the tip
   * handled, and the voice entry shown or made invisible from the SDK's flag.
   */
  public void switchMode(int mode)
  {
    if (NaviSettings.getInstance().isFlag1Set())
    {
      setUserGuideVisibility(8);
      if (NpcSDKManager.getInstance().hasArController()) {
        npcPauseAfterCreate(true);
      }
      if (this.mArPopView != null) {
        this.mArPopView.hide();
      }
      if (this.mArNpcSkinSwitchPanelLayout != null)
      {
        this.mArNpcSkinSwitchPanelLayout.clearAnimation();
        this.mArNpcSkinSwitchPanelLayout.setVisibility(8);
        this.mRootView.removeView(this.mArNpcSkinSwitchPanelLayout);
      }
    }
    else
    {
      showNpcUserGuideOrPop();
      if (this.mArNpcSkinSwitchPanelLayout != null) {
        this.mArNpcSkinSwitchPanelLayout.clearAnimation();
      }
      setNpcBtnVisible();
      handleNpcTip();
      if (NpcSDKManager.getInstance().isXiaoDuNpc())
      {
        if (this.walkUIController != null) {
          this.walkUIController.getXiaoDuEntry().setVisibility(0);
        }
      }
      else if (this.walkUIController != null) {
        this.walkUIController.getXiaoDuEntry().setVisibility(4);
      }
    }
  }
  
  /**
   * Receives SDK status changes and posts each snapshot to the module looper, where
   * updateNpcAllItemStatus repaints the picker. A new instance is registered both from
   * initNpcPanel and from resume.
   */
  private class INpcManagerStatusListenerWrapper
    implements NpcSDKManagerImp.INpcManagerStatusListener
  {
    public INpcManagerStatusListenerWrapper() {}
    
    public void update(final NpcSDKManagerImp.NpcManagerStatus status)
    {
      LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new LooperTask()
      {
        public void run()
        {
          ArNpcUiWrapper.this.updateNpcAllItemStatus(status);
        }
      }, ScheduleConfig.forData());
    }
  }
}
