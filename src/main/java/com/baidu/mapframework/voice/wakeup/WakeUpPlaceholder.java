/*
 * Carries no data; it is posted as a sticky event when a wake-up occurs on the voice main page.
 */
package com.baidu.mapframework.voice.wakeup;

public class WakeUpPlaceholder {

    public WakeUpPlaceholder(){

    }
}
