/*
 * Declares an empty class with no fields or methods.
 */
package com.baidu.navi.voice;

public class VoiceEmptyHolder {
}
