package com.baidu.mapframework.voice.wakeup;

/**
 * Declares no members; only the implicit default constructor exists.
 */
public class WakeUpPlaceholder {
}
