/*
 * Holds one integer switch read from a JSON config string, behind a lazily created singleton.
 * parseConfig sets the switch from the isOpenHttp key, resets it to -1 when the key is absent, and
 * leaves it unchanged when the string is null, empty or not valid JSON; getOpenHttpSwitch returns
 * whatever value was stored last.
 */
package app.vehicle;

import com.baidu.location.rtk.bdrtk.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云端配置管理器
 * 用于接收和解析云端下发的配置信息
 */
public class CloudConfigManager {

    private static final String TAG = "RtkCloudConfig";

    /**
     * Stays -1 until a parsed config carries isOpenHttp, and returns to -1 whenever a later config
     * omits the key.
     */
    private int openHttpSwitch = -1;

    public static class InstanceHolder {
        private static final CloudConfigManager INSTANCE = new CloudConfigManager();

        private InstanceHolder() {}

        public static CloudConfigManager getInstance() {
            return INSTANCE;
        }
    }

    public static CloudConfigManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 设置云端配置信息
     * @param config 云端下发的配置信息
     */
    public void parseConfig(String config) {
        if (config == null || config.isEmpty()) {
            Util.log("RtkCloudConfig" + "setCloudConfig: config is null or empty");
            return;
        }

        try {
            JSONObject configObject = new JSONObject(config);
            if (configObject.has("isOpenHttp")) {
                // optInt gives 0 when the value is present but not a number, so 0 and a missing
                // key are told apart only through has().
                this.openHttpSwitch = configObject.optInt("isOpenHttp");
            } else {
                this.openHttpSwitch = -1;
            }
            Util.log(TAG + ": OKHttpSwitch:" + openHttpSwitch);
        } catch (JSONException e) {
            Util.log(TAG + ": parse config fail: " + e);
        }
    }

    public int getOpenHttpSwitch() {
        return openHttpSwitch;
    }
}
