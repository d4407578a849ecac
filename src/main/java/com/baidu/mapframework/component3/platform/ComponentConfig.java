/*
 * Resolves a component's entry class name and package name. Built-in components take them from the
 * Component's description and label; other components take them from a JSON config.txt in the
 * running directory. Both values must be non-empty or construction fails with ComConfigException.
 * Unreadable files and malformed JSON map to the same exception, without the cause.
 */
package com.baidu.mapframework.component3.platform;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.mapframework.commonlib.utils.IO;
import com.baidu.mapframework.component2.base.ComponentLog;
import com.baidu.mapframework.component3.manager.Component;
import com.baidu.mapframework.component3.manager.ComRuntime;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import exception.ComConfigException;

/**
 * 组件配置
 */
class ComponentConfig {

    /**
     * 组件入口Entity
     */
    @NonNull
    private final String entryClass;

    /**
     * 组件所在包名
     */
    @NonNull
    private final String packageName;

    /**
     * 初始化，解析config.txt，获取组件入口Entity和组件所在包名。
     *
     * @param component 组件信息
     * @param runtime   组件运行环境
     * @throws ComConfigException 解析过程异常
     */
    ComponentConfig(@NonNull Component component, @NonNull ComRuntime runtime) throws ComConfigException {

        try {
            if (component.isBuiltIn()) {
                entryClass = component.getDescription();
                packageName = component.getLabel();
            } else {
                // 读取config.txt,解析其中的entryClass字段(组件入口类)和packageName字段(组件所在包名)
                JSONObject config = new JSONObject(readConfigText(IO.readFile(new File(runtime.getRunningDir(), "config.txt"))));

                entryClass = config.getString("entryClass");
                packageName = config.getString("packageName");
            }

            // These checks also cover the built-in path, where the description or label may be
            // null or empty.
            if (TextUtils.isEmpty(entryClass)) {
                throw new ComConfigException("inti Config entityClassName 为空");
            }

            if (TextUtils.isEmpty(packageName)) {
                throw new ComConfigException("inti Config packageName 为空");
            }

        } catch (JSONException e) {
            throw new ComConfigException("inti Config config.txt json格式错误");
        } catch (IOException e) {
            throw new ComConfigException("inti Config config.txt 无法读取");
        }
    }

    /**
     * 去除config.txt中的UTF bom,默认数据为UTF-8编码
     * BOM帧头是字节流的第一个数据,以字节序标记（utf-8 bom）
     * 结构为:
     * 0xEF,0xBB,0xBF,读取到这三个字节表示这是UTF-8 编码
     */
    private String readConfigText(@NonNull byte[] data) throws UnsupportedEncodingException {
        String json = new String(data, "UTF-8");
        int dataLength = data.length;
        // The BOM is stripped only when the data is longer than three bytes. Example: bytes EF BB
        // BF 7B 7D yield "{}" decoded from offset 3, while data of exactly EF BB BF keeps the
        // first decode.
        if (dataLength > 3 &&
                (data[0] == (byte) 0xEF
                        && data[1] == (byte) 0xBB
                        && data[2] == (byte) 0xBF)) {
            ComponentLog.error("createFromJsonConfig", "UTF-8 with BOM! json: " + json);
            // This three-argument constructor uses the platform default charset, which on Android
            // is UTF-8, rather than naming UTF-8 as the first decode does.
            json = new String(data, 3, dataLength - 3);
        }
        return json;
    }

    @NonNull
    String getEntryClass() {
        return entryClass;
    }

    @NonNull
    String getPackageName() {
        return packageName;
    }
}
