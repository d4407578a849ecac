/*
 * Immutable, serializable description of one downloadable component, built from one JSON entry of
 * the server's component list, with an optional patch description. parse reads and checks the
 * fields, and the package-private constructor only stores them. ComUpdater keeps these in its
 * remote list and uses them as keys of its download-state map.
 */
package com.baidu.mapframework.component3.update;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteComponent implements Serializable {
    private static final long SERIAL_VERSION_ID = -2264214658395582235L;

    /**
     * A null comId is rejected before any field is read. version, file, filesize, md5sum and force
     * are required and throw JSONException when missing or mistyped; com_type and com_name default
     * to empty, and an empty or missing extend falls back to zip.
     */
    public static RemoteComponent parse(String comId, JSONObject jsonObject) throws JSONException{
        if (comId == null) {
            throw new JSONException("no id in RemotePackageInfo!");
        }
        String version = jsonObject.getString("version");
        String url = jsonObject.getString("file");
        long size = jsonObject.getLong("filesize");
        String md5 = jsonObject.getString("md5sum");
        int force = jsonObject.getInt("force");
        String comType = jsonObject.optString("com_type", "");
        String comName = jsonObject.optString("com_name", "");
        String comExtendName = jsonObject.optString("extend");
        if(TextUtils.isEmpty(comExtendName)){
            comExtendName = "zip";
        }
        RemotePatch dexPatch = null;
        // The patch is optional: if its object or any of its four string fields is missing, the
        // component is still returned, with patch null, rather than the whole parse failing.
        if (jsonObject.has("patch")) {
            try {
                JSONObject patchJson = jsonObject.getJSONObject("patch");
                dexPatch = new RemotePatch(
                        patchJson.getString("file"),
                        patchJson.getString("filesize"),
                        patchJson.getString("md5sum"),
                        patchJson.getString("check_code"));
            } catch (JSONException e) {
                dexPatch = null;
            }
        }
        return new RemoteComponent(comId, version, url, size, md5, force, comExtendName, comType, comName, dexPatch);
    }

    /**
     * Package-private, so instances come from parse or other code in this package; parse passes
     * extend before type and name to match this parameter order.
     */
    RemoteComponent(String id, String version, String url, long size, String md5, int force, String extend, String type, String name, RemotePatch dexPatch) {
        comId = id;
        this.version = version;
        this.url = url;
        this.size = size;
        this.md5 = md5;
        this.force = force;
        this.type = type;
        this.name = name;
        this.patch = dexPatch;
        this.extend = extend;
    }

    /**
     * Leaves out extend, and the patch prints only its md5.
     */
    @Override
    public String toString() {
        return "RemoteComponent{" +
                "id='" + comId + '\'' +
                ", version='" + version + '\'' +
                ", url='" + url + '\'' +
                ", size=" + size +
                ", md5='" + md5 + '\'' +
                ", force=" + force +
                ", dexPatch=" + patch +
                ", type='" + type + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    public final String version;
    public final long size;
    public final String url;
    public final String md5;
    public final String type;
    public final String name;
    public final String comId;
    public final RemotePatch patch;
    public final int force;
    public final String extend;

    /**
     * Every patch value, fileSize included, is kept as the string read from JSON.
     */
    public static class RemotePatch implements Serializable {
        RemotePatch(String remoteFile, String remoteFileSize, String remoteMD5, String checkCode) {
            this.file = remoteFile;
            this.fileSize = remoteFileSize;
            this.md5 = remoteMD5;
            this.checkCode = checkCode;
        }

        @Override
        public String toString() {
            return "patch_md5='" + md5;
        }

        public final String file;
        public final String md5;
        public final String fileSize;
        public final String checkCode;
    }
}
