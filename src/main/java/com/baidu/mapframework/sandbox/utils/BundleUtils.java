/*
 * Converts SAPI account and login result objects to and from Android Bundles in matched pairs,
 * where each writer and its reader must use the same string keys. Accounts and dynamic-password
 * sessions travel as JSON strings, flat responses travel field by field, and a template stoken map
 * travels wrapped in SerializableMap. Readers rely on Bundle defaults, so a missing key reads back
 * as 0, false or null. parsePtoken and the argsToBundle helpers are standalone string utilities.
 */
package com.baidu.mapframework.sandbox.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.result.DynamicPwdLoginResult;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.shell.response.SapiAccountResponse;
import com.baidu.sapi2.utils.enums.AccountType;
import com.baidu.sapi2.utils.enums.SocialType;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BundleUtils {

    /**
     * Stores the whole account as one JSON string under "sapiaccount", the key bundleToSapiAccount
     * reads back.
     */
    public static Bundle sapiAccountToBundle(SapiAccount account) {
        Bundle bundle = new Bundle();
        bundle.putString("sapiaccount", account.toJSONObject().toString());
        return bundle;
    }

    /**
     * Rebuilds the account from the JSON written by sapiAccountToBundle; if the text fails to
     * parse, the error is printed and an empty SapiAccount is returned instead of null.
     */
    public static SapiAccount bundleToSapiAccount(Bundle bundle) {
        String json = bundle.getString("sapiaccount");
        try {
            return SapiAccount.fromJSONObject(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
            return new SapiAccount();
        }
    }

    /**
     * Writes the code and message under the shared errorCode/errorMsg keys and the session as
     * JSON, so result.session has to be set before this call.
     */
    public static Bundle dynamicPwdLoginResultToBundle(DynamicPwdLoginResult result) {
        Bundle bundle = new Bundle();
        bundle.putInt("errorCode", result.getResultCode());
        bundle.putString("errorMsg", result.getResultMsg());
        bundle.putString("session", result.session.toJSONObject().toString());
        return bundle;
    }

    /**
     * Reads back what dynamicPwdLoginResultToBundle wrote; an absent or empty session string
     * leaves result.session unset, and malformed session JSON is printed and also leaves it unset
     * while code and message are still returned.
     */
    public static DynamicPwdLoginResult toDynamicPwdLoginResult(Bundle bundle) {
        DynamicPwdLoginResult result = new DynamicPwdLoginResult();
        result.setResultCode(bundle.getInt("errorCode"));
        result.setResultMsg(bundle.getString("errorMsg"));
        try {
            if (!TextUtils.isEmpty(bundle.getString("session", ""))) {
                result.session = SapiAccount.fromJSONObject(new JSONObject(bundle.getString
                        ("session")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Carries only the error fields, under the keys that toDynamicPwdLoginResult and
     * toSapiAccountResponse read.
     */
    public static Bundle errorToBundle(int errorCode, String errorMsg) {
        Bundle bundle = new Bundle();
        bundle.putInt("errorCode", errorCode);
        bundle.putString("errorMsg", errorMsg);
        return bundle;
    }

    // Looks for a "PTOKEN=value" pair in a ';'-separated string
    public static String parsePtoken(String string) {
        // Returned as is when the input is empty or no pair matches; each matching PTOKEN value
        // overwrites it, so the last match is returned when none is usable.
        String ptoken = "";

        if (TextUtils.isEmpty(string)) {
            return ptoken;
        }

        String[] strings = string.split(";");

        for (String s : strings) {
            String trim = s.trim();
            if (TextUtils.isEmpty(trim)) {
                continue;
            }
            // Splitting on '=' drops a trailing empty part, so "PTOKEN=" gives one element and is
            // skipped, and a value that itself contains '=' gives three or more parts and is
            // skipped too; the key match is case-sensitive.
            String[] split = trim.split("=");
            if (!(split.length == 2) || !split[0].equals("PTOKEN")) {
                continue;
            }
            ptoken = split[1];
            // Example: "BDUSS=x; PTOKEN=abc" trims to "PTOKEN=abc" and returns "abc" at once,
            // while "PTOKEN=NULL" is only kept as a fallback and the loop goes on looking for a
            // later usable value.
            if (!TextUtils.isEmpty(ptoken) && !TextUtils.equals("null", ptoken.toLowerCase())) {
                return ptoken;
            }
        }

        return ptoken;
    }


    /**
     * Copies each field under its own key; accountType is stored as its integer type, so it must
     * be set, and socialType goes in as a Serializable.
     */
    public static Bundle sapiAccountResponseToBundle(SapiAccountResponse response) {
        Bundle bundle = new Bundle();
        bundle.putInt("errorCode", response.errorCode);
        bundle.putString("errorMsg", response.errorMsg);
        bundle.putString("authSid", response.authSid);
        bundle.putString("bduss", response.bduss);
        bundle.putString("displayname", response.displayname);
        bundle.putString("email", response.email);
        bundle.putString("ptoken", response.ptoken);
        bundle.putString("socialPortraitUrl", response.socialPortraitUrl);
        bundle.putString("stoken", response.stoken);
        bundle.putString("uid", response.uid);
        bundle.putString("username", response.username);
        bundle.putInt("accountType", response.accountType.getType());
        bundle.putBoolean("newReg", response.newReg);
        bundle.putSerializable("socialType", response.socialType);

        Map<String, String> tplStokenMap = response.tplStokenMap;
        // The wrapper gives the map a declared Serializable type, which putSerializable requires.
        if (tplStokenMap != null) {
            bundle.putSerializable("tplStokenMap", new SerializableMap(tplStokenMap));
        }
        return bundle;
    }

    public static SapiAccountResponse toSapiAccountResponse(Bundle bundle) {
        SapiAccountResponse response = new SapiAccountResponse();
        response.errorCode = bundle.getInt("errorCode");
        response.errorMsg = bundle.getString("errorMsg");
        response.authSid = bundle.getString("authSid");
        response.bduss = bundle.getString("bduss");
        response.displayname = bundle.getString("displayname");
        response.email = bundle.getString("email");
        response.ptoken = bundle.getString("ptoken");
        response.socialPortraitUrl = bundle.getString("socialPortraitUrl");
        response.stoken = bundle.getString("stoken");
        response.uid = bundle.getString("uid");
        response.username = bundle.getString("username");
        // Keys missing from the bundle read back as defaults, so a bundle from errorToBundle gives
        // null strings, false for newReg and whatever AccountType maps 0 to.
        response.accountType = AccountType.getAccountType(bundle.getInt("accountType"));
        response.newReg = bundle.getBoolean("newReg");
        response.socialType = (SocialType) bundle.getSerializable("socialType");
        // the map is only stored when the response had one
        SerializableMap tplStokenMap = (SerializableMap) bundle.getSerializable("tplStokenMap");
        if (tplStokenMap != null) {
            response.tplStokenMap = tplStokenMap.getTplStokenMap();
        }
        return response;
    }

    /**
     * Uses resultCode/resultMsg rather than the errorCode/errorMsg pair of the other conversions,
     * so a bundle from errorToBundle reads back here as code 0 with a null message.
     */
    public static GetUserInfoResult toGetUserInfoResult(Bundle bundle) {
        GetUserInfoResult result = new GetUserInfoResult();
        result.setResultCode(bundle.getInt("resultCode"));
        result.setResultMsg(bundle.getString("resultMsg"));
        result.username = bundle.getString("username");
        result.displayname = bundle.getString("displayname");
        result.uid = bundle.getString("uid");
        result.secureMobile = bundle.getString("secureMobile");
        result.secureEmail = bundle.getString("secureEmail");
        result.incompleteUser = bundle.getBoolean("incompleteUser");
        result.portrait = bundle.getString("portrait");
        result.portraitHttps = bundle.getString("portraitHttps");
        result.portraitSign = bundle.getString("portraitSign");
        result.isInitialPortrait = bundle.getBoolean("isInitialPortrait");
        result.havePwd = bundle.getBoolean("havePwd");
        return result;
    }

    public static Bundle getUserInfoResultToBundle(GetUserInfoResult result) {
        Bundle bundle = new Bundle();
        bundle.putInt("resultCode", result.getResultCode());
        bundle.putString("resultMsg", result.getResultMsg());
        bundle.putString("username", result.username);
        bundle.putString("displayname", result.displayname);
        bundle.putString("uid", result.uid);
        bundle.putString("secureMobile", result.secureMobile);
        bundle.putString("secureEmail", result.secureEmail);
        bundle.putBoolean("incompleteUser", result.incompleteUser);
        bundle.putString("portrait", result.portrait);
        bundle.putString("portraitHttps", result.portraitHttps);
        bundle.putString("portraitSign", result.portraitSign);
        bundle.putBoolean("isInitialPortrait", result.isInitialPortrait);
        bundle.putBoolean("havePwd", result.havePwd);
        return bundle;
    }


    /**
     * Null or empty arguments are left out, so a reader gets null from getString for that position
     * rather than an empty string.
     */
    public static Bundle argsToBundle3(String arg1, String arg2, String arg3) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(arg1)) {
            bundle.putString("arg1", arg1);
        }
        if (!TextUtils.isEmpty(arg2)) {
            bundle.putString("arg2", arg2);
        }
        if (!TextUtils.isEmpty(arg3)) {
            bundle.putString("arg3", arg3);
        }

        return bundle;
    }

    /**
     * Same rule as argsToBundle3, with a fourth position under "arg4".
     */
    public static Bundle argsToBundle4(String arg1, String arg2, String arg3, String arg4) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(arg1)) {
            bundle.putString("arg1", arg1);
        }
        if (!TextUtils.isEmpty(arg2)) {
            bundle.putString("arg2", arg2);
        }
        if (!TextUtils.isEmpty(arg3)) {
            bundle.putString("arg3", arg3);
        }
        if (!TextUtils.isEmpty(arg4)) {
            bundle.putString("arg4", arg4);
        }

        return bundle;
    }


}
