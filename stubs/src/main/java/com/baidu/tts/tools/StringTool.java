// Stand-in for the TTS SDK's string helpers.
package com.baidu.tts.tools;

public class StringTool {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
