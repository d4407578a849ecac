/*
 * Stores two values in the "permission_util" preferences: an integer location-permission state and
 * a boolean flag. Each method builds the preferences object from the application context on every
 * call. Nothing is cached between calls, so reads and writes may happen in any order.
 */
package com.baidu.baidumaps.util

import android.content.Context
import com.baidu.platform.comapi.map.config.Preferences
import kotlin.jvm.JvmStatic

object PermissionUtil {
    const val STATE_0: Int = 0
    const val STATE_1: Int = 1
    const val STATE_2: Int = 2
    private const val locationPermissionStateKey = "new_version_location_permission_state"
    private const val hasIidStartedKey = "has_iid_started"

    @JvmStatic
    fun getLocationPermissionState(context: Context): Int {
        val preferences =
            Preferences.build(
                context.applicationContext,
                "permission_util",
            )
        // With no stored value this returns 0, the same value as STATE_0.
        return preferences.getInt(locationPermissionStateKey, 0)
    }

    @JvmStatic
    fun getHasIidStarted(context: Context): Boolean {
        val preferences =
            Preferences.build(
                context.applicationContext,
                "permission_util",
            )
        // Reads false until setHasIidStarted has stored a value.
        return preferences.getBoolean(hasIidStartedKey, false)
    }

    @JvmStatic
    fun setHasIidStarted(context: Context, requested: Boolean) {
        val preferences =
            Preferences.build(
                context.applicationContext,
                "permission_util",
            )
        preferences.putBoolean(hasIidStartedKey, requested)
    }

    @JvmStatic
    fun setLocationPermissionState(context: Context, state: Int) {
        val preferences =
            Preferences.build(
                context.applicationContext,
                "permission_util",
            )
        preferences.putInt(locationPermissionStateKey, state)
    }
}
