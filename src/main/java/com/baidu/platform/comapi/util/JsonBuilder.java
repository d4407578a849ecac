/*
 * Builds JSON text by appending tokens to one StringBuilder, with needComma recording whether the
 * last thing written was a complete value. Every opener and key calls separate first, so a comma
 * is inserted only between siblings. Nesting is not tracked, so unbalanced or misplaced calls
 * produce invalid text without any error.
 */
package com.baidu.platform.comapi.util;

import org.json.JSONObject;

/**
 * 顺序拼接 JSON 文本：object/endObject、arrayValue/endArrayValue 成对使用，key 后接一个值
 */
public class JsonBuilder {
    private final StringBuilder sb = new StringBuilder();
    /**
     * True after a value or a closing bracket. separate clears it, and it stays false after an
     * opener or a key, so neither the first child nor a key's value gets a comma.
     */
    private boolean needComma;

    private void separate() {
        if (needComma) {
            sb.append(',');
        }
        needComma = false;
    }

    private JsonBuilder raw(String v) {
        separate();
        sb.append(v);
        needComma = true;
        return this;
    }

    public JsonBuilder object() {
        separate();
        sb.append('{');
        return this;
    }

    public JsonBuilder endObject() {
        sb.append('}');
        needComma = true;
        return this;
    }

    public JsonBuilder arrayValue() {
        separate();
        sb.append('[');
        return this;
    }

    public JsonBuilder endArrayValue() {
        sb.append(']');
        needComma = true;
        return this;
    }

    public JsonBuilder key(String key) {
        separate();
        // For example, object().putStringValue("a","x").key("b").value(1).endObject() gives
        // {"a":"x","b":1}, and the comma comes from separate in key("b").
        sb.append(JSONObject.quote(key)).append(':');
        return this;
    }

    public JsonBuilder value(int v) {
        return raw(String.valueOf(v));
    }

    public JsonBuilder value(long v) {
        return raw(String.valueOf(v));
    }

    public JsonBuilder value(double v) {
        return raw(String.valueOf(v));
    }

    public JsonBuilder value(boolean v) {
        return raw(String.valueOf(v));
    }

    public JsonBuilder value(String v) {
        // JSONObject.quote adds the surrounding quotes and escapes special characters.
        return raw(JSONObject.quote(v));
    }

    /**
     * 直接写入一段已是 JSON 的文本
     */
    public JsonBuilder objectValue(String json) {
        // The text is inserted unchecked, for example the getJson() of another JsonBuilder.
        return raw(json);
    }

    public JsonBuilder putStringValue(String key, String value) {
        return key(key).value(value);
    }

    public JsonBuilder putObjectValue(String key, String json) {
        return key(key).objectValue(json);
    }

    public String getJson() {
        return sb.toString();
    }

    @Override
    public String toString() {
        return getJson();
    }
}
