/*
 * Holds a fixed lookup table from integer camera type ids 0 to 25 to CameraType records, filled
 * once by a static initializer when the class is initialized. CameraTypeIds gives named constants
 * whose values match the map keys, so types.get(CameraTypeIds.RED_LIGHT_CAMERA) returns the entry
 * stored under 2. The map and the record fields are public and not final, so any code can change
 * them after loading.
 */
package com.baidu.navisdk.module.camera;

import java.util.HashMap;

/**
 * 摄像头类型注册表 - 纯 Java final class
 *
 * <p>包含 26 种摄像头类型，从 0 到 25 依次对应。
 * 类型 0、10、11、12、13、14、15、20、22、25 的摄像头名为空。
 */
public final class CameraTypeRegistry {

    /**
     * 摄像头类型数据类
     */
    public static class CameraType {
        /**
         * Display name; the entries for ids 0, 10 to 15, 20, 22 and 25 hold the empty string
         * rather than null.
         */
        public String name;
        /**
         * Every entry put into the registry is built with 0 here.
         */
        public int flags;

        /**
         * Package-private, so records can only be created from within this package, as the
         * registry's static initializer does.
         */
        CameraType(String name, int flags) {
            this.name = name;
            this.flags = flags;
        }
    }

    /**
     * 摄像头类型 ID 常量
     */
    public interface CameraTypeIds {
        /**
         * Id 0 still has a map entry, so a lookup with NONE returns a record with an empty name
         * rather than null.
         */
        int NONE = 0;
        int SPEED_LIMIT_CAMERA = 1;
        int RED_LIGHT_CAMERA = 2;
        int VIOLATION_CAMERA = 3;
        int LINE_PRESS_CAMERA = 4;
        int SECTION_SPEED_START = 5;
        int NON_MOTOR_LANE_MONITOR = 6;
        int SECURITY_CAMERA = 7;
        int BUS_LANE_MONITOR = 8;
        int SECTION_SPEED_END = 9;
        /**
         * Ids 10 to 15 are present in the map but carry empty names.
         */
        int TYPE_10 = 10;
        int TYPE_11 = 11;
        int TYPE_12 = 12;
        int TYPE_13 = 13;
        int TYPE_14 = 14;
        int TYPE_15 = 15;
        int OUT_OF_TOWN_RESTRICTION_CAMERA = 16;
        int EMERGENCY_LANE_MONITOR = 17;
        int MULTI_OCCUPANT_LANE_MONITOR = 18;
        int GREEN_LIGHT_ELECTRONIC_EYE = 19;
        int TYPE_20 = 20;
        int HORN_BAN_MONITOR = 21;
        int TYPE_22 = 22;
        int VIDEO_MONITOR = 23;
        int ILLEGAL_CAMERA = 24;
        int TYPE_25 = 25;
    }

    /**
     * Keys are autoboxed ints 0 to 25, giving 26 entries; HashMap.get with any other id returns
     * null.
     */
    public static final HashMap<Integer, CameraType> types = new HashMap<>();
    static {types.put(0, new CameraType("", 0)); types.put(1, new CameraType("\u9650\u901f\u62cd\u7167", 0)); types.put(2, new CameraType("\u95ef\u7ea2\u706f\u62cd\u7167", 0)); types.put(3, new CameraType("\u8fdd\u7ae0\u62cd\u7167", 0)); types.put(4, new CameraType("\u538b\u7ebf\u62cd\u7167", 0)); types.put(5, new CameraType("\u533a\u95f4\u6d4b\u901f\u8d77\u70b9", 0)); types.put(6, new CameraType("\u975e\u673a\u52a8\u8f66\u9053\u76d1\u63a7", 0)); types.put(7, new CameraType("\u6cbb\u5b89\u76d1\u63a7\u62cd\u7167", 0)); types.put(8, new CameraType("\u516c\u4ea4\u8f66\u9053\u76d1\u63a7", 0)); types.put(9, new CameraType("\u533a\u95f4\u6d4b\u901f\u7ec8\u70b9", 0)); types.put(10, new CameraType("", 0)); types.put(11, new CameraType("", 0)); types.put(12, new CameraType("", 0)); types.put(13, new CameraType("", 0)); types.put(14, new CameraType("", 0)); types.put(15, new CameraType("", 0)); types.put(16, new CameraType("\u5916\u5730\u8f66\u9650\u884c\u62cd\u7167", 0)); types.put(17, new CameraType("\u5e94\u6025\u8f66\u9053\u76d1\u63a7", 0)); types.put(18, new CameraType("\u591a\u4e58\u5458\u8f66\u9053\u76d1\u63a7", 0)); types.put(19, new CameraType("\u51b2\u7eff\u706f\u7535\u5b50\u773c", 0)); types.put(20, new CameraType("", 0)); types.put(21, new CameraType("\u7981\u9e23\u7b1b\u76d1\u63a7", 0)); types.put(22, new CameraType("", 0)); types.put(23, new CameraType("\u89c6\u9891\u76d1\u63a7", 0)); types.put(24, new CameraType("\u8fdd\u6cd5\u62cd\u7167", 0)); types.put(25, new CameraType("", 0));}
}
