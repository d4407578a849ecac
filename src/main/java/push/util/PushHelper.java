/*
 * Turns push payloads into launched activities and event reports, and holds small helpers used
 * around push handling. dispatchPushEvent is the entry point. A notification click carries a JSON
 * content extra, which handleAction parses into an Intent chosen by action_type: launch an
 * installed app (falling back to buildIntent's market or web link), view a URL, parse an intent
 * URI, or name a component. putExtras then fills in the extras and the activity is started; other
 * API names are forwarded to FH.call. After an action with a non-empty id, reportEvent wraps the
 * fields with a common section whose version slot comes from getVersionInfo, then hands the JSON
 * to Report. Public paths swallow every Throwable, so failures are silent; lastCallTime is the
 * only shared mutable state.
 */
package push.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import com.baidu.sofire.ac.Callback;
import com.baidu.sofire.ac.FH;
import com.baidu.sofire.rp.Report;
import com.heytap.msp.push.HeytapPushManager;

import plugin.PluginPrefs;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushHelper {

    /**
     * Walks market_list, whose keys are package names and whose values are market:, android-app:
     * or intent: URIs. It returns the first entry whose key is installed and whose intent
     * resolves, tagged with ins_t 0, ins_d the key and ins_p the target package. When no entry
     * qualifies, it falls back to viewing the url field with ins_t 1, and returns null if nothing
     * can handle that either.
     */
    public static Intent buildIntent(Context context, JSONObject obj) throws Throwable{
        JSONObject jsonObject = obj.optJSONObject("market_list");
        String pkg = obj.optString("package_name");
        if(jsonObject != null){
            Iterator iterator = jsonObject.keys();
            Intent intent = null;
            while (iterator.hasNext()) {
                String key = (String) iterator.next();

                // The installed list is read again for every key; a key is skipped unless it
                // exactly equals an installed package name.
                List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
                List<String> packageNames = new ArrayList<String>();
                if(packageInfos != null){
                    for (int i = 0; i < packageInfos.size(); i++) {
                        String packName = packageInfos.get(i).packageName;
                        packageNames.add(packName);
                    }
                }
                if(!packageNames.contains(key)){
                    continue;
                }
                String value = jsonObject.optString(key);
                // optString gives "" rather than null for a missing key, so an empty value gets
                // past this check and then matches neither scheme below.
                if(value == null){
                    continue;
                }
                if(value.startsWith("market:")){
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(value));
                }else if(value.startsWith("android-app:") || value.startsWith("intent:")){
                    intent = Intent.parseUri(value, Intent.URI_INTENT_SCHEME);
                    // Parsed URIs can carry a selector, clip data and grant flags; stripping them
                    // stops the launched intent from redirecting through a selector or passing URI
                    // permissions.
                    clearUriGrants(intent);
                }
                if(intent == null){
                    continue;
                }
                // A null resolution means no activity would accept the intent, so the loop moves
                // to the next market entry instead of failing later in startActivity.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    intent.putExtra("ins_t", 0);
                    intent.putExtra("ins_d", key);
                    intent.putExtra("ins_p", pkg);
                    return intent;
                }
            }
        }
        // Reached when market_list is absent or none of its entries both matched an installed
        // package and resolved.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(obj.optString("url")));
        intent.putExtra("ins_t", 1);
        intent.putExtra("ins_d", obj.optString("url"));
        intent.putExtra("ins_p", pkg);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            return intent;
        }
        return null;
    }

    /**
     * Maps type to a manifest meta-data key, except type 4, which asks HeytapPushManager. Types
     * 0–3 return null when their key is absent, while unknown types and any thrown error return
     * "".
     */
    public static String getSdkVersion(Context context, int type) {
        try {
            if (type == 0) {
                return readMetaData(context, "sdk_version_hw");
            }
            if (type == 1) {
                return readMetaData(context, "sdk_version_mui");
            } else if (type == 4) {
                return HeytapPushManager.getSDKVersionName();
            } else if (type == 3) {
                return readMetaData(context, "sdk_version_vivo");
            } else if (type == 2) {
                return readMetaData(context, "sdk_version_mz");
            }
        } catch (Throwable th) {
        }
        return "";
    }

    public static String nullToEmpty(String str) {
        try {
            // TextUtils.isEmpty treats null and "" alike, so both come back as "".
            return TextUtils.isEmpty(str) ? "" : str;
        } catch (Throwable th) {
            return "";
        }
    }

    public static JSONArray toJsonArray(String[] strArr) {
        try {
            // A null array and an empty array both produce a new empty JSONArray; otherwise
            // elements are put in array order.
            if (strArr != null) {
                if (strArr.length != 0) {
                    JSONArray jSONArray = new JSONArray();
                    for (String str : strArr) {
                        jSONArray.put(str);
                    }
                    return jSONArray;
                }
            }
            return new JSONArray();
        } catch (Throwable th) {
            return new JSONArray();
        }
    }

    public static String readMetaData(Context context, String str) {
        try {
            // A missing metaData bundle throws NullPointerException, which is caught and yields
            // null, the same as a missing key.
            Object obj = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.get(str);
            if (obj != null) {
                // Values of any type are turned into text, so an integer meta-data value of 5
                // comes back as "5".
                String stringValue = String.valueOf(obj);
                if (!TextUtils.isEmpty(stringValue)) {
                    return stringValue;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static void handleAction(Context context, int pushType, String jsonStr) {
        try {
            // Malformed jsonStr or a missing action object throws into the outer catch, so nothing
            // is started and nothing is reported.
            JSONObject jsonObject = new JSONObject(jsonStr);
            String id = jsonObject.optString("id");
            // -1 marks a missing msg_id, msg_type or action_type; these defaults go into the
            // report unchanged.
            int msgId = jsonObject.optInt("msg_id", -1);
            int msgType = jsonObject.optInt("msg_type", -1);
            JSONObject actionObj = jsonObject.getJSONObject("action");
            int type = actionObj.optInt("action_type", -1);
            String target = actionObj.optString("target");
            Intent intent = null;
            switch (type) {
                case 6: {
                    JSONObject obj = new JSONObject(target);
                    try {
                        String pkg = obj.optString("package_name");
                        // For a package that is not installed, getPackageInfo throws
                        // NameNotFoundException; that skips the break and drops to the market
                        // fallback below.
                        context.getPackageManager().getPackageInfo(pkg, 0);
                        intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
                        putExtras(obj, intent);
                        break;
                    } catch (PackageManager.NameNotFoundException e) {
                    } catch (Throwable th) {
                        // Any other failure keeps whatever intent was built so far and skips the
                        // fallback.
                        break;
                    }
                    // App not installed: fall back to a market or web link
                    intent = buildIntent(context, obj);
                    // putExtras returns early on null, which buildIntent gives when no link
                    // resolves.
                    putExtras(obj, intent);
                    break;
                }
                case 9: {
                    JSONObject obj = new JSONObject(target);
                    String url = obj.optString("url");
                    // There is no resolve check here; if no activity handles the URL,
                    // startActivity throws and the outer catch also skips the report.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    break;
                }
                case 7: {
                    JSONObject obj = new JSONObject(target);
                    String className = obj.optString("class_name");
                    // class_name holds an intent URI in this branch, not a class name; its grants
                    // are cleared before extras are added.
                    Intent intent2 = Intent.parseUri(className, 0);
                    clearUriGrants(intent2);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    putExtras(obj, intent2);
                    intent = intent2;
                    break;
                }
                case 8: {
                    JSONObject obj = new JSONObject(target);
                    String className = obj.optString("class_name");
                    String pkg = null;
                    try {
                        pkg = obj.optString("package_name");
                    } catch (Throwable th) {
                    }
                    // An empty or absent package_name points the component into this app's own
                    // package.
                    if (TextUtils.isEmpty(pkg)) {
                        pkg = context.getPackageName();
                    }
                    intent = new Intent();
                    // setClassName does not check that the class exists; a missing one fails in
                    // startActivity, which lands in the outer catch and skips the report.
                    intent.setClassName(pkg, className);
                    putExtras(obj, intent);
                    break;
                }
                default:
                    break;
            }
            if (intent != null) {
                // Required because context may not be an Activity, and starting an activity from a
                // non-Activity context without a new task throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            // Keys "0" to "4" carry push type, id, action type, message id and message type; an
            // exception in startActivity above means this is never reached.
            if (!TextUtils.isEmpty(id)) {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("0", pushType);
                params.put("1", id);
                params.put("2", type);
                params.put("3", msgId);
                params.put("4", msgType);
                reportEvent(context, "1025125", params);
            }

        } catch (Throwable e) {
        }
    }

    /**
     * 上报事件
     *
     * @param context 上下文
     * @param eventId 事件 ID
     * @param params  模块化定义参数
     */
    public static void reportEvent(Context context, String eventId, Map<String, Object> params) {
        // Builds {Common_section, Module_section} and passes its text to Report.sr. Common_section
        // holds the current time in "0", the version code in "3" and eventId in "10", with fixed
        // values elsewhere. Module_section holds params, and a null params throws inside the try
        // so nothing is sent.
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        try {
            JSONObject object = new JSONObject();
            JSONObject commonSection = new JSONObject();
            commonSection.put("0", System.currentTimeMillis());
            commonSection.put("1", "");
            commonSection.put("2", "");
            String[] buildVersion = getVersionInfo(context);
            // getVersionInfo always returns two elements, so "3" is written here only when one of
            // them is empty.
            if (buildVersion.length == 2) {
                if (buildVersion != null && !TextUtils.isEmpty(buildVersion[0]) && !TextUtils.isEmpty(buildVersion[1])) {
                    commonSection.put("3", buildVersion[0]);
                } else {
                    commonSection.put("3", "3");
                }
            } else {
                commonSection.put("3", "3");
            }
            commonSection.put("4", 0);
            commonSection.put("5", 0);
            commonSection.put("6", 1);
            commonSection.put("7", 0);
            commonSection.put("8", "sofire");
            commonSection.put("9", "1.3.0");
            commonSection.put("10", eventId);


            object.put("Common_section", commonSection);
            if (params.size() > 0) {
                // JSONObject(Map) keeps value types, so pushType 1 becomes "0":1 as a number, not
                // a string.
                JSONObject body = new JSONObject(params);
                object.put("Module_section", body);
            } else {
                JSONObject body = new JSONObject();
                object.put("Module_section", body);
            }
            Report report = Report.getInstance(context);
            report.sr(object.toString());
        } catch (Throwable th) {
        }
    }

    /**
     * Returns {code, name}. It first tries the "svi_n" preference, then "svi", each stored as
     * "code-name", and takes the first that splits into exactly two parts. For example, "12-abc"
     * gives {"12","abc"}, while "1-2-3" splits into three parts and is skipped. If neither
     * preference works, it returns "3" with the fixed name. The locals start null, so the first
     * guard always passes.
     */
    public static String[] getVersionInfo(Context context) {
        String versionInfoName = null;
        String versionInfoNameVal = null;
        String versionInfoCode = null;
        String versionInfoCodeVal = null;

        if (TextUtils.isEmpty(versionInfoName) || TextUtils.isEmpty(versionInfoCode)) {
            versionInfoNameVal = PluginPrefs.getInstance(context, "sofire").getPreferences().getString("svi_n", "");
            if (!TextUtils.isEmpty(versionInfoNameVal)) {
                String[] array = versionInfoNameVal.split("-");
                if (array != null && array.length == 2) {
                    versionInfoCode = array[0];
                    versionInfoName = array[1];
                    return array;
                }
            }
        }

        if (TextUtils.isEmpty(versionInfoName) || TextUtils.isEmpty(versionInfoCode)) {
            versionInfoCodeVal = PluginPrefs.getInstance(context, "sofire").getPreferences().getString("svi", "");
            if (!TextUtils.isEmpty(versionInfoCodeVal)) {
                String[] array = versionInfoCodeVal.split("-");
                if (array != null && array.length == 2) {
                    versionInfoCode = array[0];
                    versionInfoName = array[1];
                    return array;
                }
            }
        }
        if (TextUtils.isEmpty(versionInfoName) || TextUtils.isEmpty(versionInfoCode)) {
            versionInfoCode = "3";
            versionInfoName = "APP_KEY_PLACEHOLDER";
        }
        return new String[]{versionInfoCode, versionInfoName};
    }


    /**
     * Epoch milliseconds of the last call that isRapidRepeat accepted; only that method writes it.
     */
    public static long lastCallTime = 0;

    public static void dispatchPushEvent(final Context mainContext, String apiName, final Intent intent) {
        try {
            // A null apiName throws NullPointerException into the catch, and nothing happens.
            if (apiName.equals("onNotificationClicked")) {
                // -1 when the type extra is missing; it is passed through as the report's push
                // type.
                int type = intent.getIntExtra("type", -1);
                String content = intent.getStringExtra("content");
                if (!TextUtils.isEmpty(content)) {
                    handleAction(mainContext, type, content);
                }
            } else {
                // The callback only delegates to the base onEnd, and the result of FH.call is not
                // used here.
                Callback callback = new Callback() {
                    @Override
                    public Object onEnd(Object... objectArr) {
                        return super.onEnd(objectArr);
                    }
                };
                // The Class array describes the two arguments that follow it and must match them
                // in order and type.
                FH.call(100019, apiName, callback, new Class[]{Context.class, Intent.class}, mainContext, intent);
            }
        } catch (Throwable e) {
        }
    }

    private static void clearUriGrants(Intent intent) {
        if (intent == null) {
            return;
        }
        // Only the selector, clip data and the four URI-grant flags are removed; other flags such
        // as FLAG_ACTIVITY_NEW_TASK survive the mask.
        intent.setSelector(null);
        intent.setClipData(null);
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
    }

    /**
     * Adds string extras from two sources: parallel comma-separated lists in class_param_key and
     * class_param_value, then the params object. For example, "a,b" with "1,2" adds a=1 and b=2,
     * while "a,b" with "1" adds nothing from the lists. Because String.split drops trailing empty
     * parts, "1," counts as one value and also mismatches.
     */
    public static void putExtras(JSONObject obj, Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            String mutKey = obj.optString("class_param_key");
            String mutValue = obj.optString("class_param_value");
            if (!TextUtils.isEmpty(mutKey) && !TextUtils.isEmpty(mutValue)) {
                String[] keys = mutKey.split(",");
                String[] values = mutValue.split(",");
                if (keys != null && values != null && keys.length == values.length) {
                    for (int i = 0; i < keys.length; i++) {
                        String key = keys[i];
                        String va = values[i];
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(va)) {
                            intent.putExtra(key, va);
                        }
                    }
                }
            }
            JSONObject params = obj.optJSONObject("params");
            if (params != null) {
                for (Iterator<String> iterator = params.keys(); iterator.hasNext(); ) {
                    String key = iterator.next();
                    // getString turns numbers and booleans into text; because these are put after
                    // the list extras, a params key overrides a list key with the same name.
                    String value = params.getString(key);
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        intent.putExtra(key, value);
                    }
                }
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Returns true when called within 2000 ms of the last accepted call. A rejected call does not
     * move lastCallTime, so calls every second stay rejected only until 2 s after the accepted
     * one. Math.abs also rejects calls when the clock stepped back by less than 2 s.
     */
    public static boolean isRapidRepeat() {
        long ms = System.currentTimeMillis();
        if (Math.abs(ms - lastCallTime) < (2000)) {
            return true;
        }
        lastCallTime = ms;
        return false;
    }

    /**
     * Returns true for this app's own package name, the literal "android.uid.system", and
     * installed packages whose application carries FLAG_SYSTEM. Empty names, unknown packages and
     * lookup errors give false.
     */
    public static boolean isTrustedPackage(Context context, String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        if (pkgName.equals(context.getPackageName())) {
            return true;
        }
        // This is the shared-user name that getCallerPackage produces after stripping the uid
        // suffix, which is why it is matched as a plain string.
        if ("android.uid.system".equals(pkgName)) {
            return true;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            if (packageInfo != null) {
                return (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            }
        } catch (Throwable th) {
        }
        return false;
    }

    /**
     * Finds the package that launched the activity through hidden framework methods reached by
     * reflection. It takes the activity token, asks the activity manager for the launching uid and
     * maps that through getNameForUid. If that yields nothing, it asks getLaunchedFromPackage
     * instead. Any failure returns "".
     */
    public static String getCallerPackage(Activity activity) {
        String PackageName = "";
        Object token;
        Object manager;
        try {
            Class<?> clz_activity = Class.forName("android.app.Activity");
            Method mth_getActivityToken = clz_activity.getMethod("getActivityToken");
            mth_getActivityToken.setAccessible(true);
            token = mth_getActivityToken.invoke(activity);//获得token

            Class<?> clz_ActivityManagerNative = Class.forName("android.app.ActivityManagerNative");//获取到ActivityManagerNative的class，用于执行getDefault()
            Method mth_getDefault = clz_ActivityManagerNative.getMethod("getDefault");
            mth_getDefault.setAccessible(true);
            manager = mth_getDefault.invoke(clz_ActivityManagerNative);//获取到manager，也就是执行getDefault()之后的结果，方便下一步调用
            Class<?> clz_IActivityManager = manager.getClass();//获得到manager的类，用于后面invoke方法调用
            int uid = 0;
            try {
                Method mth_getLaunchedFromUid = clz_IActivityManager.getMethod("getLaunchedFromUid", IBinder.class);
                mth_getLaunchedFromUid.setAccessible(true);

                Object object = mth_getLaunchedFromUid.invoke(manager, token);
                uid = (int) object;
                // For a shared user id, getNameForUid returns the shared user name, a colon and
                // the uid rather than a package name.
                PackageName = activity.getPackageManager().getNameForUid(uid);
            } catch (Throwable th) {
            }
            if (TextUtils.isEmpty(PackageName)) {
                PackageName = "";
            }
            if (TextUtils.isEmpty(PackageName)) {
                try {
                    // Tried only when the uid route threw or produced an empty name.
                    Method mth_getLaunchedFromPackage = clz_IActivityManager.getMethod("getLaunchedFromPackage", IBinder.class);
                    mth_getLaunchedFromPackage.setAccessible(true);
                    Object packageName = mth_getLaunchedFromPackage.invoke(manager, token);
                    PackageName = (String) packageName;
                } catch (Throwable th) {
                }
            }
            if (TextUtils.isEmpty(PackageName)) {
                PackageName = "";
            }


            //sharedUid 需要做一下过滤，去掉 ":" 之后的部分
            if (!TextUtils.isEmpty(PackageName)) {
                if (PackageName.contains(":")) {
                    // Cuts at the last colon, so "android.uid.system:1000" becomes
                    // "android.uid.system", the form isTrustedPackage compares against.
                    return PackageName.substring(0, PackageName.lastIndexOf(":"));
                }
                return PackageName;
            }
            return PackageName;
        } catch (Throwable ignored) {
        }
        // Reached when an outer reflection step throws, such as a missing getActivityToken or
        // ActivityManagerNative.
        return "";
    }
}
