// Stand-in for the client-update SDK: there is no update server, so every check answers "no update" (status 0).
package com.baidu.clientupdate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.download.Download;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class ClientUpdater {
    private static ClientUpdater instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String fileProvider;

    private ClientUpdater(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ClientUpdater getInstance(Context context) {
        if (instance == null) {
            instance = new ClientUpdater(context);
        }
        return instance;
    }

    public void setOsName(String osName) {
    }

    public void setTypeId(String typeId) {
    }

    public void setFrom(String from) {
    }

    public void setVersionCode(String versionCode) {
    }

    public void setVersionName(String versionName) {
    }

    public void setFileProvider(String authority) {
        this.fileProvider = authority;
    }

    public void addParamValue(String key, String value) {
    }

    public void setUseCFG(boolean useCfg) {
    }

    public void checkUpdate(final IClientUpdaterCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject response = new JSONObject();
                try {
                    response.put("status", 0);
                } catch (JSONException ignored) {
                }
                callback.onFetched(response);
                callback.onCompleted(null, null);
            }
        });
    }

    public ClientUpdateInfo parseClientUpdateInfo(JSONObject response) {
        return new ClientUpdateInfo();
    }

    public void startDownload(ClientUpdateInfo info, String dir, boolean silent) {
    }

    public void cancelDownload(long downloadId) {
    }

    public void launchSystemInstalller(String filePath, Download download) {
        File file = new File(filePath);
        Uri uri = fileProvider != null ? FileProvider.getUriForFile(context, fileProvider, file) : Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
