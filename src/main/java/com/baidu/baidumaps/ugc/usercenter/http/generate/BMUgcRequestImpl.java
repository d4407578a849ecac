/*
 * Sends the user-center HTTP requests through one shared BMRetrofit, each method copying or
 * building parameter maps and handing them to getRequest or postRequest with the caller's response
 * handler. Most methods copy the caller's maps into fresh ones, so a null map means no fields, and
 * post them as form fields or file parts. The two search-history-sync methods split their values:
 * qt, type, business, rp_format, any status and the device-info bundle go into the URL query,
 * while the body carries bduss and a sign computed over both sets. usyncGetRequest and
 * usyncPostRequest pass their caller's sign flag through instead of the fixed false used
 * elsewhere.
 */
package com.baidu.baidumaps.ugc.usercenter.http.generate;

import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.baidu.baidumaps.ugc.usercenter.http.BMUgcRequest;
import com.baidu.mapframework.commonlib.network.BMRetrofit;
import com.baidu.mapframework.commonlib.network.handler.ResponseHandlerInterface;
import com.baidu.mapframework.nirvana.annotation.SignToken;
import com.baidu.mapframework.nirvana.annotation.UrlEncode;
import com.baidu.mapframework.nirvana.runtime.http.URLEncodeUtils;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.io.File;
import java.util.HashMap;

@Keep
public final class BMUgcRequestImpl implements BMUgcRequest {
    private BMRetrofit mRetrofit = new BMRetrofit();

    private BMUgcRequestImpl() {
    }

    /**
     * SingletonHolder is initialized by the JVM on first access, so the instance is created lazily
     * on the first call here and class initialization guards it across threads.
     */
    public static BMUgcRequest getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static final class SingletonHolder {
        static final BMUgcRequest INSTANCE = new BMUgcRequestImpl();
    }


    @Override
    public void checkAccount(String url, ResponseHandlerInterface responseHandlerInterface) {
        // The URL goes out as given with no added parameters; the leading false is the same
        // argument that usyncGetRequest fills from its sign flag.
        mRetrofit.build().getRequest(false, url, null, null, responseHandlerInterface);
    }


    @Override
    public void completeInfo(String url, HashMap<String, String> data, ResponseHandlerInterface responseHandlerInterface) {
        // Copying into a fresh map lets a null data post an empty form rather than passing null
        // on.
        HashMap<String, String> params = new HashMap<>();
        if (data != null) {
            params.putAll(data);
        }
        mRetrofit.build().postRequest(false, url, null, params, null, responseHandlerInterface);
    }


    @Override
    public void downloadVideoFile(String url, ResponseHandlerInterface responseHandlerInterface) {
        mRetrofit.build().getRequest(false, url, null, null, responseHandlerInterface);
    }


    @Override
    public void getSearchHisSyncSwitch(String url, String qt, String type, String business, String bduss, String rp_format, ResponseHandlerInterface responseHandlerInterface) {
        // params ends up in the URL query string and posts in the request body, even though
        // rp_format is added to params after posts is created.
        HashMap<String, String> params = new HashMap<>();
        params.put("qt", qt);
        params.put("type", type);
        params.put("business", business);
        HashMap<String, String> posts = new HashMap<>();
        posts.put("bduss", bduss);
        params.put("rp_format", rp_format);

        // Device-info entries are merged after the named fields, so a bundle key such as qt would
        // overwrite the caller's value, and String.valueOf turns a null bundle value into the text
        // "null".
        BaseBundle info = SysOSAPIv2.getInstance().getNativePhoneInfoBundle(false);
        for (String key : info.keySet()) {
            params.put(key, String.valueOf(info.get(key)));
        }


        StringBuilder stringBuilder = new StringBuilder(url);
        if (!url.contains("?")) {
            stringBuilder.append("?");
        } else {
            Uri uri = Uri.parse(url);
            String query = uri.getQuery();
            if (!TextUtils.isEmpty(query)) {
                stringBuilder.append("&");
            }
        }
        // ENGINE encoding is used here, unlike the JAVA encoding in usyncGetRequest.
        stringBuilder.append(URLEncodeUtils.getUrlQueryString(params, UrlEncode.UrlEncodeType.ENGINE));
        url = stringBuilder.toString();

        // The signature covers both the query and the post parameters
        HashMap<String, String> signParams = new HashMap<>();
        signParams.putAll(params);
        // posts is merged last, so its bduss wins over any bduss key that came in through the
        // device-info bundle.
        signParams.putAll(posts);

        // sign is added only after signParams is built, so the signature does not cover itself.
        posts.put("sign", URLEncodeUtils.signString(signParams, SignToken.SignTokenType.MAP_PHPUI));

        mRetrofit.build().postRequest(false, url, null, posts, null, responseHandlerInterface);
    }


    @Override
    public void reportVoiceError(String url, HashMap<String, String> data, File file, ResponseHandlerInterface responseHandlerInterface) {
        HashMap<String, String> params = new HashMap<>();
        if (data != null) {
            params.putAll(data);
        }
        HashMap<String, File> fileParams = new HashMap<>();
        // The file is always sent under the part name voice, separate from the text fields in
        // data.
        fileParams.put("voice", file);

        mRetrofit.build().postRequest(false, url, null, params, fileParams, responseHandlerInterface);
    }


    @Override
    public void requestCommodityInfo(String url, HashMap<String, String> data, ResponseHandlerInterface responseHandlerInterface) {
        HashMap<String, String> params = new HashMap<>();
        if (data != null) {
            params.putAll(data);
        }
        mRetrofit.build().postRequest(false, url, null, params, null, responseHandlerInterface);
    }


    @Override
    public void requestLivingRoomData(String url, ResponseHandlerInterface responseHandlerInterface) {
        mRetrofit.build().getRequest(false, url, null, null, responseHandlerInterface);
    }


    @Override
    public void setSearchHisSyncSwitch(String url, String qt, String type, String business, String status, String bduss, String rp_format, ResponseHandlerInterface responseHandlerInterface) {
        HashMap<String, String> params = new HashMap<>();
        params.put("qt", qt);
        params.put("type", type);
        params.put("business", business);
        // Same flow as getSearchHisSyncSwitch, except that status travels in the query and is
        // therefore also covered by the sign.
        params.put("status", status);
        HashMap<String, String> posts = new HashMap<>();
        posts.put("bduss", bduss);
        params.put("rp_format", rp_format);

        BaseBundle info = SysOSAPIv2.getInstance().getNativePhoneInfoBundle(false);
        for (String key : info.keySet()) {
            params.put(key, String.valueOf(info.get(key)));
        }


        StringBuilder stringBuilder = new StringBuilder(url);
        if (!url.contains("?")) {
            stringBuilder.append("?");
        } else {
            Uri uri = Uri.parse(url);
            String query = uri.getQuery();
            if (!TextUtils.isEmpty(query)) {
                stringBuilder.append("&");
            }
        }
        stringBuilder.append(URLEncodeUtils.getUrlQueryString(params, UrlEncode.UrlEncodeType.ENGINE));
        url = stringBuilder.toString();

        // The signature covers both the query and the post parameters
        HashMap<String, String> signParams = new HashMap<>();
        signParams.putAll(params);
        signParams.putAll(posts);

        posts.put("sign", URLEncodeUtils.signString(signParams, SignToken.SignTokenType.MAP_PHPUI));

        mRetrofit.build().postRequest(false, url, null, posts, null, responseHandlerInterface);
    }


    @Override
    public void uploadFile(String url, HashMap<String, String> stringParams, HashMap<String, File> fileParams, ResponseHandlerInterface responseHandlerInterface) {
        HashMap<String, String> params = new HashMap<>();
        if (stringParams != null) {
            params.putAll(stringParams);
        }
        // Both maps are copied, so either may be null and the request then carries no fields or
        // files of that kind.
        HashMap<String, File> files = new HashMap<>();
        if (fileParams != null) {
            files.putAll(fileParams);
        }
        mRetrofit.build().postRequest(false, url, null, params, files, responseHandlerInterface);
    }


    @Override
    public void uploadPic(String url, HashMap<String, String> data, ResponseHandlerInterface responseHandlerInterface) {
        HashMap<String, String> params = new HashMap<>();
        if (data != null) {
            params.putAll(data);
        }
        mRetrofit.build().postRequest(false, url, null, params, null, responseHandlerInterface);
    }


    @Override
    public void uploadVideoFile(String url, HashMap<String, String> data, String bduss, File mUploadFile, ResponseHandlerInterface responseHandlerInterface) {
        HashMap<String, String> params = new HashMap<>();
        if (data != null) {
            params.putAll(data);
        }
        // bduss is put after the copy, so it replaces any bduss entry the caller placed in data.
        params.put("bduss", bduss);
        HashMap<String, File> fileParams = new HashMap<>();
        // The upload is always sent under the part name file.
        fileParams.put("file", mUploadFile);

        mRetrofit.build().postRequest(false, url, null, params, fileParams, responseHandlerInterface);
    }


    @Override
    public void usyncGetRequest(String url, boolean sign, HashMap<String, String> params, ResponseHandlerInterface responseHandlerInterface) {
        HashMap<String, String> queryParams = new HashMap<>();
        if (params != null) {
            queryParams.putAll(params);
        }


        StringBuilder stringBuilder = new StringBuilder(url);
        if (!url.contains("?")) {
            stringBuilder.append("?");
        } else {
            Uri uri = Uri.parse(url);
            String query = uri.getQuery();
            if (!TextUtils.isEmpty(query)) {
                stringBuilder.append("&");
            }
        }
        // The caller's params are appended to the URL with JAVA encoding, and the request sends no
        // separate parameter map.
        stringBuilder.append(URLEncodeUtils.getUrlQueryString(queryParams, UrlEncode.UrlEncodeType.JAVA));
        url = stringBuilder.toString();

        // sign is passed straight through, so the caller decides whether this GET is signed.
        mRetrofit.build().getRequest(sign, url, null, null, responseHandlerInterface);
    }


    @Override
    public void usyncPostRequest(String url, boolean sign, HashMap<String, String> data, ResponseHandlerInterface responseHandlerInterface) {
        HashMap<String, String> params = new HashMap<>();
        if (data != null) {
            params.putAll(data);
        }
        mRetrofit.build().postRequest(sign, url, null, params, null, responseHandlerInterface);
    }


}
