/*
 * Read-only holder for one AR dialog: its text, button label, button jump target, NPC key and
 * background bitmap, exposed through getters only.
 */
package com.baidu.quareto.npc;

import android.graphics.Bitmap;

/**
 * The pop-up window offered in AR walk navigation.
 */
public class BaseArPopWinModel {
    private String dlgTxt;
    private String dlgBtnTxt;
    private String dlgBtnJump;
    private String dlgNpcKey;
    /**
     * Stored as text, so callers must parse it before counting days.
     */
    private String dlgRepeatDays;
    private Bitmap dlgBgBitmap;

    public String getDlgTxt() {
        return dlgTxt;
    }

    public String getDlgBtnTxt() {
        return dlgBtnTxt;
    }

    public String getDlgBtnJump() {
        return dlgBtnJump;
    }

    public String getDlgNpcKey() {
        return dlgNpcKey;
    }

    /** Days before the window may show again. */
    public String getDlgRepeatDays() {
        return dlgRepeatDays;
    }

    public Bitmap getDlgBgBitmap() {
        return dlgBgBitmap;
    }
}
