/*
 * Mutable holder for a voice package's settings: an enabled flag, task id, version, six path
 * strings, a timeout in milliseconds and a priority. The constructor turns the flag off, sets
 * every path to null, the timeout to 5000 ms and the priority to 1, while taskId and version stay
 * null; isValid then checks only the six paths.
 */
package com.baidu.navisdk.module.voice;

import android.text.TextUtils;

public class VoiceConfig {

    /*是否启用*/
    private boolean enabled;
    /*任务id*/
    private String taskId;
    /*版本号*/
    private String version;
    /*完整版包路径*/
    private String mainPath;
    /*简化版包路径*/
    private String subPath;
    /*语音文字相对路径*/
    private String textPath;
    /*语音播报配置相对路径*/
    private String speechPath;
    /*附加路径*/
    private String extraPath;
    /*资源路径*/
    private String resourcePath;
    /*等待时间,单位毫秒*/
    private int timeoutMillis;
    /*优先级，默认为1*/
    private int priority;

    public VoiceConfig() {
        this.enabled = false;
        this.mainPath = null;
        this.subPath = null;
        this.textPath = null;
        this.speechPath = null;
        this.extraPath = null;
        this.resourcePath = null;
        this.timeoutMillis = 5000;
        this.priority = 1;
    }

    /**
     * True only when mainPath, subPath, textPath, speechPath, extraPath and resourcePath are all
     * non-null and non-empty; enabled, taskId, version, timeout and priority are not checked. A
     * freshly constructed config therefore fails, and so does one with five paths set and
     * extraPath equal to an empty string.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(getMainPath()) && !TextUtils.isEmpty(getSubPath())
                && !TextUtils.isEmpty(getTextPath()) && !TextUtils.isEmpty(getSpeechPath())
                && !TextUtils.isEmpty(getExtraPath())
                && !TextUtils.isEmpty(getResourcePath());
    }

    public String getTaskId() { return taskId; }

    public String getVersion() {
        return version;
    }

    public int getTimeoutMillis() {
        return timeoutMillis;
    }

    public String getMainPath() {
        return mainPath;
    }

    public String getSubPath() {
        return subPath;
    }

    public String getTextPath() {
        return textPath;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public int getPriority() {
        return priority;
    }

    public String getSpeechPath() {
        return speechPath;
    }

    public String getExtraPath() {
        return extraPath;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTaskId(String taskId) { this.taskId = taskId; }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * No range check is applied; the value is stored as given, including zero or negative values.
     */
    public void setTimeoutMillis(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public void setMainPath(String mainPath) {
        this.mainPath = mainPath;
    }

    public void setSubPath(String subPath) {
        this.subPath = subPath;
    }

    public void setTextPath(String textPath) {
        this.textPath = textPath;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public void setPriority(int priority) { this.priority = priority; }

    public void setSpeechPath(String speechPath) {
        this.speechPath = speechPath;
    }

    public void setExtraPath(String extraPath) {
        this.extraPath = extraPath;
    }
}
