/*
 * Dynamic-map overlay that sends a POI uid and scene as JSON through getData, and any route
 * extension bytes through getParam.
 */
package com.baidu.platform.comapi.map;

import android.os.Bundle;

import com.baidu.platform.comjni.map.basemap.AppBaseMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BusDynamicMapOverlay extends InnerOverlay {

	private byte[] extData;
	private int scene;
	private String uid;
	private static final int PB_LENGTH_SIGN = 32;

	public BusDynamicMapOverlay(AppBaseMap baseMap) {
		super(37, baseMap);
	}

	@Override
	public String getLayerTag() {
		return "dynamicmap";
	}

	@Override
	public String getData() {
		if (extData != null && extData.length > 0) {
			return generateJson();
		}
		return "";
	}

	@Override
	public Bundle getParam() {
		Bundle param = new Bundle();
		if (extData != null && extData.length > 1) {
			Bundle bundle = new Bundle();
			bundle.putByteArray("data", extData);
			bundle.putInt("len", extData.length);
			// The bytes go under imge_ext as a one-element Bundle array with their length. Then
			// extData is cleared, so they are sent once, and getData returns an empty string
			// afterwards.
			param.putParcelableArray("imge_ext",
					new Bundle[] { bundle});
			extData = null;
		}
		return param;
	}

	public void setPoiUid(String uid) {
		this.uid = uid;
	}

	public void setRouteExtData(byte[] extData) {
		this.extData = extData;
	}

	public void setScene(int scene) {
		this.scene = scene;
	}

	/**
	 * 生成json字符串.
	 */
	private String generateJson() {
		JSONObject json = new JSONObject();
		try {
			// With Android's org.json, putting a null uid removes the ud key, so the JSON then
			// holds only scene.
			json.put("ud", uid);
			json.put("scene", scene);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	private byte[] getExtData(byte[] arg) {
		byte[] res = null;
		// Expects a 32-byte header whose first four bytes give a big-endian length equal to the
		// bytes after it. For example, 40 bytes starting 0,0,0,8 yield the bytes at offsets 32 to
		// 39; a mismatch yields null.
		if (arg != null && arg.length >= PB_LENGTH_SIGN) {
			int length = (arg[0] & 0xff) << 24 | (arg[1] & 0xff) << 16
					| (arg[2] & 0xff) << 8| arg[3] & 0xff;
			if (length != arg.length - PB_LENGTH_SIGN) {
				return null;
			}
			res = new byte[length];
			for (int i = 0; i < length; i++) {
				res[i] = arg[i + PB_LENGTH_SIGN];
			}
		}
		return res;
	}

}
