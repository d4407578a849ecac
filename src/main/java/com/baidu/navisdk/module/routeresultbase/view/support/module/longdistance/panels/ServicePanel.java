/*
 * Shows a bottom panel that describes either a service area on the route (CarPassServiceInfo) or a
 * generic point (DetailInfo), inside a host ViewGroup given by the caller. The constructor
 * inflates the layout into that group and caches its child views. show or addItem then binds the
 * data object, measures the panel and reports its height through the MapEventListener's
 * onZoomChanged, so setListener must run before show for the height to reach anyone. Exit and
 * add-via clicks go back to the same listener. setEnabled logs how long the panel was visible and
 * tears it down through destroy, which clears the root view and listener.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.longdistance.panels;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.navisdk.R;
import com.baidu.navisdk.model.datastruct.DetailInfo;
import com.baidu.navisdk.module.routeresultbase.logic.longdistance.service.CarPassServiceInfo;
import com.baidu.navisdk.module.routeresultbase.logic.longdistance.ServiceFormatter;
import com.baidu.navisdk.ui.util.FastClickUtil;
import com.baidu.navisdk.util.common.ScreenMetrics;
import com.baidu.navisdk.util.common.StringUtils;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;
import com.baidu.navisdk.utils.SlideAnimationUtils;

import map.IMapOverlay;
import app.map.MapEventListener;

public class ServicePanel implements IMapOverlay, View.OnClickListener {

    private static final String TAG = "BNServicePanel";

    /**
     * Host container that the layout is inflated into; destroy sets it to null, and most methods
     * check it before touching views.
     */
    private ViewGroup rootView;

    /**
     * Receives height changes, close requests and add-via clicks; null until setListener runs and
     * again after destroy.
     */
    private MapEventListener listener;


    private View summaryView;
    private TextView titleText;
    private TextView subtitleText;
    private ImageView iconView;
    private ViewGroup iconGroup;
    private TextView detailText;

    /**
     * Nine flag icons, each shown or hidden by its own power-of-two bit passed to hasSupport in
     * bindData.
     */
    private ImageView iconFlag1;
    private ImageView iconFlag2;
    private ImageView iconFlag3;
    private ImageView iconFlag4;
    private ImageView iconFlag5;
    private ImageView iconFlag6;
    private ImageView iconFlag7;
    private ImageView iconFlag8;
    private ImageView iconFlag9;

    private ViewGroup extraContainer;

    /**
     * Four tag labels toggled by isSupportGasolineLabel with the values 2, 4, 8 and 4096.
     */
    private TextView tag1Text;
    private TextView tag2Text;
    private TextView tag3Text;
    private TextView tag4Text;

    private View viaButton;
    /**
     * Spacer whose top margin bindData sets according to whether the icon row and extra container
     * are shown.
     */
    private View marginView;

    /**
     * Footer shown only for a DetailInfo whose tips text is non-empty.
     */
    private ViewGroup footerContainer;
    private TextView footerText;



    /**
     * After a successful bindData exactly one of serviceInfo and detailInfo is set, and onClick
     * picks its callback by which one it is.
     */
    private CarPassServiceInfo serviceInfo;

    private DetailInfo detailInfo;


    /**
     * elapsedRealtime at the last show; 0 means no visible time is waiting to be reported, and
     * setEnabled consumes and resets it.
     */
    private long showStartTime = 0;
    //记录图层UI当前的高度值
    private int panelHeight = 0;


    /**
     * Inflates at once; with a null context or group, initView logs and returns, leaving every
     * cached view null.
     */
    public ServicePanel(Context context, ViewGroup viewGroup) {
        this.rootView = viewGroup;
        initView(context, this.rootView);
    }

    /**
     * Measures only while the cached height is 0, which show ensures by resetting it. A laid-out,
     * visible root reports its height at once. Right after show the root was only just made
     * visible, so getHeight is usually 0 and the read is posted until after the next layout pass.
     */
    private void calcPanelHeight() {
        if (SwitchableLog.LOGGABLE) SwitchableLog.debug(TAG, "calcPanelHeight: " + panelHeight);
        if(rootView != null && panelHeight == 0) {
            int calHeight = 0;
            if(rootView.getVisibility() == View.VISIBLE) {
                calHeight = rootView.getHeight();
            }

            if(calHeight > 0){     //若当前能直接获取到高度，则直接渲染
                setPanelHeight(calHeight);
            } else {    //若当前高度计算不出，则延时设置高度
                rootView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because destroy may run before the posted runnable,
                        // leaving rootView null or the panel hidden.
                        if(rootView != null && rootView.getVisibility() == View.VISIBLE){
                            setPanelHeight(rootView.getHeight());
                        }
                    }
                });
            }
        }
    }

    /**
     * Reports only a changed height to an existing listener; with no listener the value is not
     * cached either, so a later call can still report it. Example: cached 0, measured 420 gives
     * panelHeight 420 and onZoomChanged(420); a second call with 420 does nothing.
     */
    private void setPanelHeight(final int calHeight){
        if (SwitchableLog.LOGGABLE) SwitchableLog.debug(TAG,"mCurrentPanelHeight: "+panelHeight+", calHeight:"+calHeight);
        if((panelHeight != calHeight) && (listener != null)) {
            panelHeight = calHeight;
            listener.onZoomChanged(calHeight);
        }
    }

    /**
     * False before the first show makes the root visible and after destroy nulls it.
     */
    @Override
    public boolean isReady() {
        if (rootView != null && rootView.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }


    /**
     * Inflates with attachToRoot true, so the panel's views become children of viewGroup, which
     * destroy later empties with removeAllViews.
     */
    private void initView(Context context, ViewGroup viewGroup){

        if(viewGroup == null || context == null){
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.debug(TAG, "initView viewGroup == null || context == null");
                SwitchableLog.printException("BNServicePanel initView null", new Exception("BNServicePanel init exception"));
            }
            return;
        }

        LayoutInflater.from(context).inflate(R.layout.bnav_rg_universal_service_info_panel, viewGroup, true);

        summaryView = viewGroup.findViewById(R.id.layout_top);
        View exitButton = viewGroup.findViewById(R.id.btn_exit);
        viaButton = viewGroup.findViewById(R.id.btn_add_via);
        titleText = viewGroup.findViewById(R.id.title);
        subtitleText = viewGroup.findViewById(R.id.title_desc);
        detailText = viewGroup.findViewById(R.id.detail_text);
        iconView = viewGroup.findViewById(R.id.icon);
        iconGroup = viewGroup.findViewById(R.id.icon_group_container);
        iconFlag1 = viewGroup.findViewById(R.id.icon_flag_1);
        iconFlag2 = viewGroup.findViewById(R.id.icon_flag_2);
        iconFlag3 = viewGroup.findViewById(R.id.icon_flag_3);
        iconFlag4 = viewGroup.findViewById(R.id.icon_flag_4);
        iconFlag5 = viewGroup.findViewById(R.id.icon_flag_5);
        iconFlag6 = viewGroup.findViewById(R.id.icon_flag_6);
        iconFlag7 = viewGroup.findViewById(R.id.icon_flag_7);
        iconFlag8 = viewGroup.findViewById(R.id.icon_flag_8);
        iconFlag9 = viewGroup.findViewById(R.id.icon_flag_9);
        extraContainer = viewGroup.findViewById(R.id.extra_container);
        tag1Text = viewGroup.findViewById(R.id.tag_1_text);
        tag2Text = viewGroup.findViewById(R.id.tag_2_text);
        tag3Text = viewGroup.findViewById(R.id.tag_3_text);
        tag4Text = viewGroup.findViewById(R.id.tag_4_text);
        marginView = viewGroup.findViewById(R.id.margin_view);
        footerContainer = viewGroup.findViewById(R.id.layout_footer);
        footerText = viewGroup.findViewById(R.id.footer_text);


        // All three clickable views share onClick, which tells them apart by view id.
        exitButton.setOnClickListener(this);
        viaButton.setOnClickListener(this);
        summaryView.setOnClickListener(this);

    }


    /**
     * Chooses by runtime type: CarPassServiceInfo fills the full layout, DetailInfo a reduced one,
     * and anything else, null included, calls onMapTap as the exit button does and logs an
     * exception.
     */
    private void bindData(Object dataObj){

        if(dataObj instanceof CarPassServiceInfo){

            // Clearing the other object stops onClick from firing both the service and the detail
            // callback.
            serviceInfo = (CarPassServiceInfo) dataObj;
            detailInfo = null;

            if(summaryView != null){
                summaryView.setVisibility(View.VISIBLE);
            }

            if(titleText != null){
                titleText.setText(serviceInfo.serviceName);
            }

            if(subtitleText != null){
                subtitleText.setText(ServiceFormatter.formatDistance(serviceInfo.distance));
            }

            if(detailText != null){
                detailText.setText(ServiceFormatter.formatArriveTime(serviceInfo.arriveTime));
            }


            // Flags 1 to 9 check the bits 1, 2, 4, 8, 16, 32, 64, 128 and 256 in turn.
            if(iconFlag1 != null) {
                if(serviceInfo.hasSupport(1)) {
                    iconFlag1.setVisibility(View.VISIBLE);
                }else{
                    iconFlag1.setVisibility(View.GONE);
                }
            }

            if(iconFlag2 != null) {
                if(serviceInfo.hasSupport(2)) {
                    iconFlag2.setVisibility(View.VISIBLE);
                }else{
                    iconFlag2.setVisibility(View.GONE);
                }
            }

            if(iconFlag3 != null) {
                if(serviceInfo.hasSupport(4)) {
                    iconFlag3.setVisibility(View.VISIBLE);
                }else{
                    iconFlag3.setVisibility(View.GONE);
                }
            }


            if(iconFlag4 != null) {
                if(serviceInfo.hasSupport(8)) {
                    iconFlag4.setVisibility(View.VISIBLE);
                }else{
                    iconFlag4.setVisibility(View.GONE);
                }
            }

            if(iconFlag5 != null) {
                if(serviceInfo.hasSupport(16)) {
                    iconFlag5.setVisibility(View.VISIBLE);
                }else{
                    iconFlag5.setVisibility(View.GONE);
                }
            }

            if(iconFlag6 != null) {
                if(serviceInfo.hasSupport(32)) {
                    iconFlag6.setVisibility(View.VISIBLE);
                }else{
                    iconFlag6.setVisibility(View.GONE);
                }
            }

            if(iconFlag7 != null) {
                if(serviceInfo.hasSupport(64)) {
                    iconFlag7.setVisibility(View.VISIBLE);
                }else{
                    iconFlag7.setVisibility(View.GONE);
                }
            }

            if(iconFlag8 != null) {
                if(serviceInfo.hasSupport(128)) {
                    iconFlag8.setVisibility(View.VISIBLE);
                }else{
                    iconFlag8.setVisibility(View.GONE);
                }
            }

            if(iconFlag9 != null) {
                if(serviceInfo.hasSupport(256)) {
                    iconFlag9.setVisibility(View.VISIBLE);
                }else{
                    iconFlag9.setVisibility(View.GONE);
                }
            }


            // The group collapses only when none of its children is visible; with all nine bits
            // clear it becomes GONE, and any one visible child keeps it shown.
            if(iconGroup != null) {
                boolean visiable = false;
                int childCount = iconGroup.getChildCount();
                for(int i=0;i<childCount;i++){
                    View temp = iconGroup.getChildAt(i);
                    if(temp != null && (temp.getVisibility() == View.VISIBLE)){
                        visiable = true;
                        break;
                    }
                }
                iconGroup.setVisibility(visiable?View.VISIBLE:View.GONE);
            }

            if(iconView != null){
                // A positive resource id shows the brand icon; zero or a negative id hides it.
                int gasStationBrandIconId = serviceInfo.getGasStationBrandIconId();
                if(gasStationBrandIconId > 0){
                    iconView.setImageResource(gasStationBrandIconId);
                    iconView.setVisibility(View.VISIBLE);
                }else{
                    iconView.setVisibility(View.GONE);
                }
            }

            if(tag1Text != null){
                if(serviceInfo.isSupportGasolineLabel(2)) {
                    tag1Text.setVisibility(View.VISIBLE);
                }else{
                    tag1Text.setVisibility(View.GONE);
                }
            }

            if(tag2Text != null){
                if(serviceInfo.isSupportGasolineLabel(4)) {
                    tag2Text.setVisibility(View.VISIBLE);
                }else{
                    tag2Text.setVisibility(View.GONE);
                }
            }

            if(tag3Text != null){
                if(serviceInfo.isSupportGasolineLabel(8)) {
                    tag3Text.setVisibility(View.VISIBLE);
                }else{
                    tag3Text.setVisibility(View.GONE);
                }
            }

            if(tag4Text != null){
                if(serviceInfo.isSupportGasolineLabel(4096)) {
                    tag4Text.setVisibility(View.VISIBLE);
                }else{
                    tag4Text.setVisibility(View.GONE);
                }
            }

            // The extra container is always hidden in this branch, so the margin choice below
            // turns on the icon group.
            if(extraContainer != null){
                extraContainer.setVisibility(View.GONE);
            }


            // Example: no flag set makes iconGroup GONE and gives dip2px(15); any visible flag, or
            // a null iconGroup, gives dip2px(47), leaving room for the icon row.
            int topMargin;
            if(iconGroup != null && (iconGroup.getVisibility() == View.GONE) &&
                    (extraContainer != null && extraContainer.getVisibility() == View.GONE)){
                topMargin = ScreenMetrics.getInstance().dip2px(15);
            }else{
                topMargin = ScreenMetrics.getInstance().dip2px(15 + 32);
            }

            if(marginView != null){
                // The cast needs marginView to be a direct child of a ConstraintLayout in the
                // inflated layout.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) marginView.getLayoutParams();
                layoutParams.topMargin = topMargin;
                marginView.setLayoutParams(layoutParams);
            }



            if(viaButton != null){
                if(serviceInfo.canAdd){
                    viaButton.setVisibility(View.VISIBLE);
                }else{
                    viaButton.setVisibility(View.GONE);
                }
            }

            // The footer belongs to detail points only, so it is hidden for a service area.
            footerContainer.setVisibility(View.GONE);

        }else if(dataObj instanceof DetailInfo){
            // Detail branch: unlike the service branch, it uses the cached views without null
            // checks, so a successful initView is a precondition.
            detailInfo = (DetailInfo) dataObj;
            serviceInfo = null;

            titleText.setText(detailInfo.name);

            StringBuffer distStr = new StringBuffer();
            // StringUtils writes the distance with Chinese units into the buffer, instead of using
            // ServiceFormatter as the service branch does.
            StringUtils.formatDistance(detailInfo.distance, StringUtils.LangType.ZH, distStr);
            subtitleText.setText(distStr.toString());

            // An empty viaName clears the text so that a previous point's via line does not stay
            // on screen.
            if(!TextUtils.isEmpty(detailInfo.viaName)){
                detailText.setText("途经" + detailInfo.viaName);
            }else{
                detailText.setText("");
            }


            // Detail points never show icons or extras, and they always offer the add-via button.
            iconGroup.setVisibility(View.GONE);
            extraContainer.setVisibility(View.GONE);
            footerContainer.setVisibility(!TextUtils.isEmpty(detailInfo.tips)?View.VISIBLE:View.GONE);
            footerText.setText(detailInfo.tips);
            viaButton.setVisibility(View.VISIBLE);

        }else {
            // An unsupported object closes the panel through the listener instead of showing stale
            // content.
            if(listener != null){
                listener.onMapTap();
            }

            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.printException("BNServicePanel dataObj exception", new Exception("BNServicePanel dataObj exception"));
            }
        }

    }


    @Override
    public void addItem(Object dataObj) {
        if (SwitchableLog.LOGGABLE) SwitchableLog.debug(TAG, "update: " + dataObj);
        bindData(dataObj);
        calcPanelHeight();
        UserOpStatistics.getInstance().add("2.a.b");
    }


    @Override
    public void setEnabled(boolean withAnim) {
        if (SwitchableLog.LOGGABLE) SwitchableLog.debug(TAG, "hide: " + withAnim);
        if(showStartTime > 0){
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // Whole seconds by integer division, e.g. 12,700 ms gives 12; resetting showStartTime
            // reports each show only once.
            long durTime = (elapsedRealtime - showStartTime) / 1000;
            showStartTime = 0;
            UserOpStatistics.getInstance().addWithArgs("2.a.b.2", "" + durTime, null, null);
        }

        // With animation, destroy waits for the 300 ms slide-down to end, and fillAfter holds the
        // panel at its final position until then; without animation or a root it runs at once.
        if (withAnim && rootView != null) {
            Animation anim = SlideAnimationUtils.createAnimation(SlideAnimationUtils.AnimType.ANIM_DOWN_OUT, 0, 300);
            anim.setFillAfter(true);
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if(rootView != null) {
                        rootView.clearAnimation();
                    }
                    destroy();
                }
            });
            rootView.startAnimation(anim);
        }else{
            destroy();
        }
    }

    @Override
    public void setListener(MapEventListener mapEventListener) {
        this.listener = mapEventListener;
    }

    @Override
    public int getLayerId() {
        return panelHeight;
    }

    @Override
    public void destroy() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
            rootView.removeAllViews();
            rootView = null;
        }
        listener = null;
        serviceInfo = null;
        detailInfo = null;
        panelHeight = 0;
    }

    @Override
    public void show(Object in) {
        if (SwitchableLog.LOGGABLE) SwitchableLog.debug(TAG, "show: " + in);
        panelHeight = 0;
        showStartTime = SystemClock.elapsedRealtime();

        // Binding comes before visibility so that the first layout pass measures the new content.
        bindData(in);

        if (rootView != null) {

            // Must precede calcPanelHeight, since both it and its posted runnable read the height
            // only while the root is visible.
            rootView.setVisibility(View.VISIBLE);

            calcPanelHeight();

            // Slides the panel in over 300 ms.
            Animation anim = SlideAnimationUtils.createAnimation(SlideAnimationUtils.AnimType.ANIM_DOWN_IN, 0, 300);
            rootView.setLayoutAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if(rootView != null) {
                        rootView.clearAnimation();
                    }
                }
            });
            rootView.startAnimation(anim);
        }

        // The same statistic event is recorded by every show and every addItem.
        UserOpStatistics.getInstance().add("2.a.b");
    }


    @Override
    public void onClick(View v) {
        int clickId = v.getId();
        if (clickId == R.id.btn_exit) {
            if (FastClickUtil.isFastDoubleClick()) {
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.debug(TAG, "onClick exit isFastDoubleClick ");
                }
                return;
            }
            if (listener != null) {
                // Closing is left to the listener; the panel does not hide itself here.
                listener.onMapTap();
            }
        } else if (clickId == R.id.btn_add_via) {
            if (FastClickUtil.isFastDoubleClick()) {
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.debug(TAG, "onClick via isFastDoubleClick ");
                }
                return;
            }
            // Recorded before the listener checks, so the click counts even without a listener.
            UserOpStatistics.getInstance().add("2.a.b.1");
            // A service point is passed to onItemClick, while a detail point goes to
            // onMapLongPress together with its uid.
            if (listener != null && serviceInfo != null) {
                listener.onItemClick(serviceInfo.serviceName, serviceInfo.point, null);
            }
            if (listener != null && detailInfo != null) {
                listener.onMapLongPress(detailInfo.name, detailInfo.point, detailInfo.uid);
            }
        }
    }
}
