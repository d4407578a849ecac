/*
 * Plain data carrier with public mutable fields describing which voice package to switch to: a
 * type, a task id and package paths, plus a global-voice flag.
 */
package com.baidu.navisdk.module.voice;

/**
 * 语音切换相关的数据
 */
public class VoiceSwitchData {

    /*版本类型*/
    public int type;

    /**
     * 包的标识
     */
    public String taskId;

    /**
     * 完整版包路径
     */
    public String mainPath;

    /**
     * 简化版包路径
     */
    public String subPath;

    /**
     * 语音文字库相对路径
     */
    public String textPath;

    /**
     * 语音播报配置相对路径
     */
    public String speechPath;
    
    /**
     * Defaults to true when not set.
     */
    public boolean supportGlobalVoice = true;

    @Override
    public String toString() {
        // The boolean flag is quoted like the string fields, for example
        // isSupportGlobalVoice='true'.
        return "VoiceSwitchData{" + "type=" + type + ", taskId='" + taskId + '\'' + ", mainPath='"
                + mainPath + '\'' + ", subPath='" + subPath + '\'' + ", textPath='" + textPath
                + '\'' + ", speechPath='" + speechPath + '\'' + ", isSupportGlobalVoice='" + supportGlobalVoice + '\'' + '}';
    }
}
