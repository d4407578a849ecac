/*
 * A lazily created singleton holding one ICU transliterator, which toPinyin reuses for every call.
 */
package com.baidu.mapframework.voice.sdk.utils;

import android.content.Context;
import android.icu.text.Transliterator;

/**
 * Turns Chinese text into toneless lower-case pinyin without spaces, e.g. "张三" into "zhangsan".
 */
public class PinyinHelper {
    private static PinyinHelper instance;

    /**
     * Han-Latin gives pinyin with tone marks and spaces between syllables, Latin-ASCII strips the
     * marks, and Lower lowercases the result.
     */
    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");

    private PinyinHelper() {
    }

    public static synchronized PinyinHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PinyinHelper();
        }
        return instance;
    }

    public String toPinyin(String text) {
        return transliterator.transliterate(text).replaceAll("\\s", "");
    }
}
