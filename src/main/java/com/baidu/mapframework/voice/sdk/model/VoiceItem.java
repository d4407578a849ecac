/*
 * Holds five public, mutable strings that the constructor sets together; nothing here reads or
 * checks them.
 */
package com.baidu.mapframework.voice.sdk.model;

public class VoiceItem {

    public String text;
    public String label;
    public String value;
    public String hint;
    public String tag;

    public VoiceItem(String text, String label, String value, String hint, String tag) {
        this.text = text;
        this.label = label;
        this.value = value;
        this.hint = hint;
        this.tag = tag;
    }
}
