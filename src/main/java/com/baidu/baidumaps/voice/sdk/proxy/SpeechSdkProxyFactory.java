/*
 * Returns the SpeechSdkProxyImpl held in InstanceHolder, which is created when that class first
 * loads.
 */
package com.baidu.baidumaps.voice.sdk.proxy;

public class SpeechSdkProxyFactory {

    public static SpeechSdkProxyImpl getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static class InstanceHolder {
        public static SpeechSdkProxyImpl INSTANCE = new SpeechSdkProxyImpl();
    }
}
