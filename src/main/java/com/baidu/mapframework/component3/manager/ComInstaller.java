/*
 * Keeps the installed-component registry as one JSON array string in private SharedPreferences.
 * Every change reads the whole list, edits it in memory and writes it back with commit. The static
 * synchronized methods share the class lock, so add, delete and reset cannot interleave within a
 * process. install and loadRunningComs only delegate.
 */
package com.baidu.mapframework.component3.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.baidu.platform.comapi.util.SwitchableLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedList;

import exception.ComDispatchException;
import exception.ComIllegalComException;

/**
 * 已安装组件的登记表，保存在 SharedPreferences 中，供运行时选择组件版本
 */
public class ComInstaller {
    private static final String TAG = "ComInstaller";
    private static final String PREFS = "com_installed";
    private static final String KEY_COMS = "coms";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * 读取登记的组件，无法解析的记录被跳过
     */
    public static synchronized LinkedList<Component> getInstalledComponents(Context context) {
        LinkedList<Component> coms = new LinkedList<>();
        try {
            // An absent preference parses as "[]"; a string that is not a JSON array ends in the
            // catch and gives an empty list.
            JSONArray array = new JSONArray(prefs(context).getString(KEY_COMS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // Only a rejected Component skips a single record. A missing id, version or uri
                // throws JSONException, which ends the loop: records A, B without uri, and C
                // return only A.
                try {
                    // builtIn is optional in a record and reads as false when absent.
                    coms.add(new Component(item.getString("id"), item.getString("version"),
                            Uri.parse(item.getString("uri")), item.optBoolean("builtIn")));
                } catch (ComIllegalComException e) {
                    SwitchableLog.warn(TAG, "skip illegal record " + item, e);
                }
            }
        } catch (JSONException e) {
            SwitchableLog.error(TAG, "read records failed", e);
        }
        return coms;
    }

    /**
     * 运行时初始可用的组件即已登记的组件
     */
    public static LinkedList<Component> loadRunningComs(Context context) {
        return getInstalledComponents(context);
    }

    public static synchronized void addComponent(Context context, Component component) throws ComDispatchException {
        LinkedList<Component> coms = getInstalledComponents(context);
        // Removing an equal entry first keeps one record for the component and moves the new one
        // to the end.
        coms.remove(component);
        coms.add(component);
        save(context, coms);
    }

    public static void install(Context context, Component component) throws ComDispatchException {
        addComponent(context, component);
    }

    public static synchronized void deleteComponent(Context context, Component component) throws ComDispatchException {
        LinkedList<Component> coms = getInstalledComponents(context);
        coms.remove(component);
        save(context, coms);
    }

    /**
     * 应用覆盖安装后清空登记
     */
    public static synchronized void resetComponents(Context context) throws ComDispatchException {
        save(context, new LinkedList<Component>());
    }

    private static void save(Context context, LinkedList<Component> coms) throws ComDispatchException {
        JSONArray array = new JSONArray();
        try {
            for (Component com : coms) {
                array.put(new JSONObject()
                        .put("id", com.getId())
                        .put("version", com.getVersion())
                        .put("uri", com.getUri().toString())
                        .put("builtIn", com.isBuiltIn()));
            }
        } catch (JSONException e) {
            throw new ComDispatchException("save records failed " + e.getMessage());
        }
        // commit writes synchronously and reports failure, which becomes ComDispatchException;
        // JSON errors above are wrapped the same way.
        if (!prefs(context).edit().putString(KEY_COMS, array.toString()).commit()) {
            throw new ComDispatchException("save records failed");
        }
    }
}
