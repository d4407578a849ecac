/*
 * Maps Android runtime permissions to group keys and holds a title and description per group.
 * permissionGroupMap is fixed; permissionGroupDesc starts with location and audio entries, and
 * config adds or overwrites entries from a JSON array through a LooperTask. A permission's group
 * from the first map keys the second.
 */
package com.baidu.mapframework.commonlib.utils.permission

import android.Manifest
import com.baidu.mapframework.nirvana.looper.LooperManager
import com.baidu.mapframework.nirvana.looper.LooperTask
import com.baidu.mapframework.nirvana.module.Module
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig
import kotlin.jvm.JvmStatic
import org.json.JSONArray

object PermissionConstants {

    /**
     * config's JSON must use these same strings in its permission field to replace the built-in
     * descriptions.
     */
    private val locGroup = "loc"
    private val cameraGroup = "camera"
    private val audioGroup = "audio"
    private val sdcardGroup = "sdcard"
    private val contactGroup = "contact"
    private val phoneGroup = "phone"
    private val callPhoneGroup = "callPhone"
    private val healthGroup = "health"
    private val bluetoothGroup = "bluetooth"

    /**
     * Example: fine, coarse and background location all map to loc and so form one group;
     * PermissionRequestManager groups unlisted permissions under their own name.
     */
    @JvmStatic
    val permissionGroupMap = mapOf(
        Pair(Manifest.permission.ACCESS_FINE_LOCATION, locGroup),
        Pair(Manifest.permission.ACCESS_COARSE_LOCATION, locGroup),
        Pair(Manifest.permission.ACCESS_BACKGROUND_LOCATION, locGroup),

        Pair(Manifest.permission.CAMERA, cameraGroup),

        Pair(Manifest.permission.RECORD_AUDIO, audioGroup),

        Pair(Manifest.permission.READ_EXTERNAL_STORAGE, sdcardGroup),
        Pair(Manifest.permission.WRITE_EXTERNAL_STORAGE, sdcardGroup),
        Pair(Manifest.permission.ACCESS_MEDIA_LOCATION, sdcardGroup),

        Pair(Manifest.permission.READ_CONTACTS, contactGroup),
        Pair(Manifest.permission.WRITE_CONTACTS, contactGroup),

        Pair(Manifest.permission.READ_PHONE_STATE, phoneGroup),

        Pair(Manifest.permission.CALL_PHONE, callPhoneGroup),

        Pair(Manifest.permission.ACTIVITY_RECOGNITION, healthGroup),

        Pair(Manifest.permission.BLUETOOTH_SCAN, bluetoothGroup),
        Pair(Manifest.permission.BLUETOOTH_CONNECT, bluetoothGroup),
        Pair(Manifest.permission.BLUETOOTH_ADVERTISE, bluetoothGroup)
    )

    /**
     * Each element looks like {permission, title, desc}; missing fields become empty strings and a
     * later element for the same group wins. A null array or any parse error, such as a non-object
     * element, returns before anything is merged.
     */
    @JvmStatic
    fun config(jsonArray: JSONArray?) {
        if (jsonArray == null) {
            return
        }
        val newPermissionGroupDesc = mutableMapOf<String, PermissionDesc>()
        try {
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                val group = jsonObject.optString("permission", "")
                val title = jsonObject.optString("title", "")
                val subTitle = jsonObject.optString("desc", "")
                newPermissionGroupDesc[group] = PermissionDesc(title, subTitle)
            }
        } catch (e: Exception) {
            return
        }
        // permissionGroupDesc changes only when this task runs; it adds or overwrites keys and
        // never removes built-in ones.
        LooperManager.executeTask(
            Module.AI_HOME_MODULE,
            object : LooperTask() {
                override fun run() {
                    for (entry in newPermissionGroupDesc) {
                        permissionGroupDesc[entry.key] = entry.value
                    }
                }
            },
            ScheduleConfig.forData()
        )
    }

    class PermissionDesc(val title: String, val subTitle: String) {

    }

    /**
     * Reads locGroup and audioGroup, so it must stay declared below them: object properties
     * initialize in source order.
     */
    @JvmStatic
    val permissionGroupDesc = mutableMapOf(
        Pair(
            locGroup, PermissionDesc(
                title = "位置权限使用说明",
                subTitle = "用于为您提供精确的定位及导航类服务"
            )
        ),
        Pair(
            audioGroup, PermissionDesc(
                title = "麦克风权限使用说明",
                subTitle = "用于地图语音唤醒识别"
            )
        )
    )
}
