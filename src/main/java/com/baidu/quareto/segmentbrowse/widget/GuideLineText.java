package com.baidu.quareto.segmentbrowse.widget;

/**
 * One line of guide text: its characters and, per character, 1 for a number and 0 for other text.
 */
public class GuideLineText {
    public char[] text;
    public int[] type;

    public GuideLineText(char[] text) {
        this.text = text;
        this.type = new int[text.length];
        for (int i = 0; i < text.length; i++) {
            type[i] = Character.isDigit(text[i]) ? 1 : 0;
        }
    }

    public GuideLineText deepCopy() {
        GuideLineText copy = new GuideLineText(text.clone());
        copy.type = type.clone();
        return copy;
    }

    public String getStringText() {
        return new String(text);
    }
}
