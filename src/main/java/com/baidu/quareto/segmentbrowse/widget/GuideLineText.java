/*
 * Pairs each character with a digit flag that the constructor derives and callers may overwrite;
 * joins and copies keep the flags they are given.
 */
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

    /** The two lines joined into one. */
    public static GuideLineText getOneArray(GuideLineText first, GuideLineText second) {
        // The joined text first gets freshly computed flags, then both inputs' flags are copied
        // over them, so each type array must match its text length. For example, "12" and "m" give
        // [1,1,0].
        GuideLineText line = new GuideLineText((first.getStringText() + second.getStringText()).toCharArray());
        System.arraycopy(first.type, 0, line.type, 0, first.type.length);
        System.arraycopy(second.type, 0, line.type, first.type.length, second.type.length);
        return line;
    }

    public GuideLineText deepCopy() {
        // Clones both arrays, so the copy can change without touching this line.
        GuideLineText copy = new GuideLineText(text.clone());
        copy.type = type.clone();
        return copy;
    }

    public String getStringText() {
        return new String(text);
    }
}
