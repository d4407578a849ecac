/*
 * Immutable value identifying a running component; equality compares all three fields, and the
 * string form can be parsed back with fromTokenString.
 */
package com.baidu.mapframework.component2.message.base;

import android.text.TextUtils;

/**
 * 组件运行实例标识：组件ID、版本与运行码，字符串形式为 id_version_runtimeCode
 */
public class ComToken {

    private static final String SEPARATOR = "_";

    private final String comId;
    private final String comVersion;
    private final String runtimeCode;

    public ComToken(String comId, String comVersion, String runtimeCode) {
        this.comId = comId;
        this.comVersion = comVersion;
        this.runtimeCode = runtimeCode;
    }

    /**
     * 解析 toString 的结果；格式不符时返回null
     */
    public static ComToken fromTokenString(String token) {
        if (token == null) {
            return null;
        }
        // The round trip holds only when no field contains "_": "map_1.2_7" gives three parts,
        // "my_map_1.2_7" gives four and so null, and "map_1.2_" loses its trailing empty part in
        // split and also yields null.
        String[] parts = token.split(SEPARATOR);
        if (parts.length != 3) {
            return null;
        }
        return new ComToken(parts[0], parts[1], parts[2]);
    }

    public String getComId() {
        return comId;
    }

    public String getComVersion() {
        return comVersion;
    }

    public String getRuntimeCode() {
        return runtimeCode;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ComToken)) {
            return false;
        }
        ComToken other = (ComToken) o;
        return TextUtils.equals(comId, other.comId) && TextUtils.equals(comVersion, other.comVersion)
                && TextUtils.equals(runtimeCode, other.runtimeCode);
    }

    @Override
    public int hashCode() {
        // Equal tokens have equal string forms, so hashing the string agrees with equals; null
        // fields print as "null".
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return comId + SEPARATOR + comVersion + SEPARATOR + runtimeCode;
    }
}
