/*
 * Shows a tap-to-dismiss banner with a title and description over an activity's content.
 * showTipView clears any banner or pending task for that activity, then schedules a LooperTask
 * that inflates and adds the view; hideTipView calls cancel on that task and detaches the view.
 * isTipShowing is one flag for all activities.
 */
package com.baidu.mapframework.commonlib.utils.permission

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.baidu.BaiduMap.R
import com.baidu.mapframework.nirvana.looper.LooperManager
import com.baidu.mapframework.nirvana.looper.LooperTask
import com.baidu.mapframework.nirvana.module.Module
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig
import kotlin.jvm.JvmStatic

object PermissionTipUtil {

    private val activityTipViews = mutableMapOf<Activity, View>()
    private val activityTipTasks = mutableMapOf<Activity, LooperTask>()

    @JvmStatic
    var isTipShowing = false

    @JvmStatic
    fun showTipView(
        activity: Activity,
        title: String,
        desc: String
    ) {
        // Clearing first keeps at most one banner and one task per activity.
        hideTipView(activity)
        isTipShowing = true
        activityTipTasks[activity] = object : LooperTask(350) {
            override fun run() {
                val view = LayoutInflater.from(activity)
                    .inflate(R.layout.common_permission_tip_view, null)
                view.findViewById<TextView>(R.id.txt_tip_title)!!.text = title
                view.findViewById<TextView>(R.id.txt_tip_desc)!!.text = desc
                // dp to pixels with rounding: at density 3.0 the 80 dp height is (240 +
                // 0.5).toInt() = 240 px; at 1.5 the 22 dp margins are 33 px.
                val density = view.context.resources.displayMetrics.density
                activity.addContentView(
                    view,
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        (80 * density + 0.5).toInt()
                    ).apply {
                        topMargin = (30 * density + 0.5).toInt()
                        marginStart = (22 * density + 0.5).toInt()
                        marginEnd = (22 * density + 0.5).toInt()
                    }
                )
                view.setOnClickListener {
                    hideTipView(activity)
                }
                // The view is recorded only when the task runs, so hiding before then leaves no
                // view to remove.
                activityTipViews[activity] = view
            }
        }
        LooperManager.executeTask(
            Module.AI_HOME_MODULE,
            activityTipTasks[activity],
            ScheduleConfig.forData()
        )
    }

    @JvmStatic
    fun hideTipView(activity: Activity) {
        isTipShowing = false
        activityTipTasks.remove(activity)?.cancel()
        activityTipViews.remove(activity)?.let {
            (it.parent as? ViewGroup)?.removeView(it)
        }
    }
}
