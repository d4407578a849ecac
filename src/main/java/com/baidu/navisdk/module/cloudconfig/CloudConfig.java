package com.baidu.navisdk.module.cloudconfig;

import org.json.JSONObject;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 云控配置：各项取服务端下发的值，未下发时用这里的默认值
 */
public class CloudConfig {
    private static final CloudConfig INSTANCE = new CloudConfig();

    /** 云控文案 */
    public static class CloudHint {
        public static String commuteEntranceText;
        public static String commuteNavText;
    }

    /** 一项云控数据的订阅者登记处；收到数据时通知 */
    public static class Registry {
        private final CopyOnWriteArrayList<CloudConfigListener> listeners = new CopyOnWriteArrayList<>();
        private JSONObject data;

        public void register(CloudConfigListener l) {
            listeners.addIfAbsent(l);
            if (data != null) {
                l.onCloudDataReceived(data, 0, true);
            }
        }

        public void unregister(CloudConfigListener l) {
            listeners.remove(l);
        }

        public void dispatch(JSONObject data) {
            this.data = data;
            for (CloudConfigListener l : listeners) {
                l.onCloudDataReceived(data, System.currentTimeMillis(), false);
            }
        }
    }

    /** 定位刷新：检查间隔（秒）、距离（米）与各定位方式切换的精度阈值（米） */
    public static class LocationRefreshConfig {
        public int getCheckInterval() { return 10; }
        public int getStandardDistance() { return 500; }
        public int getGpsEnterAccuracy() { return 50; }
        public int getGpsCurAccuracy() { return 100; }
        public int getNetToGpsEnterAccuracy() { return 50; }
        public int getNetToGpsCurAccuracy() { return 200; }
        public int getCellToGpsEnterAccuracy() { return 50; }
        public int getCellToGpsCurAccuracy() { return 500; }
        public int getCellToNetEnterAccuracy() { return 200; }
        public int getCellToNetCurAccuracy() { return 500; }
    }

    public static class SwitchConfig {
        public boolean enabled;
    }

    public static class DataConfig {
        public JSONObject data;
    }

    public static class RouteResultConfig {
        public int historyEtaSwitch;
        public int etaEnable = 1;
    }

    public static class NavConfig {
        public String firstHdLogoUrl;
        public String secondHdLogoUrl;
        public String thirdHdLogoUrl;
    }

    public static class DebugConfig {
        public boolean showEngineDialog;
    }

    public static class CommonConfig {
        public int xdVoice;
    }

    public static class CarLogoConfig {
        public boolean enable3D;
        public boolean enable3DRecommend;
    }

    public static class TipsConfig {
        public int cloudTag;
        public String tipsIconUrl;
    }

    public static class TtsConfig {
        boolean upLogEnabled;

        public boolean isUpLogEnabled() {
            return upLogEnabled;
        }
    }

    public final LocationRefreshConfig locationRefreshConfig = new LocationRefreshConfig();
    public final SwitchConfig textViewConfig = new SwitchConfig();
    public final DataConfig truckOperateConfig = new DataConfig();
    public final DataConfig motorOperateConfig = new DataConfig();
    public final RouteResultConfig routeResultConfig = new RouteResultConfig();
    public final NavConfig navConfig = new NavConfig();
    public final DebugConfig debugConfig = new DebugConfig();
    public final CommonConfig commonConfig = new CommonConfig();
    public final CarLogoConfig carLogoConfig = new CarLogoConfig();
    public final TipsConfig config = new TipsConfig();
    public final Registry intelliDriveConfig = new Registry();
    private final TtsConfig ttsConfig = new TtsConfig();

    public static CloudConfig getInstance() {
        return INSTANCE;
    }

    public TtsConfig getTtsConfig() {
        return ttsConfig;
    }
}
