/*
 * Tracks permission requests per activity and request code, splitting the permissions into groups
 * handed out one at a time. handlePermissionData stores a PermissionsEntry, getPermissionEntry and
 * removePermissionEntry look it up, and the entry gathers results through append for getResults.
 */
package com.baidu.mapframework.commonlib.utils.permission

import android.app.Activity
import androidx.core.util.Pair
import java.util.WeakHashMap
import kotlin.jvm.JvmStatic

object PermissionRequestManager {

    /**
     * Weak keys let an activity's entries go once it is otherwise unreachable; the inner map keeps
     * request codes in insertion order.
     */
    @JvmStatic
    val requestEntryMap =
        WeakHashMap<Activity, LinkedHashMap<Int, PermissionsEntry>>()

    @JvmStatic
    fun handlePermissionData(
        activity: Activity,
        permissions: Array<String>,
        requestCode: Int
    ) {
        requestEntryMap[activity]?.remove(requestCode)

        val permissionGroups = mutableMapOf<String, PermissionGroup>()
        for (permission in permissions) {
            // Example: [FINE_LOCATION, CAMERA, COARSE_LOCATION] yields loc=[FINE, COARSE] then
            // camera=[CAMERA], in first-seen order; an ungrouped permission becomes its own group.
            val group = PermissionConstants.permissionGroupMap[permission] ?: permission
            val permissionList = permissionGroups.getOrPut(
                group,
                defaultValue = { PermissionGroup(group, mutableListOf()) }
            )
            permissionList.permissionList.add(permission)
            permissionGroups[group] = permissionList
        }

        val permissionGroupEntry = requestEntryMap.getOrPut(
            activity,
            defaultValue = { linkedMapOf() })
        permissionGroupEntry[requestCode] = PermissionsEntry(permissionGroups.values.toMutableList())
    }

    @JvmStatic
    fun getPermissionEntry(
        activity: Activity,
        requestCode: Int
    ): PermissionsEntry? {
        return requestEntryMap[activity]?.get(requestCode)
    }

    @JvmStatic
    fun removePermissionEntry(
        activity: Activity,
        requestCode: Int
    ): PermissionsEntry? {
        return requestEntryMap[activity]?.remove(requestCode)
    }

    /**
     * next removes groups front to back and returns null when none remain; append adds permissions
     * and results side by side, so getResults gives parallel arrays in append order.
     */
    class PermissionsEntry(private val permissionGroups: MutableList<PermissionGroup>) {

        private val permissions = mutableListOf<String>()
        private val results = mutableListOf<Int>()

        fun append(permissions: Array<String>, results: IntArray) {
            this.permissions.addAll(permissions)
            this.results.addAll(results.toTypedArray())
        }

        fun getResults(): Pair<Array<String>, IntArray> {
            return Pair(permissions.toTypedArray(), results.toIntArray())
        }

        fun next(): PermissionGroup? {
            if (permissionGroups.isNotEmpty()) {
                return permissionGroups.removeAt(0)
            }
            return null
        }
    }
}
