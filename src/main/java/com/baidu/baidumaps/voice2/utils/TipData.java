/*
 * Plain data holder with public fields. One tip's own texts sit in the scalar fields, its
 * siblings' texts in the parallel lists, and further tips in tipDatas and tipDataMap. Nothing here
 * fills the lists or keeps them in step with each other.
 */
package com.baidu.baidumaps.voice2.utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A voice panel tip picked from the cloud tips, with the texts of all its siblings.
 */
public class TipData {
    public String tag;
    public String title;
    public String subTitle;
    public String recinfo;
    public String shell;
    public String shellSuffix;
    public int isShow;
    public String openurl;
    public String action;
    /**
     * Every list and the map start empty rather than null, whichever constructor ran, so callers
     * can add to them without a null check.
     */
    public ArrayList<String> titles = new ArrayList<>();
    public ArrayList<String> subTitles = new ArrayList<>();
    public ArrayList<String> shells = new ArrayList<>();
    public ArrayList<String> shellSuffixs = new ArrayList<>();
    public ArrayList<String> recinfos = new ArrayList<>();
    public ArrayList<String> openurls = new ArrayList<>();
    public ArrayList<String> actions = new ArrayList<>();
    public ArrayList<TipData> tipDatas = new ArrayList<>();
    public HashMap<String, TipData> tipDataMap = new HashMap<>();

    public TipData() {
    }

    public TipData(String title, String subTitle, String recinfo, String shell, String shellSuffix, int isShow,
                   String openurl, String action) {
        this.title = title;
        this.subTitle = subTitle;
        this.recinfo = recinfo;
        this.shell = shell;
        this.shellSuffix = shellSuffix;
        this.isShow = isShow;
        this.openurl = openurl;
        this.action = action;
    }

    /**
     * Sets only these five fields, so subTitle, shell and shellSuffix stay null and isShow stays
     * 0. The argument order is tag, title, openurl, recinfo, action, which differs from the other
     * constructor's order.
     */
    public TipData(String tag, String title, String openurl, String recinfo, String action) {
        this.tag = tag;
        this.title = title;
        this.openurl = openurl;
        this.recinfo = recinfo;
        this.action = action;
    }
}
