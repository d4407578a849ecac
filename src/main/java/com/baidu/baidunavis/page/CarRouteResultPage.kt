/*
 * Hosts a car route-plan panel (routeView) on a full-screen page and drives the panel's lifecycle
 * from the page's own callbacks. onCreate creates the panel, and onCreateView either starts it or
 * only resumes it when returning to an unexpanded panel. onDestroy pauses the panel and destroys
 * it unless keepAlive is set. The panel reports back through routeViewListener, whose onSelect
 * launches navigation and remembers the top history record. From onResume to onDestroyView the
 * page takes road-condition and phone-declare events from the event bus.
 */
package com.baidu.baidunavis.page

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.format.CarDataStore
import app.navi.ui.CarRouteViewFactory
import app.navi.ui.RouteDetailView
import com.baidu.baidumaps.common.siri.SiriUtil
import com.baidu.baidumaps.route.util.CarRouteUtils
import com.baidu.baidunavis.NavigationManager
import com.baidu.baidunavis.control.CarControlHelper
import com.baidu.baidunavis.model.SearchParamConverter
import com.baidu.mapframework.app.fpstack.BasePage
import com.baidu.mapframework.app.fpstack.HistoryRecord
import com.baidu.mapframework.app.fpstack.TaskManagerFactory
import com.baidu.mapframework.app.map.LayerSwitcher
import com.baidu.mapframework.common.beans.map.PhoneDeclareEvent
import com.baidu.mapframework.common.beans.map.RoadConditionVoiceEvent
import com.baidu.mapframework.common.mapview.MapViewFactory
import com.baidu.mapframework.nirvana.module.Module
import com.baidu.mapframework.voice.sdk.common.VoiceTTSPlayer
import com.baidu.mapframework.voice.sdk.model.VoiceResult
import com.baidu.mapframework.voice.voicepanel.VoiceUIController
import com.baidu.mapframework.widget.MProgressDialog
import com.baidu.navisdk.comapi.mapcontrol.BNMapController
import com.baidu.navisdk.ui.util.FastClickUtil
import com.baidu.navisdk.util.common.NavLogger
import com.baidu.platform.comapi.map.MapSurfaceView
import com.baidu.platform.comapi.util.BMEventBus
import org.json.JSONObject
import mapcontrol.RouteSearchManager

class CarRouteResultPage : BasePage(), BMEventBus.OnEvent {
    private var routeView: RouteDetailView? = null
    /**
     * Top history record, captured just before navigation is launched; onEvent removes it from the
     * stack on an agreed PhoneDeclareEvent.
     */
    private var lastRecord: HistoryRecord? = null

    /**
     * Inflated once in onCreateView and then reused, so each view recreation moves the route view
     * into the same container.
     */
    private var contentContainer: ViewGroup? = null

    // 页面销毁时，是否保持路线方案页的活性，控制routeView的生命周期
    private var keepAlive = false

    /**
     * Set false when the panel opens and true when it expands.
     */
    private var active = true

    private val routeViewListener: RouteDetailView.PanelListener =
        object : RouteDetailView.PanelListener {

            private fun onProgressCancel(di: DialogInterface?) {}

            override fun onOpen() {
                active = false
                // The progress dialog stays up until onExpand or onClose dismisses it; cancelling
                // it does nothing.
                MProgressDialog.show(activity, { di -> onProgressCancel(di) }, false)
            }

            override fun onToggle(shouldNotDestroy: Boolean) {
                keepAlive = shouldNotDestroy
            }

            override fun onClose() {
                MProgressDialog.dismiss()
            }

            // The plans have shown: a route asked for by voice is answered once, as the walk and
            // bus results answer theirs.
            override fun onExpand() {
                active = true
                MProgressDialog.dismiss()
                if (arguments?.getBoolean("return_voice_intent_response") == true) {
                    arguments?.putBoolean("return_voice_intent_response", false)
                    VoiceTTSPlayer.getInstance().playText("路线规划成功")
                    VoiceUIController.getInstance().play()
                }
            }

            override fun onSelect(entry: Int, hasShowAnimation: Boolean, userAction: Int, mrsl: String?,routeMd5: String?) {
                // Navigation starts only while the route plan state is 0; in any other state the
                // selection is ignored.
                if (CarRouteUtils.getRoutePlanState() == 0) {
                    lastRecord = TaskManagerFactory.getTaskManager().latestRecord
                    goToNavigation(entry, hasShowAnimation, userAction, mrsl, routeMd5)
                }
            }

            override fun onRefresh() {
                SiriUtil.gotoSiri("CarRouteResult", false, "from_click")
            }

            override fun isBusy(): Boolean {
                // Busy while the route view is visible; with no route view the answer is false.
                return routeView?.isVisible ?: false
            }

            override fun pop() {
                // closeRouteView itself goes back and returns true, so a pop always tears the
                // panel down.
                if (!closeRouteView()) {
                    returnBack()
                }
            }
        }

    private fun attachViewToContainer() {
        // Returns early when there is no route view or it has no view. Before being added, the
        // view is taken out of any previous parent by clearing all of that parent's children,
        // since a View can have only one parent. The -1 values are MATCH_PARENT for both sides.
        val view: View? = routeView?.view ?: return
        contentContainer?.run {
            removeAllViews()
            if (view?.parent is ViewGroup) {
                (view?.parent as ViewGroup).removeAllViews()
            }
            addView(view, ViewGroup.LayoutParams(-1, -1))
        }
    }

    override fun handleVoiceResult(voiceResult: VoiceResult?) {
        super.handleVoiceResult(voiceResult)
        routeView?.setTitle(voiceResult?.resultsJson)
    }

    /**
     * Reports CarRoutePage while the route view is selected and CarRouteDetailPage otherwise; any
     * JSON error falls back to the base page's value.
     */
    override fun infoToUpload(): String? {
        try {
            val jsonExtData = JSONObject()
            if (routeView?.isSelected() == true) {
                jsonExtData.put("pgname", "CarRoutePage")
            } else {
                jsonExtData.put("pgname", "CarRouteDetailPage")
            }
            jsonExtData.put("pgid", CarRouteResultPage::class.java.getName())
            jsonExtData.put("pgtype", "car_result")
            return jsonExtData.toString()
        } catch (e: Exception) {
            return super.infoToUpload()
        }

    }

    private fun returnBack() {
        val card = Bundle()
        card.putBoolean("back_from_other", true)
        card.putBoolean("need_refresh_route", true)
        goBack(card)
    }

    private fun handleBackPressed(): Boolean {
        return routeView?.onBackPressed() ?: false
    }


    private fun goToNavigation(entry: Int, needShowAnimation: Boolean, userAction: Int,mrsl: String?, routeMd5: String?) {
        // A second call in quick succession is dropped before anything is built.
        if (FastClickUtil.isFastDoubleClick()) {
            return
        }
        // Animation is asked for only when the caller wants it and the route view reports empty.
        // For example, needShowAnimation true with routeView null gives false.
        val needAnim = if (needShowAnimation) routeView?.isEmpty() ?: false else false
        var endNode = CarRouteUtils.getCarEndNode(CarDataStore.getCars())
        val bundle = Bundle();
        bundle.putInt("from_page_type", 1)
        val ret = NavigationManager.getInstance().launchNavigator(mrsl, routeMd5,true, false, endNode,userAction,entry,needAnim, bundle)

        if (!ret) {
            NavLogger.COMMON.log("go to nav failed")
        }
    }


    private fun showTrafficMap(event: RoadConditionVoiceEvent?) {
        if (event == null) {
            return
        }
        BNMapController.getInstance().showTrafficMap(event.getStatus())
    }

    private fun closeRouteView(): Boolean {
        // Set first so that the later pauseRouteView in onDestroy does not destroy the view again.
        // The view is then paused, stopped and destroyed, dropped, and the page goes back.
        keepAlive = true
        routeView?.setEnabled(false)
        routeView?.onPause()
        routeView?.onStop()
        routeView?.onDestroy()
        routeView = null
        returnBack()
        return true
    }

    /**
     * 启动路线方案页并显示
     *
     * @param args 透传参数
     */
    private fun startRouteView(args: Bundle?) {
        // The view stays disabled while it is attached and given the listener; resumeRouteView
        // enables it again.
        routeView?.setEnabled(false)
        routeView?.attach(activity)
        routeView?.setPanelListener(routeViewListener)
        resumeRouteView(args)
    }

    private fun resumeRouteView(args: Bundle?) {
        routeView?.setEnabled(true)
        // The view is placed in the container before its lifecycle runs. It is then loaded with
        // args and finally given the current search parameters from RouteSearchManager.
        attachViewToContainer()
        routeView?.onStart()
        routeView?.onLoadData(args)
        routeView?.onResume()
        val param = RouteSearchManager.getInstance().getParam()
        routeView?.updateRoute(SearchParamConverter.convert2NavSearchParam(param))
    }

    private fun pauseRouteView() {
        routeView?.onPause()
        routeView?.onStop()
        // With keepAlive true the view is only paused and stopped, so it outlives the page's
        // destruction.
        if (!keepAlive) {
            routeView?.onDestroy()
        }
    }

    override fun layerSwitcher(): LayerSwitcher? {
        val mapView: MapSurfaceView? = MapViewFactory.getInstance().mapView
        // Without a map view the theme counts as 1. The layer theme is 3 only when the scene theme
        // is 3, and 1 otherwise; for example, theme 2 gives 1.
        val theme = if (mapView != null) mapView.controller.sceneLayerTheme else 1
        val day = if (theme == 3) 3 else 1
        return LayerSwitcher.Builder().theme(day).scene(2)
            .disable(43)
            .build()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        routeView?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed(): Boolean {
        // The route view gets the first chance. If it does not consume back, closeRouteView tears
        // it down, goes back and returns true.
        return handleBackPressed() || closeRouteView() || super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        keepAlive = false
        routeView = CarRouteViewFactory.getInstance().createRouteView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        CarControlHelper.setPageVisible(true)
        if (contentContainer == null) {
            contentContainer = inflater.inflate(2131559249, null) as ViewGroup
        }
        // Read before the view is started or resumed. Returning to a panel that is not expanded
        // only resumes it, with the backward arguments (or an empty Bundle) marked is_page_back.
        // An expanded panel or a first visit starts it with the page arguments.
        val expanded = routeView?.isExpanded()
        if (isNavigateBack()) {
            if (!expanded!!) {
                val args = backwardArguments ?: Bundle()
                args.putBoolean("is_page_back", true)
                resumeRouteView(args)
            } else {
                startRouteView(arguments)
            }
        } else {
            startRouteView(arguments)
        }
        return contentContainer
    }

    override fun onDestroy() {
        super.onDestroy()
        pauseRouteView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        CarControlHelper.onPageViewDestroyed()
        // Undoes the registration made in onResume for both event types.
        BMEventBus.getInstance().unregist(RoadConditionVoiceEvent::class.java, this);
        BMEventBus.getInstance().unregist(PhoneDeclareEvent::class.java, this);
    }

    override fun onEvent(`object`: Any?) {
        if (`object` is PhoneDeclareEvent) {
            val declareEvent: PhoneDeclareEvent = `object`
            // A record is removed only when it is of this page type and the event reports
            // agreement.
            if (declareEvent.isArgee and CarRouteResultPage::class.java.getName().equals(lastRecord?.pageName, ignoreCase = true)) {
                val taskManager = TaskManagerFactory.getTaskManager()
                taskManager.removeStackRecord(lastRecord)
            }
        } else if (`object` is RoadConditionVoiceEvent) {// 实时路况进出场
            showTrafficMap(`object`)
        }

    }

    override fun onPause() {
        super.onPause()
        routeView?.onPause()
        NavigationManager.getInstance().onPagePause()
    }

    override fun onResume() {
        super.onResume()
        routeView?.onResume()
        NavigationManager.getInstance().onPageResume()
        // Registers on each resume; both event types go to onEvent until onDestroyView unregisters
        // them.
        BMEventBus.getInstance().regist(this, Module.MAP_FRAME_MODULE, RoadConditionVoiceEvent::class.java, PhoneDeclareEvent::class.java)
    }

    override fun supportFullScreen(): Boolean {
        return true
    }

}
