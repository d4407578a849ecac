/*
 * Groups UrlEntry candidates under one function point and its description.
 */
package com.baidu.platform.comapi.urlreplace;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能点及其候选地址
 */
public class UrlFunction {
    public String functionPoint;
    public String description;
    /**
     * Starts as an empty list. setEntries swaps the reference, so whatever is passed in, null
     * included, is what getEntries returns.
     */
    private List<UrlEntry> entries = new ArrayList<>();

    public List<UrlEntry> getEntries() {
        return entries;
    }

    public void setEntries(List<UrlEntry> entries) {
        this.entries = entries;
    }
}
