/*
 * Reads and writes voice-feature settings stored in the private preferences file "voice_map", with
 * one setter and getter pair per key. Every method first checks the Context. On null, setters do
 * nothing and getters return a default. Getters also fall back to an empty string or zero when the
 * key was never written, except that getPoiName returns null for a null context. Setters that use
 * SharedPreferences write through commit() and ignore its boolean result. Only the voice head icon
 * pair goes through the Preferences wrapper built on the application context instead of
 * SharedPreferences.
 */
package com.baidu.baidumaps.voice2.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.platform.comapi.map.config.Preferences;

public class VoicePrefs {
    /**
     * Stores the contacts version string under contacts_old_version. getContactsOldVersion returns
     * it, or an empty string if nothing was stored.
     */
    public static void setContactsOldVersion(Context context, String content){
        if(context == null){
            return;
        }
        // The preferences file is looked up by name on every call. Android caches the instance per
        // file name within a process, so these repeated lookups are cheap.
        SharedPreferences prefs = context.getSharedPreferences("voice_map", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("contacts_old_version", content);
        // commit() writes synchronously, so the value is persisted by the time this method
        // returns. Its success flag is not checked.
        editor.commit();
    }

    public static String getContactsOldVersion(Context context){
        if(context == null){
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences("voice_map", Context.MODE_PRIVATE);
        // An empty string comes back both when the key is absent and when an empty string was
        // stored, so callers can't tell the two cases apart.
        return prefs.getString("contacts_old_version", "");
    }

    /**
     * The list is stored as one opaque string. Whatever encoding the caller chose is kept verbatim
     * and must be decoded by the reader.
     */
    public static void setContactsNameList(Context context, String data){
        if(context == null){
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("voice_map", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("contacts_name_list", data);
        editor.commit();
    }

    /**
     * Returns the exact string last passed to setContactsNameList, or an empty string.
     */
    public static String getContactsNameList(Context context){
        if(context == null){
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences("voice_map", Context.MODE_PRIVATE);
        return prefs.getString("contacts_name_list", "");
    }

    /**
     * Kept under its own key, contacts_name_select_list, separate from the full name list.
     */
    public static void setContactsNameSelectList(Context context, String data){
        if(context == null){
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("voice_map", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("contacts_name_select_list", data);
        editor.commit();
    }

    /**
     * Reads contacts_name_select_list, defaulting to an empty string.
     */
    public static String getContactsNameSelectList(Context context){
        if(context == null){
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences("voice_map", Context.MODE_PRIVATE);
        return prefs.getString("contacts_name_select_list", "");
    }

    /**
     * Stored under contacts_result_list. Each setter overwrites the whole previous value rather
     * than appending to it.
     */
    public static void setContactsResultList(Context context, String data){
        if(context == null){
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("voice_map", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("contacts_result_list", data);
        editor.commit();
    }

    /**
     * Reads contacts_result_list, defaulting to an empty string.
     */
    public static String getContactsResultList(Context context){
        if(context == null){
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences("voice_map", Context.MODE_PRIVATE);
        return prefs.getString("contacts_result_list", "");
    }

    /**
     * 设置退出时播放内容
     * @param context
     * @param content
     */
    public static void setExitPlayContent(Context context, String content){
        if(context == null){
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("voice_map", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Passing null as content stores null; a later getter call then returns the default empty
        // string.
        editor.putString("exit_play_content", content);
        editor.commit();
    }

    public static String getExitPlayContent(Context context){
        if(context == null){
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences("voice_map", Context.MODE_PRIVATE);
        // Returns the stored exit content, or an empty string when none was set.
        return prefs.getString("exit_play_content", "");
    }

    /**
     * 设置键盘提示
     * @param context
     * @param tips
     */
    public static void setKeyboardTips(Context context, String tips){
        if(context == null){
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("voice_map", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Stored under keyboard_tips, a key used only by this pair.
        editor.putString("keyboard_tips", tips);
        editor.commit();
    }
    /**
     * Reads keyboard_tips, defaulting to an empty string.
     */
    public static String getKeyboardTips(Context context){
        if(context == null){
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences("voice_map", Context.MODE_PRIVATE);
        return prefs.getString("keyboard_tips", "");
    }


    public static void setPoiName(Context context, String poiName) {
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("voice_map", Context
                .MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The key is spelled "PoiName", unlike the snake_case keys elsewhere. The getter must use
        // exactly the same spelling.
        editor.putString("PoiName", poiName);
        editor.commit();
    }

    public static String getPoiName(Context context) {
        if (context == null) {
            // Unlike the other string getters, a null context yields null here rather than an
            // empty string. A missing key still yields an empty string, so callers must handle
            // both.
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences("voice_map", Context.MODE_PRIVATE);
        return prefs.getString("PoiName", "");
    }


    /**
     * 设置次数
     * @param context
     * @param times
     */
    public static void setPlayTimes(Context context, int times){
        if (context == null) {
            return;
        }

        SharedPreferences prefs = context.getSharedPreferences("voice_map", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Stored as an int. Reading it with getString or getLong would throw a ClassCastException.
        editor.putInt("play_times", times);
        editor.commit();
    }

    /**
     * 读取次数
     * @param context
     */
    public static int getPlayTimes(Context context){
        if (context == null) {
            return 0;
        }

        SharedPreferences prefs = context.getSharedPreferences("voice_map", Context.MODE_PRIVATE);
        // A result of 0 means either a count of zero or a count that was never written; the two
        // are indistinguishable.
        return prefs.getInt("play_times", 0);
    }

    /**
     * 设置云控版本
     * @param context
     * @param times
     */
    public static void setCloudControlVersion(Context context, String times) {
        if (context == null) {
            return;
        }

        SharedPreferences prefs = context.getSharedPreferences("voice_map", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Stored as text under cloud_control_version even though the parameter is named times.
        editor.putString("cloud_control_version", times);
        editor.commit();
    }

    /**
     * 读取云控版本
     * @param context
     */
    public static String getCloudControlVersion(Context context) {
        if (context == null) {
            return "";
        }

        SharedPreferences prefs = context.getSharedPreferences("voice_map", Context.MODE_PRIVATE);
        // An empty string means no version has been stored yet.
        return prefs.getString("cloud_control_version", "");
    }

    /**
     * 设置主页打底
     * @param context
     * @param tips
     */
    public static void setMainPageTips(Context context, String tips){
        if(context == null){
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("voice_map", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Each page's fallback tip has its own key: main_page_tips here, with route_page_tips and
        // nearby_page_tips below.
        editor.putString("main_page_tips", tips);
        editor.commit();
    }
    public static String getMainPageTips(Context context){
        if(context == null){
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences("voice_map", Context.MODE_PRIVATE);
        return prefs.getString("main_page_tips", "");
    }
    /**
     * 设置路线页打底
     * @param context
     * @param tips
     */
    public static void setRoutePageTips(Context context, String tips){
        if(context == null){
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("voice_map", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Written under route_page_tips.
        editor.putString("route_page_tips", tips);
        editor.commit();
    }
    public static String getRoutePageTips(Context context){
        if(context == null){
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences("voice_map", Context.MODE_PRIVATE);
        return prefs.getString("route_page_tips", "");
    }
    /**
     * 设置周边页打底
     * @param context
     * @param tips
     */
    public static void setNearbyPageTips(Context context, String tips){
        if(context == null){
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("voice_map", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Written under nearby_page_tips.
        editor.putString("nearby_page_tips", tips);
        editor.commit();
    }
    public static String getNearbyPageTips(Context context){
        if(context == null){
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences("voice_map", Context.MODE_PRIVATE);
        // Reads nearby_page_tips, defaulting to an empty string.
        return prefs.getString("nearby_page_tips", "");
    }


    public static void setVoiceHeadIcon(Context context, String icon) {
        if (context == null) {
            return;
        }

        // Goes through the Preferences wrapper on the application context instead of
        // SharedPreferences. getVoiceHeadIcon uses the same wrapper and key, so the two must stay
        // paired.
        Preferences preferences = Preferences.build(context.getApplicationContext(), "voice_map");
        preferences.putString("voice_head_icon", icon);
    }

    public static String getVoiceHeadIcon(Context context) {
        if (context == null) {
            return "";
        }

        Preferences preferences = Preferences.build(context.getApplicationContext(), "voice_map");

        // Reads voice_head_icon through the same wrapper, defaulting to an empty string.
        return preferences.getString("voice_head_icon", "");
    }

    public static void setVoiceMessageIcon(Context context, String icon){
        if(context == null){
            return;
        }

        // This icon is written directly through SharedPreferences, unlike the head icon above.
        SharedPreferences prefs = context.getSharedPreferences("voice_map", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("voice_message_icon", icon);
        editor.commit();
    }

    public static String getVoiceMessageIcon(Context context){
        if (context == null) {
            return "";
        }

        SharedPreferences prefs = context.getSharedPreferences("voice_map", Context.MODE_PRIVATE);
        return prefs.getString("voice_message_icon", "");
    }

    /**
     * 设置素材时间
     * @param context
     * @param times
     */
    public static void setMaterialTime(Context context, long times){
        if (context == null) {
            return;
        }

        SharedPreferences prefs = context.getSharedPreferences("voice_map", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Stored with putLong, so the getter must read it with getLong.
        editor.putLong("material_time", times);
        editor.commit();
    }

    /**
     * 读取素材时间
     * @param context
     */
    public static long getMaterialTime(Context context){
        if (context == null) {
            return 0;
        }

        SharedPreferences prefs = context.getSharedPreferences("voice_map", Context.MODE_PRIVATE);
        // Returns 0 when no material time has been stored.
        return prefs.getLong("material_time", 0);
    }


}
