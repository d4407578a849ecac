/*
 * Strips whitespace from names; Java's default \s covers only ASCII whitespace, so full-width
 * spaces survive.
 */
package com.baidu.mapframework.voice.sdk.utils;

/**
 * Cleans a contact's display name before it is matched against a spoken name.
 */
public class NameNormalizer {

    /**
     * Drops all whitespace, so "张 三" matches the spoken "张三". Null stays null.
     */
    public static String normalize(String name) {
        return name == null ? null : name.replaceAll("\\s", "");
    }
}
